package com.melrino.cashregister.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrino.cashregister.display.service.CashierService;
import com.melrino.cashregister.display.service.DefaultDisplayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisplayDevTest {
    @Test
    public void shows() throws Exception {
        int id = ShadowDisplayManager.addDisplay("w1024dp-h600dp", Display.TYPE_EXTERNAL);
        DisplayManager dm = (DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE);
        shadowOf(dm.getDisplay(id)).setFlags(Display.FLAG_PRESENTATION);
        System.out.println("presentation displays " + dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length);
        DefaultDisplayService idle = Robolectric.buildService(DefaultDisplayService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("idle presentation " + idle.presentation + " showing " + (idle.presentation != null && idle.presentation.isShowing()));
        CashierService cashier = Robolectric.buildService(CashierService.class).create().bind().get();
        shadowOf(Looper.getMainLooper()).idle();
        cashier.showTotal(new BigDecimal("12.50"));
        System.out.println("latest dialog " + ShadowDialog.getLatestDialog());
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        System.out.println("texts " + texts);
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
