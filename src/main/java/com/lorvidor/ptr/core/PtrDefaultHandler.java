package com.lorvidor.ptr.core;

import android.view.View;

/**
 * Lets a pull start when the content cannot scroll up any further.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
