package com.melrino.cashregister.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a GPIO pin's value file, e.g. the cash drawer's gpio234. value is the byte written:
 * '0' (0x30) or '1' (0x31). The GPIO folder is /sys/class/gpio unless the system property
 * register.gpioRoot names another.
 */
public class GpioUtils {

    public static void writeGpioValue(String gpio, int value) {
        File file = new File(new File(System.getProperty("register.gpioRoot", "/sys/class/gpio"), gpio), "value");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value);
            out.flush();
        } catch (IOException e) {
            DebugLog.error("gpio " + gpio + ": " + e.getMessage());
        }
    }
}
