/*
 * Callbacks a home screen implements to show messages, toasts, home data and refresh.
 */
package com.melrino.cashregister.home.activity;

import com.melrino.cashregister.home.data.HomeBean;

public interface HomeView
{
	void showMessage(String msg);

	void showToast(String msg);

	void showHomeData(HomeBean homeBean);

	void onRefresh();
}
