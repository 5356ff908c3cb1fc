/*
 * Keeps a running order number in a private SharedPreferences file named AutoOrderNo, under a key
 * of the same name, with 0 when nothing is stored. Every method reads or writes that one value
 * through the context given at construction. Writes use apply, which updates the in-memory value
 * at once and saves to disk in the background, so a following read sees the new number.
 */
package com.melrino.cashregister.cashier.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AutoOrderNo
{
	private Context mContext;

	public AutoOrderNo(Context mContext)
	{
		super();
		this.mContext = mContext;
	}

	public int getAutoOrderNo()
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("AutoOrderNo", Activity.MODE_PRIVATE);

		return sharedPreferences.getInt("AutoOrderNo", 0);
	}

	/**
	 * Reads, adds one and writes back: with 41 stored, the next read gives 42.
	 */
	public void orderNoAutoAdd()
	{
		int orderNo = getAutoOrderNo();

		orderNo = orderNo + 1;

		SharedPreferences sharedPreferences = mContext.getSharedPreferences("AutoOrderNo", Activity.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putInt("AutoOrderNo", orderNo).apply();

	}
	/**
	 * Unlike saveAutoOrderNo, this writes unconditionally, so it can also lower the number.
	 */
	public void resetAutoOrderNo(int number)
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("AutoOrderNo", Activity.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putInt("AutoOrderNo", number).apply();
	}
	/**
	 * Only ever raises the number. With 7 stored, saving 5 leaves 7 and saving 9 stores 9; an
	 * equal value writes nothing.
	 */
	public void saveAutoOrderNo(int number)
	{
		int autoOrderNo = getAutoOrderNo();
		if (autoOrderNo<number){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("AutoOrderNo", Activity.MODE_PRIVATE);
			Editor edit = sharedPreferences.edit();
			edit.putInt("AutoOrderNo", number).apply();
		}
	}

}
