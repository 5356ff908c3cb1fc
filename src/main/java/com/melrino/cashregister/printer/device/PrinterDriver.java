package com.melrino.cashregister.printer.device;

import android.hardware.usb.UsbDevice;
import android.os.Handler;

import java.util.Vector;

import com.melrino.cashregister.printer.status.PrinterStatus;

/**
 * 打印机驱动接口
 *
 */
abstract public class PrinterDriver {
	/**
	 * 当前状态
	 */
	protected int state;

	/**
	 * 状态改变的消息传递接口
	 */
	protected Handler handler = null;

	/**
	 * 设置当前状态。
	 *
	 * @param state
	 */
	protected synchronized void setState(int state) {
		// Setting the same value again changes nothing; handler messages are sent by the callers.
		if (this.state != state) {
			this.state = state;
		}
	}

	/**
	 * 连接指定的 USB 设备。
	 *
	 */
	abstract void connect(UsbDevice device);

	/**
	 * 发送数据
	 *
	 * @param dataList
	 * @return 成功、失败原因的常量
	 */
	abstract PrinterStatus.ResultCode send(Vector<Byte> dataList);

	/**
	 * 关闭连接。
	 */
	abstract void close();

	/**
	 * 返回当前状态。
	 *
	 * @return 0 初始; 2 已关闭; 4 连接失败; 5 连接中; 6 已连接
	 */
	protected int getState() {
		// Codes 2, 4, 5 and 6 are also the message codes that PrinterManager broadcasts.
		return state;
	}
}
