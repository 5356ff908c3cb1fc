/*
 * Result codes returned by printer connect and send calls. Each constant stores a text label that
 * the enum itself never reads.
 */
package com.melrino.cashregister.printer.status;

public class PrinterStatus {
	public enum ResultCode {
		CONNECT_SUCCESS("连接成功"), CONNECT_FAILURE("连接失败"), CONNECT_NO("未连接"), CONNECTING("连接中"), CONNECTED("已连接"), SEND_FAILURE(
				"发送成功"), SEND_SUCCESS("发送失败"), SEND_UN_COMPLETE("无法发送");
		@SuppressWarnings("unused")
		private final String label;

		ResultCode(String label) {
			this.label = label;
		}
	}
}
