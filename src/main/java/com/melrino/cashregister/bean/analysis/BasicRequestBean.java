/*
 * Supplies the device serial, mc, opid, register, store id and version that request beans carry.
 * Each getter reads the LoginSession statics or DeviceInfo at call time, so the values reflect the
 * session as it is when read.
 */
package com.melrino.cashregister.bean.analysis;

import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.util.DeviceInfo;

public class BasicRequestBean {

	private String deviceSerialNo;
	private String mc;
	private int opid;
	private String register;
	private int storeId;
	private String version;
	public String getDeviceSerialNo() {
		return LoginSession.deviceSerialNo;
	}
	public String getMc() {
		return LoginSession.mc;
	}
	public int getOpid() {
		return LoginSession.opid;
	}
	public String getRegister() {
		return LoginSession.register;
	}
	public int getStoreId() {
		return LoginSession.storeId;
	}
	public String getVersion() {
		return DeviceInfo.getVersionName();
	}
}
