/*
 * Login screen that validates the merchant code, user name and password, sends them with location
 * and device ID through LoginPresenter, then stores the result and syncs data before opening
 * MainActivity. The Baidu location client records one fix, which later sign-ins send; until it
 * arrives, both coordinates are 0. On success, handleLoginResult wipes local order and ad data if
 * the merchant code differs from the one saved in the KeepUser preferences. It then updates those
 * preferences, saves store info, resets the network singletons and starts the sync. Both sync
 * success and sync failure end in enterMain; failure also shows a toast first.
 */
package com.melrino.cashregister.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.login.LoginBackBean;
import com.melrino.cashregister.cashier.data.AutoOrderNo;
import com.melrino.cashregister.common.BaseActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.common.statusbar.StatusBarUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.login.presenter.LoginPresenter;
import com.melrino.cashregister.login.store.StoreInfoHelper;
import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.net.RetrofitHolder;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.service.ServiceLauncher;
import com.melrino.cashregister.sync.core.SyncCore;
import com.melrino.cashregister.sync.ui.UpdateDialog;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.DebugLog;
import com.melrino.cashregister.util.DeviceIdUtils;
import com.melrino.cashregister.util.FileUtils;
import com.melrino.cashregister.util.KeyboardUtils;
import com.melrino.cashregister.util.PasswordEncoder;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.login_form)
    ScrollView login_form;

    @BindView(R.id.login_user_mc)
    EditText login_user_mc;
    @BindView(R.id.login_user_name)
    EditText login_user_name;
    @BindView(R.id.login_user_pwd)
    EditText login_user_pwd;
    @BindView(R.id.login_user_pwd_visible)
    IconFontTextView login_user_pwd_visible;
    @BindView(R.id.login_user_check)
    CheckBox login_user_check;

    /**
     * syncCore and syncDialog are assigned in startSync and used by runSync and the sync
     * callbacks, so those must not run before startSync.
     */
    private SyncCore syncCore;
    private UpdateDialog syncDialog;

    private LoginPresenter loginPresenter;

    /**
     * The KeepUser preferences, assigned in restoreKeepUser during onCreate. handleLoginResult
     * relies on this field already being set.
     */
    private SharedPreferences prefs;
    private LocationClient locationClient;
    /**
     * The coordinates stay at 0.0 until the first location callback, and each sign-in reads them.
     */
    private double longitude;
    private double latitude;

    private void startLocation() {
        locationClient = new LocationClient(this.getApplicationContext());
        //设置定位回调监听
        locationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                //获取定位结果
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                // Stopping after the first result makes this a one-shot fix, even though the scan
                // span asks for updates every 1000 ms.
                locationClient.stop();
            }

            @Override
            public void onConnectHotSpotMessage(String message, int i) {
            }
        });
        //配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationOption.setOpenGps(true);
        locationOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationOption);

        locationClient.start();
        DebugLog.debug(locationClient.isStarted()+"pp");
    }

    /**
     * Runs on the UI thread via showLoginResult. The order matters: local data is cleared first,
     * then the preferences, the order number base and store info are saved, and only then are the
     * network singletons reset and the sync started.
     */
    private void handleLoginResult(LoginBackBean loginBackBean) {
        SharedPreferences.Editor editor = prefs.edit();

        String keepMc = prefs.getString("keep_store_mc", "");
        String mc=login_user_mc.getText().toString().trim();
        // The comparison ignores case, so ABC and abc count as the same merchant. When no code has
        // been saved yet, the stored default differs from any entered code, so the data is cleared
        // as well.
        if (!StringUtils.equals(keepMc.toLowerCase(), mc.toLowerCase())) {
            //清除数据库
            RegisterApplication application=(RegisterApplication)getApplicationContext();
            DaoSession daoSession = application.getDaoSession();
            daoSession.getSyncEntityDao().deleteAll();
            daoSession.getPutOrderDaoDao().deleteAll();
            daoSession.getOrderDiscountdaoDao().deleteAll();

            //reset order no
            new AutoOrderNo(this).resetAutoOrderNo(0);

            //reset ad
            FileUtils.deleteInFilesDir(this,"ad_m");
            FileUtils.deleteInFilesDir(this,"ad_e");
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("adConfig", "").apply();
        }
        // With remember-me checked, the trimmed name and password from the fields are stored and
        // keep_login_type is set to 1, which restoreKeepUser checks.
        if (login_user_check.isChecked()) {
            String loginName = login_user_name.getText().toString().trim();
            String loginPwd = login_user_pwd.getText().toString().trim();

            editor.putInt("keep_login_type", 1);
            editor.putString("keep_store_mc", mc);
            editor.putString("keep_login_name", loginName);
            editor.putString("keep_login_pwd", loginPwd);
        } else {
            // Without remember-me, every KeepUser entry is wiped, but the merchant code is put
            // back in the same edit. The next login can still detect a change of merchant.
            editor.clear();
            editor.putString("keep_store_mc", mc);
        }
        editor.apply();

        //save login backbean
        new AutoOrderNo(this).saveAutoOrderNo(loginBackBean.getCashierOrderNoBase());
        StoreInfoHelper.saveStoreInfo(this, loginBackBean);

        // Both network singletons are reset only after LoginSession holds the new store values.
        RetrofitSingleton.INSTANCE.reset();
        RetrofitHolder.INSTANCE.reinit();

        startSync();
    }

    /**
     * Must run after ButterKnife.bind, because it fills the bound fields. It also assigns prefs,
     * which later logins need.
     */
    private void restoreKeepUser() {
        prefs = getSharedPreferences("KeepUser", Context.MODE_PRIVATE);
        int keepLoginType = prefs.getInt("keep_login_type", 0);

        if (keepLoginType == 1) {
            String keepMc = prefs.getString("keep_store_mc", "");
            String keepLoginName = prefs.getString("keep_login_name", "");
            String keepLoginPwd = prefs.getString("keep_login_pwd", "");

            // The cursor is placed after the restored merchant code; StringUtils.length returns 0
            // for null.
            int len = StringUtils.length(keepMc);
            login_user_mc.setText(keepMc);
            login_user_mc.setSelection(len);
            login_user_name.setText(keepLoginName);
            login_user_pwd.setText(keepLoginPwd);

            login_user_check.setChecked(true);
        }
    }

    private void startSync() {
        syncDialog = new UpdateDialog(this, "数据同步中...");
        syncDialog.setCancelable(false);
        syncDialog.setCanceledOnTouchOutside(false);
        syncDialog.show();
        syncCore = new SyncCore(this);
        // The INIT check decides whether a full sync is needed. When it is not, the flow goes
        // straight to onSyncSuccess and the dialog closes.
        syncCore.check("INIT", new SyncCore.OnSyncCheckListener() {
            @Override
            public void syncFailure(String msg) {
                onSyncFailed();
            }

            @Override
            public void syncSuccess(boolean needToSyncUp) {
                if (needToSyncUp) {
                    runSync();
                } else {
                    onSyncSuccess();
                }
            }
        });
    }

    /**
     * Progress and error handling are posted with runOnUiThread because they update the dialog and
     * may open the next screen.
     */
    private void runSync() {
        syncCore.sync(new ProgressListener() {
            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSyncFailed();
                    }
                });
            }

            @Override
            public void onProgress(final long current, final long total, final boolean done) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Long arithmetic before narrowing; for example, 30 of 120 items gives
                        // 3000 / 120 = 25.
                        syncDialog.updateProgress((int) (current * 100 / total), null);
                        if (done) {
                            onSyncSuccess();
                        }
                    }
                });
            }
        });
    }

    private void onSyncFailed() {
        syncDialog.cancel();
        // A failed sync still proceeds to the main screen, after the toast.
        ToastUtils.showToast("同步云端数据失败，请稍后在“系统设置”中手动同步数据。", this);
        enterMain();
    }

    private void onSyncSuccess() {
        // Progress is forced to 100 because the path without a sync never reports any progress.
        syncDialog.updateProgress(100, null);
        syncDialog.cancel();
        enterMain();
    }

    private void enterMain() {
        ServiceLauncher.onEnterMain(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void setupKeyboard() {
        StatusBarUtils.applyStatusBarMargin(this, 0, login_form);
    }

    @Override
    public void showLoginResult(final LoginBackBean loginBackBean) {
        // handleLoginResult touches views and dialogs, so it is posted to the UI thread no matter
        // which thread the presenter callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleLoginResult(loginBackBean);
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg, this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // On ACTION_DOWN, the keyboard is hidden if the touch falls outside the focused view, and
        // then normal dispatch runs. Other actions go to the window first and then to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboardIfOutside(ev, getCurrentFocus(), this);
            result = super.dispatchTouchEvent(ev);
        } else {
            result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return result;
    }

    /**
     * Back exits the whole app: services are stopped and the process is killed, so no activity
     * below this one resumes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ServiceLauncher.stopAllServices(this);
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setupKeyboard();
        // Saved credentials are restored before the presenter is built and location starts.
        restoreKeepUser();

        // Building the presenter calls reset on RetrofitSingleton and creates the login API.
        loginPresenter = new LoginPresenter(this, this);
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The first location callback may already have stopped the client. stop runs here as well,
        // for the case where no fix ever arrived.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @OnClick(R.id.login_user_pwd_visible)
    void pwdEye() {
        // The icon's text doubles as the state. When it equals invisiblePwd, the field switches to
        // visible input and the icon to visiblePwd; otherwise the reverse happens.
        if (login_user_pwd_visible.getText().equals(getResources().getString(R.string.invisiblePwd))) {
            login_user_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            login_user_pwd_visible.setText(getResources().getText(R.string.visiblePwd));
        } else {
            login_user_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            login_user_pwd_visible.setText(getResources().getText(R.string.invisiblePwd));
        }
        // After the input type changes, the cursor is put back at the end of any text.
        if (!TextUtils.isEmpty(login_user_pwd.getText())) {
            login_user_pwd.setSelection(login_user_pwd.getText().length());
        }
    }

    @OnClick(R.id.act_login_sign_in)
    public void signIn() {
        // The fields are trimmed, so input made only of spaces counts as empty. The checks run in
        // order (merchant code, name, password), and only the first missing field is reported.
        String mc = login_user_mc.getText().toString().trim();
        String loginName = login_user_name.getText().toString().trim();
        String loginPwd = login_user_pwd.getText().toString().trim();

        if (StringUtils.isEmpty(mc)) {
            ToastUtils.showToast("请输入商户编号", this);
        } else if (StringUtils.isEmpty(loginName)) {
            ToastUtils.showToast("请输入用户名", this);
        } else if (StringUtils.isEmpty(loginPwd)) {
            ToastUtils.showToast("请输入密码", this);
        } else {
            Map<String, String> params = new HashMap<>();
            // Both coordinates are 0 when no location fix has arrived yet.
            params.put("latitude", BarcodeUtils.format(latitude));
            params.put("longitude", BarcodeUtils.format(longitude));
            params.put("mc", mc);
            params.put("terminal", "CASHIER");
            params.put("loginName", loginName);
            // The password is sent through PasswordEncoder, and the terminal field is fixed to
            // CASHIER.
            params.put("password", PasswordEncoder.encode(loginPwd));
            params.put("deviceSerialNo", DeviceIdUtils.getDeviceId());

            loginPresenter.login(params, "登录中");
        }
    }

}
