/*
 * Base Rx subscriber for API calls. Each emitted response is scanned by reflection for a status
 * field, and a value of 9001 opens an auth error dialog. Each error is printed and sent to
 * ExceptionReporter as a WEB_SERVER entry. onCompleted does nothing.
 */
package com.melrino.cashregister.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.bean.analysis.ExceptionBean;
import com.melrino.cashregister.bean.analysis.ExceptionDetailBean;
import com.melrino.cashregister.report.ExceptionReporter;
import com.melrino.cashregister.widget.dialog.AuthErrorDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private Context context;
    private AuthErrorDialog authErrorDialog;

    /**
     * This constructor leaves context null, so showAuthErrorDialog never opens a dialog.
     */
    public ApiSubscriber() {

    }

    public ApiSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.setExceptionType("WEB_SERVER");
        // The detail holds the literal "url", the throwable's message (which can be null) and an
        // empty string.
        exceptionBean.setExceptionDetail(JSON.toJSONString(new ExceptionDetailBean("url", e.getMessage(), "")));
        ExceptionReporter.report(exceptionBean);
    }

    @Override
    public void onNext(T t) {
        checkAuthStatus(t);
    }

    private void showAuthErrorDialog() {
        if (context != null) {
            if (authErrorDialog != null) {
                // The earlier dialog is dismissed first, so each subscriber keeps at most one auth
                // dialog open.
                authErrorDialog.dismiss();
            }
            authErrorDialog = new AuthErrorDialog(context);
            authErrorDialog.show();
        }
    }

    // Looks up a "status" field on the response (including superclasses) and shows the auth error dialog for 9001
    private void checkAuthStatus(T t) {
        List<Field> fields = new ArrayList<>();
        try {
            Class<?> tClass = Class.forName(t.getClass().getName());
            while (tClass != null) {
                // Fields are gathered from the runtime class upward. A status declared in a
                // subclass is therefore met before one in a superclass, and only that first match
                // is read.
                fields.addAll(Arrays.asList(tClass.getDeclaredFields()));
                tClass = tClass.getSuperclass();
            }

            for (Field field : fields) {
                if ("status".equals(field.getName())) {
                    field.setAccessible(true);
                    int statusCode;
                    // getInt throws if the field is not a primitive that widens to int, such as a
                    // boxed Integer or a String. That case, and a null t, end in the catch below,
                    // and no dialog is shown.
                    statusCode = field.getInt(t);
                    if (statusCode == 9001) {
                        showAuthErrorDialog();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
