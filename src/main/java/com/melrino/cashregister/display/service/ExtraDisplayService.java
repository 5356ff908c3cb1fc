/*
 * Base for services that put a Presentation on an external display. onCreate builds a
 * PresentationController that uses this service as both its context and its display callback, then
 * starts it. When a display becomes available, onDisplayAvailable stores it and hands it to the
 * subclass's showPresentation. onDestroy stops the controller before dismissing any presentation
 * held in the shared field.
 */
package com.melrino.cashregister.display.service;

import android.app.Presentation;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.Display;

import com.melrino.cashregister.display.controller.PresentationController;

public abstract class ExtraDisplayService extends Service implements PresentationController.CustomerDisplay {
    public Presentation presentation;
    public Display display;

    public abstract void showPresentation(Display display);

    @Override
    public void onDisplayAvailable(Display display) {
        this.display = display;
        showPresentation(display);
    }

    @Override
    public void dismissPresentation(boolean destroy) {
        if (presentation != null) {
            presentation.dismiss();
        }

    }

    /**
     * Subclasses that support binding must override this, because any bind here throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private PresentationController controller;

    @Override
    public void onCreate() {
        super.onCreate();
        controller = new PresentationController(this, this);
        controller.start();
    }

    @Override
    public void onDestroy() {
        controller.stop();
        if(presentation != null){
            if(presentation.isShowing()){
                presentation.dismiss();
            }
        }

        super.onDestroy();

    }
}
