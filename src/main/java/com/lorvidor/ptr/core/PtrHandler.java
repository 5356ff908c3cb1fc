package com.lorvidor.ptr.core;

import android.view.View;

public interface PtrHandler {

    /**
     * Whether a pull down may start now, e.g. when the content is scrolled to its top.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
