/*
 * Describes one reported exception by adding a type, a detail and a request id to the session
 * fields inherited from BasicRequestBean. The time is stamped once, at construction.
 */
package com.melrino.cashregister.bean.analysis;

import com.melrino.cashregister.util.DateFormatter;

public class ExceptionBean extends BasicRequestBean {

	private String exceptionDetail;
	private String exceptionTime;
	private String exceptionType;
	private String requestId;
	
	/**
	 * Stamps the current clock time through DateFormatter. Because the setter is private, this
	 * creation time cannot be changed afterwards.
	 */
	public ExceptionBean() {
		setExceptionTime(DateFormatter.formatDateTime(System.currentTimeMillis()));
	}
	
	private void setExceptionTime(String exceptionTime) {
		this.exceptionTime = exceptionTime;
	}
	public String getExceptionDetail() {
		return exceptionDetail;
	}
	public String getExceptionTime() {
		return exceptionTime;
	}
	public String getExceptionType() {
		return exceptionType;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setExceptionDetail(String exceptionDetail) {
		this.exceptionDetail = exceptionDetail;
	}
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	
}
