/*
 * On process start, stores itself as the static app context, starts logging and Fresco, opens a
 * greenDAO session on cashregister.db, and puts the device id into LoginSession. getAppContext
 * returns null until onCreate has run.
 */
package com.melrino.cashregister.core;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.melrino.cashregister.db.dao.DaoMaster;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.util.DebugLog;
import com.melrino.cashregister.util.DeviceIdUtils;

public class RegisterApplication extends Application {

    private static Context appContext;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        DebugLog.init(this);
        Fresco.initialize(this);
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade. This single
        // session is shared through getDaoSession.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "cashregister.db").getWritableDb()).newSession();
        LoginSession.deviceSerialNo = DeviceIdUtils.getDeviceId();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
