/*
 * Turns raw key events from a keyboard-style input device into text and hands each finished burst
 * to a callback. onKeyEvent maps key-down events to characters in a shared buffer and schedules
 * flush on a Handler. Enter or Delete flush on the next loop pass, and any other key restarts a
 * 500 ms quiet timer. flush reports a pending delete first, then passes the trimmed buffer and
 * empties it. The Handler binds to the looper of the constructing thread, so the reader must be
 * built and fed on that thread.
 */
package com.melrino.cashregister.util;

import android.os.Handler;
import android.view.KeyEvent;

public class KeyInputReader {

    private StringBuffer buffer;
    private boolean shiftDown;
    private final Handler handler;
    private final Runnable flushTask;
    private KeyInputCallback callback;
    private boolean deletePending = false;
    private boolean enterPending = false;

    public interface KeyInputCallback {
        void onInput(String inputText);
        void onDelete();
    }

    public KeyInputReader(KeyInputCallback callback) {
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
            if (deletePending) {
                callback.onDelete();
                deletePending = false;
            }
            // onInput fires even when the buffer is empty, for example after a lone Delete press,
            // so callbacks can receive an empty string.
            callback.onInput(command.trim());
        }
        buffer.setLength(0);
    }

    private void updateShift(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            shiftDown = event.getAction() == KeyEvent.ACTION_DOWN;
        }
    }

    private char toChar(KeyEvent event) {
        char ch = 0;
        int keyCode = event.getKeyCode();
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            // Letters are offset from KEYCODE_A: with shift held, KEYCODE_C gives 'A' + 2 = 'C'.
            // Unmapped keys, Enter and Delete return 0 and are not buffered.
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
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                enterPending = true;
                handler.removeCallbacks(flushTask);
                handler.post(flushTask);
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                deletePending = true;
                handler.removeCallbacks(flushTask);
                handler.post(flushTask);
            } else {
                // Removing the task first keeps only one flush pending, so keys arriving less than
                // 500 ms apart are delivered together as one string.
                handler.removeCallbacks(flushTask);
                handler.postDelayed(flushTask, 500);
            }
        }
    }

}
