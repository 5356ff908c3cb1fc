package com.melrino.cashregister.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stand-in for the native (JNI) serial port class: instead of the port path it opens the file
 * or device named by the system property {@value #DEVICE_PROPERTY} and reads what is written to it
 * after it opens, as a port gives only the bytes that arrive; baud rate and flags are not applied.
 * Without that setting no port opens, as on a register with no scale.
 * StandInScale writes weight frames into such a file.
 */
public class SerialPort {

    public static final String DEVICE_PROPERTY = "serialport.device";

    private FileInputStream mFileInputStream;

    public SerialPort(String path, int baudrate, int flags) throws IOException {
        String device = System.getProperty(DEVICE_PROPERTY);
        if (device == null) {
            throw new FileNotFoundException(path + ": no serial device set");
        }
        File file = new File(device);
        mFileInputStream = new FileInputStream(file);
        if (file.isFile()) {
            mFileInputStream.getChannel().position(file.length());
        }
    }

    public InputStream getmFileInputStream() {
        return mFileInputStream;
    }

    public void close() throws IOException {
        mFileInputStream.close();
    }
}
