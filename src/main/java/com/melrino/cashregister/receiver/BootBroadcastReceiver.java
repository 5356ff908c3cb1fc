/*
 * On any broadcast it receives, asks the package manager for the launch intent of the cash
 * register package and starts that activity, opening the app.
 */
package com.melrino.cashregister.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent app = context.getPackageManager().getLaunchIntentForPackage
                ("com.melrino.cashregister");
        context.startActivity(app);
    }
}
