/*
 * Holds the origin, the message and any extra text of one error, set together in the constructor
 * and changeable later through the setters.
 */
package com.melrino.cashregister.bean.analysis;

public class ExceptionDetailBean {

	private String errorOrigin;
	private String errorMsg;
	private String otherMsg;
	
	/**
	 * No value is checked, so any of the three may be null.
	 */
	public ExceptionDetailBean(String errorOrigin, String errorMsg, String otherMsg) {
		this.errorOrigin = errorOrigin;
		this.errorMsg = errorMsg;
		this.otherMsg = otherMsg;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getErrorOrigin() {
		return errorOrigin;
	}
	public String getOtherMsg() {
		return otherMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setErrorOrigin(String errorOrigin) {
		this.errorOrigin = errorOrigin;
	}
	public void setOtherMsg(String otherMsg) {
		this.otherMsg = otherMsg;
	}
	
}
