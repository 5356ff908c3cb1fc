/*
 * Collects characters from a scanner that types like a keyboard and delivers each scanned code
 * through onScan. Key-down events are mapped to characters and appended to a shared buffer. Enter
 * posts flush for the next Handler pass, while any other key restarts a 500 ms timer, so a pause
 * also ends a code. flush passes the trimmed text, which may be empty, and then clears the buffer.
 * The Handler uses the constructing thread's looper.
 */
package com.melrino.cashregister.util;

import android.os.Handler;
import android.view.KeyEvent;

public class ScanInputReader {

    private StringBuffer buffer;
    private boolean shiftDown;
    private final Handler handler;
    private final Runnable flushTask;
    private ScanInputCallback callback;

    public interface ScanInputCallback {
        void onScan(String inputText);
    }

    public ScanInputReader(ScanInputCallback callback) {
        this.callback = callback;
        buffer = new StringBuffer();
        handler = new Handler();
        flushTask = new Runnable() {
            @Override
            public void run() {
                flush();
            }
        };
    }

    private void flush() {
        String command = buffer.toString();
        if (callback != null) {
            callback.onScan(command.trim());
        }
        buffer.setLength(0);
    }

    private void updateShift(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            // Shift state carries over between events and changes only on shift key down and up,
            // so a missed up event leaves later letters upper-case.
            shiftDown = event.getAction() == KeyEvent.ACTION_DOWN;
        }
    }

    private char toChar(KeyEvent event) {
        char ch = 0;
        int keyCode = event.getKeyCode();
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            // Without shift, KEYCODE_B gives 'a' + 1 = 'b'. Digits map the same way from
            // KEYCODE_0.
            ch = (char) ((shiftDown ? 'A' : 'a') + keyCode - KeyEvent.KEYCODE_A);
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            ch = (char) ('0' + keyCode - KeyEvent.KEYCODE_0);
        } else if (keyCode == KeyEvent.KEYCODE_MINUS) {
            ch = shiftDown ? '_' : '-';
        } else if (keyCode == KeyEvent.KEYCODE_SLASH) {
            ch = '/';
        } else if (keyCode == KeyEvent.KEYCODE_PERIOD) {
            ch = '.';
        } else if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {
            ch = shiftDown ? '|' : '\\';
        }
        return ch;
    }

    public void onKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        updateShift(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            char ch = toChar(event);
            if (ch != 0) {
                buffer.append(ch);
            }
            // Enter itself maps to 0, so the terminator never reaches the text.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                handler.removeCallbacks(flushTask);
                handler.post(flushTask);
            } else {
                handler.removeCallbacks(flushTask);
                handler.postDelayed(flushTask, 500);
            }
        }
    }

}
