/*
 * Runs a full-screen presentation on the secondary display and switches it between the member QR
 * screen and ads on command. Callers send startService intents whose action picks the screen or
 * stops the service, and an ACTION_DISPLAY_UPDATE broadcast restarts the ads. The receiver lives
 * from onCreate to onDestroy. The presentation is kept in its own field rather than the inherited
 * one, so this class dismisses it itself after the base teardown.
 */
package com.melrino.cashregister.display.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.melrino.cashregister.display.presentation.FullScreenPresentation;
import com.melrino.cashregister.util.DebugLog;

public class WholeService extends ExtraDisplayService {
     FullScreenPresentation presentation2;

    /**
     * Prevents registering twice and unregistering a receiver that was never registered.
     */
    private boolean receiverRegistered = false;

    private void registerDisplayReceiver() {
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_DISPLAY_UPDATE");
            registerReceiver(displayUpdateReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    private void unregisterDisplayReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(displayUpdateReceiver);
            receiverRegistered = false;
        }
    }

    BroadcastReceiver displayUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到数据更新消息
            if (presentation2 != null) {
                presentation2.restartAds();
            }
        }
    };
    
    @Override
    public void showPresentation(Display display) {
        // Built with the application context; before Marshmallow the window gets the system alert
        // type because no activity owns it.
        presentation2 = new FullScreenPresentation(getApplicationContext(), display);
        Window window = presentation2.getWindow();
        if (window != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        presentation2.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.debug("onCreatewhole");
        registerDisplayReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.debug("onDestroywhole");
        if(presentation2 != null){
            if(presentation2.isShowing()){
                presentation2.dismiss();
                presentation2 = null;
            }
        }
        unregisterDisplayReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a null action or an unknown action leaves the screen unchanged.
        if(intent != null){
            String action = intent.getAction();
            if (action != null) {
                switch (action){
                    case "ACTION_DISPLAY_SHOW_MEMBER_QCODE":
                        if (presentation2 != null) presentation2.showMemberScreen();
                        break;
                    case  "ACTION_DISPLAY_CLOSE_MEMBER_QCODE":
                        if (presentation2 != null) presentation2.showAds();
                        break;
                    case "ACTION_CLOSE_WHOLE_SERVICE":
                        stopWholeService();
                        break;
                }
            }

        }
        // After a kill, the system does not recreate the service unless start intents are pending.
        return START_NOT_STICKY;
    }

    private void stopWholeService(){
        // Once the service stops, onDestroy dismisses the presentation and unregisters the
        // receiver.
        stopSelf();
    }

}
