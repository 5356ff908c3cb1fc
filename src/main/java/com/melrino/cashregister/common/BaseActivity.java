package com.melrino.cashregister.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melrino.cashregister.core.ActivityStack;

/**
 * Base of every screen. Each screen is kept in ActivityStack while it lives, so a session expiry
 * can close them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }

    /**
     * Hook for screens that adjust the window or the soft keyboard once their views are bound.
     */
    protected void setupKeyboard() {
    }
}
