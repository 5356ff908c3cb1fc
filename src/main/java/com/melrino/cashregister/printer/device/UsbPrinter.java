/*
 * Drives a USB printer through the Android USB host API. connect asks for permission when needed
 * and resumes through a one-shot broadcast receiver. It then opens the device, claims interface 0
 * and picks its bulk in and out endpoints, moving state from 0 to 5 and then to 6 or 4. send
 * copies the byte list into an array and writes it in one bulk transfer, and close releases
 * everything and sets state 2. State changes from connect and reportFailure are posted to the
 * handler as empty messages whose what is the state code.
 */
package com.melrino.cashregister.printer.device;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.util.Vector;

import com.melrino.cashregister.printer.status.PrinterStatus;

/**
 * Usb打印机设备连接
 *
 */
public class UsbPrinter extends PrinterDriver {
	private Context context = null;
	private UsbManager usbManager;
	/**
	 * Never read for transfers, but bulkWrite refuses to write while it is null.
	 */
	private UsbEndpoint inEndpoint = null;
	private UsbEndpoint outEndpoint = null;
	private UsbDeviceConnection connection = null;

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param handler
	 */
	UsbPrinter(Context context, Handler handler) {
		this.handler = handler;
		// 0: 初始状态
		state = 0;
		this.context = context;
		// The UsbManager is taken from the application context.
		usbManager = (UsbManager) this.context.getApplicationContext()
				.getSystemService(Context.USB_SERVICE);
	}

	/**
	 * 当发生连接失败时向处理程序发送消息
	 */
	private void reportFailure() {
		// 4: 连接失败
		setState(4);
		if (handler != null) {
			// The message's what is 4, the failure code just set.
			handler.sendEmptyMessage(getState());
		}
	}

	/**
	 * 批量传输对象
	 *
	 */
	private class BulkSender extends Thread {

		@Override
		public void run() {

		}

		/**
		 * 通过输出端点批量发送数据。
		 */
		private PrinterStatus.ResultCode bulkWrite(byte[] data) {
			// send calls this directly on its own thread. The thread is not started, which is why
			// run is empty.
			PrinterStatus.ResultCode printerSendStatus = PrinterStatus.ResultCode.SEND_FAILURE;
			// A missing connection or endpoint, or null or empty data, yields SEND_FAILURE with no
			// transfer.
			if (connection != null && outEndpoint != null
					&& inEndpoint != null && data!=null && data.length > 0) {
				try {
					// Blocks for up to 500 ms and returns the number of bytes written, or a
					// negative value on error. Writing 600 of 1024 bytes gives SEND_UN_COMPLETE.
					int transmitCount = connection.bulkTransfer(outEndpoint,
							data, data.length, 500);
					if (transmitCount < 0)
						printerSendStatus = PrinterStatus.ResultCode.SEND_FAILURE;
					else if (transmitCount < data.length)
						printerSendStatus = PrinterStatus.ResultCode.SEND_UN_COMPLETE;
					else
						printerSendStatus = PrinterStatus.ResultCode.SEND_SUCCESS;
				} catch (Exception e) {
					printerSendStatus = PrinterStatus.ResultCode.SEND_FAILURE;
				}
			}
			return printerSendStatus;
		}
	}

	@Override
	public PrinterStatus.ResultCode send(Vector<Byte> dataList) {
		PrinterStatus.ResultCode bulkWrite = null;
		BulkSender bulkSender;
		// Only the state check holds the lock. The array copy and the transfer run outside it.
		synchronized (this) {
			// 6: 已连接
			if (state != 6) {
				return PrinterStatus.ResultCode.CONNECT_NO;
			}
			bulkSender = new BulkSender();
		}
		byte[] data = new byte[dataList.size()];
		for (int i = 0; i < dataList.size(); i++) {
			data[i] = dataList.get(i).byteValue();
		}
		bulkWrite = bulkSender.bulkWrite(data);
		return bulkWrite;
	}

	/**
	 * USB 权限请求结果的接收器
	 * */
	private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.android.example.USB_PERMISSION".equals(action)) {
				synchronized (this) {
					UsbDevice usbDevice = (UsbDevice) intent
							.getParcelableExtra(UsbManager.EXTRA_DEVICE);

					// When permission is granted, connect runs again and now takes the open path.
					// A denial or a missing device sets state 4.
					if (intent.getBooleanExtra(
							UsbManager.EXTRA_PERMISSION_GRANTED, false) && usbDevice != null) {
						connect(usbDevice);
					} else {
						reportFailure();
					}
					// Unregisters after a single reply. If close runs later, its own unregister
					// call throws, and close swallows that.
					UsbPrinter.this.context.getApplicationContext().unregisterReceiver(this);
				}
			}
		}
	};

	@Override
	public synchronized void connect(UsbDevice device) {
		UsbDeviceConnection _connection;
		UsbEndpoint _inEndpoint = null;
		UsbEndpoint _outEndpoint = null;
		// 5: 连接中
		setState(5);
		// Without permission, connect returns with state still 5. The outcome arrives later
		// through permissionReceiver.
		if (!usbManager.hasPermission(device)) {
			// request usb permission
			IntentFilter filter = new IntentFilter(
					"com.android.example.USB_PERMISSION");
			context.getApplicationContext().registerReceiver(permissionReceiver, filter);
			PendingIntent mPermissionIntent = PendingIntent.getBroadcast(
					context, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
			usbManager.requestPermission(device, mPermissionIntent);
		} else {
			_connection = usbManager.openDevice(device);
			if (device.getInterfaceCount() == 0) {
				if (_connection != null) _connection.close();
				reportFailure();
				return;
			}
			UsbInterface intf = device.getInterface(0);
			// Passing true forces the claim, detaching any kernel driver bound to the interface.
			if (_connection == null || !_connection.claimInterface(intf, true)) {
				if (_connection != null) _connection.close();
				reportFailure();
				return;
			}
			// If an interface has several bulk endpoints in one direction, the last one found is
			// kept.
			for (int i = 0; i < intf.getEndpointCount(); i++) {
				UsbEndpoint endpoint = intf.getEndpoint(i);
				if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
					if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
						_outEndpoint = endpoint;
					} else {
						_inEndpoint = endpoint;
					}
				}
			}
			// The connection is stored even when an endpoint is missing. In that case state stays
			// 5, and the handler is sent 5.
			connection=_connection;
			if(_inEndpoint!=null&&_outEndpoint!=null){
				inEndpoint=_inEndpoint;
				outEndpoint=_outEndpoint;
				// 6: 已连接
				setState(6);
			}
			if (handler != null) {
				handler.sendEmptyMessage(getState());
			}
		}
	}

	@Override
	void close() {
		// Does not message the handler, so callers see state 2 only by polling.
		synchronized (this) {
			if (connection != null) {
				// Closing the connection also releases the claimed interface.
				connection.close();
				connection = null;
			}
			inEndpoint = null;
			outEndpoint = null;
			try {
				// Throws IllegalArgumentException when the receiver is not registered, because no
				// permission was requested or a reply already unregistered it.
				context.getApplicationContext().unregisterReceiver(permissionReceiver);
			} catch (IllegalArgumentException e) {
				// 接收器未注册
			}
			// 2: 已关闭
			setState(2);
		}
	}
}
