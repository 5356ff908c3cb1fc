/*
 * Callbacks through which LoginPresenter reports either a successful login or a message.
 */
package com.melrino.cashregister.login.ui;

import com.melrino.cashregister.bean.login.LoginBackBean;

public interface LoginView {

    void showLoginResult(LoginBackBean backBean);

    void showMessage(String msg);

}
