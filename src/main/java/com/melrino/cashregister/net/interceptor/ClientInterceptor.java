package com.melrino.cashregister.net.interceptor;

import com.melrino.cashregister.login.api.LoginSession;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Builds the signing interceptor of the http clients. The session fields it adds to each request
 * are those set when it is built, so the clients are rebuilt after login.
 */
public class ClientInterceptor {

    public Interceptor getInterceptor() {
        Map<String, String> params = new HashMap<>();
        put(params, "mc", LoginSession.mc);
        put(params, "storeId", LoginSession.storeId == 0 ? null : String.valueOf(LoginSession.storeId));
        put(params, "opid", LoginSession.opid == 0 ? null : String.valueOf(LoginSession.opid));
        put(params, "terminal", "CASHIER");
        put(params, "atoken", LoginSession.atoken);
        put(params, "register", LoginSession.register);
        return new SignInterceptor.Builder().addFormParams(params).build();
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (StringUtils.isNotEmpty(value)) {
            params.put(key, value);
        }
    }
}
