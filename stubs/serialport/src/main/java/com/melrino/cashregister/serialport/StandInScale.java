package com.melrino.cashregister.serialport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A stand-in for the serial scale: it appends weight frames to the file that SerialPort reads
 * (see SerialPort.DEVICE_PROPERTY), in the form SerialPortCore parses: the weight in grams,
 * zero-padded to six digits and ended by CR LF, e.g. "001250\r\n" for 1.250 kg. A negative
 * weight is sent with a minus sign, which SerialPortCore reads as 0.
 * Run alone: java com.melrino.cashregister.serialport.StandInScale <file> <grams>
 */
public class StandInScale {

    private final File device;

    public StandInScale(File device) {
        this.device = device;
    }

    public void weigh(int grams) throws IOException {
        String frame = (grams < 0 ? "-" : "") + String.format("%06d", Math.abs(grams)) + "\r\n";
        try (FileOutputStream out = new FileOutputStream(device, true)) {
            out.write(frame.getBytes(StandardCharsets.US_ASCII));
        }
    }

    public static void main(String[] args) throws IOException {
        new StandInScale(new File(args[0])).weigh(Integer.parseInt(args[1]));
    }
}
