package com.melrino.cashregister.display;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrino.cashregister.display.service.CashierService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDisplayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side of the customer display: a second (presentation) display plugged in, and the
 * display services the app starts, stops and binds, run as Android would run them.
 */
public final class CustomerScreen {

    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    private CustomerScreen() {
    }

    /** Plugs in the customer display; returns its id. */
    public static int attach() {
        running.clear();
        int id = ShadowDisplayManager.addDisplay("w1024dp-h600dp", Display.TYPE_EXTERNAL);
        DisplayManager displays = (DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE);
        shadowOf(displays.getDisplay(id)).setFlags(Display.FLAG_PRESENTATION);
        return id;
    }

    /** Runs the display services started and stops the ones stopped since the last call. */
    @SuppressWarnings("unchecked")
    public static void playServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent started = app.getNextStartedService(); started != null; started = app.getNextStartedService()) {
            String name = started.getComponent().getClassName();
            if (!name.contains(".display.service.")) {
                continue;
            }
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
                running.put(name, service);
            }
            service.withIntent(started).startCommand(0, 0);
        }
        for (Intent stopped = app.getNextStoppedService(); stopped != null; stopped = app.getNextStoppedService()) {
            ServiceController<? extends Service> service = running.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /** Lets the cashier screens bind CashierService. */
    public static CashierService offerCashierService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CashierService> service = Robolectric.buildService(CashierService.class).create();
        // Robolectric also lists a bound service among the started ones: it is this one.
        running.put(CashierService.class.getName(), service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CashierService.class),
                service.get().onBind(new Intent(app, CashierService.class)));
        return service.get();
    }

    /** The visible texts of a view tree. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
