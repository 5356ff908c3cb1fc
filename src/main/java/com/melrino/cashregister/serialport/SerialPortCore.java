/*
 * Opens serial device /dev/ttyS4 at 9600 baud when constructed and starts a background ReadThread
 * that polls the port's input stream. Each read longer than four bytes becomes a string that is
 * cut at its first line break and stripped of spaces, and it is passed on only when it differs
 * from the last value delivered; readings containing a minus sign become "0". currentValue, shared
 * between the reader thread and dataReceive, holds that last value, and the listener gets it with
 * leading zeros removed. stopReadData and closeSerialPort end the thread, and a later
 * startReadSerialData starts a new one.
 */
package com.melrino.cashregister.serialport;

import com.melrino.cashregister.util.DebugLog;

import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * 串口操作工具类
 * 可获取绑定串口 数据门
 * </pre>
 */

public class SerialPortCore {
    /**
     * Buffer size in bytes for each read; bytes beyond it stay in the stream for the next read.
     */
    private final int MAX = 64;
    private ReadThread mReadThread;
    private InputStream mInputStream;
    private SerialPort serialPort;
    private String currentValue;
    private onDataReceiveListener onDataReceiveListener = null;

    /**
     * Any exception while opening the port is printed and swallowed, so the object is still built
     * but no reader thread runs.
     */
    public SerialPortCore(SerialPortCore.onDataReceiveListener onDataReceiveListener) {
        this.onDataReceiveListener = onDataReceiveListener;
        try {
            serialPort = new SerialPort("/dev/ttyS4", 9600, 0);
            mInputStream = serialPort.getmFileInputStream();
            startReadSerialData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface onDataReceiveListener {
        public void onSerialDataReceive(String o);
    }

    /**
     * currentValue changes only when a listener is set, so without one every later reading still
     * counts as new.
     */
    private void dataReceive(String cmd) {
        if (this.onDataReceiveListener != null) {
            currentValue=cmd;
            this.onDataReceiveListener.onSerialDataReceive(trimFirstChar(cmd));
        }
    }

    /**
     * Strips leading zeros, so "00123" gives "123"; an all-zero string such as "000" ends up empty
     * and is mapped back to "0".
     */
    private String trimFirstChar (String str) {
        String cmd = str.replaceFirst ("^0*", "");
        if (StringUtils.isEmpty (cmd)){
            cmd = "0";
        }
        return cmd;
    }
    /**
     * 关闭串口
     */
    public void closeSerialPort() {
        // Same shutdown as stopReadData, followed by closing the port; close errors are logged,
        // not rethrown.
        if (mReadThread != null) {
            mReadThread.setRunning(false);
            mReadThread.interrupt();
            mReadThread = null;
        }
        if (serialPort != null) {
            try {
                serialPort.close ();
            } catch (Exception e) {
                DebugLog.debug (e.toString ());
                e.printStackTrace();
            }
        }
    }


    /**
     * 启动读取串口数据的线程
     */
    public void startReadSerialData() {
        if (serialPort != null) {
            // An existing thread is only flagged as running again; both stop methods null this
            // field, so a call after them starts a fresh thread.
            if (mReadThread == null) {
                mReadThread = new ReadThread();
                mReadThread.start();//开启子线程
            }else {
                mReadThread.setRunning(true);
            }
        }
    }

    /**
     * 停止接收
     */
    public void stopReadData() {
        if (mReadThread != null) {
            mReadThread.setRunning(false);
            // Interrupting wakes sleep(20) with an exception, and the catch in run returns, so the
            // thread ends; the next startReadSerialData starts a new one.
            mReadThread.interrupt();
            mReadThread = null;
        }
    }


    /**
     * 监听子线程任务
     */
    private class ReadThread extends Thread {
        private boolean isRunning = false;

        private ReadThread() {
            isRunning = true;
        }

        private void setRunning(boolean running) {
            isRunning = running;
        }
        /**
         * 监听串口数据
         */
        @Override
        public void run() {
            super.run();
            while (isRunning&&!isInterrupted()) {
                DebugLog.debug (isRunning+"isRunning");
                if (mInputStream == null) {
                    return;
                }
                try {
                    byte[] buffer = new byte[MAX];
                    int size = mInputStream.read(buffer);
                    // Reads of four bytes or fewer are dropped, so short fragments never reach the
                    // listener.
                    if (size > 4) {
                        //解析串口数据时，可自行制定数据格式
                        byte[] showResult = new byte[size];
                        System.arraycopy(buffer, 0, showResult, 0, size);
                        String s = new String(showResult).trim();
                        // Example: a read of " 0 12.50\r\n0 12.50" is trimmed, split to "0 12.50",
                        // and loses its spaces to give "012.50", which the listener then receives
                        // as "12.50".
                        String result = s.split("\r|\n|\r\n")[0].replaceAll (" ", "");
                        // The comparison uses the value before leading zeros are stripped, because
                        // that is what dataReceive stores.
                        if (StringUtils.isNotEmpty (result ) && !StringUtils.equals (currentValue,result)){
                            // A negative reading is delivered as "0", and currentValue becomes
                            // "0".
                            if (StringUtils.contains (result,"-")){
                                result = "0";
                            }
                             dataReceive(result);
                        }
                    }
                    sleep(20);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
