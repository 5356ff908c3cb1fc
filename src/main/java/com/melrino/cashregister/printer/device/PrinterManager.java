/*
 * Wraps one USB printer for callers. connect builds a fresh UsbPrinter driver bound to this
 * manager's handler, sendData splits a byte array into 1024-byte chunks and passes them to the
 * driver, and disconnect closes the driver and drops it. State comes from the driver, or is 2
 * (closed) when there is none. Driver state messages reach StatusHandler, which rebroadcasts them
 * as PRINTER_STATUS intents on the context.
 */
package com.melrino.cashregister.printer.device;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;

import com.melrino.cashregister.printer.status.PrinterStatus;

public class PrinterManager {
	private Context context;
	private String productName;
	private String serialNumber;
	private UsbDevice device;

	private PrinterDriver driver = null;
	private StatusHandler handler;

	/**
	 * Leaves context, device and handler null, so connect returns 2 at once and getState stays 2.
	 */
	public PrinterManager() {

	}

	public PrinterManager(Context context, String productName,
			String serialNumber, UsbDevice device) {
		driver = null;
		handler = new StatusHandler();
		this.context = context;
		this.productName = productName;
		this.serialNumber = serialNumber;
		this.device = device;
	}

	public PrinterStatus.ResultCode sendData(byte[] dataArray) {
		PrinterStatus.ResultCode printerSendStatus = PrinterStatus.ResultCode.CONNECT_NO;
		// 6: 已连接
		if (getState() == 6) {
			Vector<Byte> data = new Vector<Byte>(dataArray.length);
			for (byte b : dataArray) {
				// A chunk is sent when 1024 bytes are already buffered, before the next byte is
				// added, so a 2500-byte array goes out as 1024, 1024, then 452 bytes. The first
				// chunk that does not succeed stops the loop and is returned.
				if (data.size() >= 1024) {
					printerSendStatus = driver.send(data);
					data.clear();
					if (printerSendStatus != PrinterStatus.ResultCode.SEND_SUCCESS)
						return printerSendStatus;
				}
				data.add(b);
			}
			// An empty array still reaches this send, and UsbPrinter answers it with SEND_FAILURE
			// because bulkWrite rejects zero-length data.
			printerSendStatus = driver.send(data);
		}
		return printerSendStatus;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getProductName() {
		return productName;
	}

	public int getState() {
		// 没有驱动时视为已关闭(2)
		return (driver != null) ? driver.getState() : 2;
	}

	public int connect() {
		int state = 2;
		if (context == null)
			return state;
		// Closes any earlier driver first, so one manager holds at most one driver at a time.
		disconnect();
		driver = new UsbPrinter(context, handler);
		driver.connect(device);
		// The state right after connect is 6 if the printer is ready, 4 on failure, or 5 while a
		// permission request is pending or no bulk in/out pair was found.
		return driver.getState();
	}

	public void disconnect() {
		if (driver != null) {
			driver.close();
			driver = null;
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * created the manager. Codes other than 2, 4, 5 and 6 are ignored.
	 */
	class StatusHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				Intent intent = new Intent("PRINTER_STATUS");
				intent.putExtra("status", msg.what);
				context.sendBroadcast(intent);
				break;
			case 4:
				intent = new Intent("PRINTER_STATUS");
				intent.putExtra("status", msg.what);
				context.sendBroadcast(intent);
				break;
			case 5:
				intent = new Intent("PRINTER_STATUS");
				intent.putExtra("status", msg.what);
				context.sendBroadcast(intent);
				break;
			case 6:
				intent = new Intent("PRINTER_STATUS");
				intent.putExtra("status", msg.what);
				context.sendBroadcast(intent);
				break;
			}
		}
	}
}
