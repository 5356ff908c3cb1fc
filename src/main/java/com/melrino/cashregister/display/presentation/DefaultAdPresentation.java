/*
 * Shows one bundled default ad image full-screen on a secondary display, with no rotation or
 * timers.
 */
package com.melrino.cashregister.display.presentation;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.util.UriUtils;

/**
 * 默认广告界面
 */

public class DefaultAdPresentation extends Presentation {
    private SimpleDraweeView defaultImage;

    public DefaultAdPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_default_service);

        // Looked up only after setContentView, since the view exists once the layout is inflated.
        defaultImage =  (SimpleDraweeView) findViewById(R.id.sdv_default_display);
        defaultImage.setImageURI(UriUtils.cashierResUri(R.drawable.ad_full_default));
    }
}
