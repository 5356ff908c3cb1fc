/*
 * An OkHttp interceptor that adds fixed headers and signing fields to every request. The Builder
 * fills the headers and base form fields once. For each request, intercept copies the form fields
 * and adds a fresh nonceStr and a sign built from the current LoginSession values. A
 * form-urlencoded POST gets these fields appended to its existing body; any other request gets
 * them as URL query parameters.
 */
package com.melrino.cashregister.net.interceptor;

import android.text.TextUtils;

import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.util.PasswordEncoder;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    /**
     * Added to the URL of every request, form posts included.
     */
    private Map<String, String> queryParams = new HashMap<>();
    private Map<String, String> formParams = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();
    private List<String> rawHeaders = new ArrayList<>();

    /**
     * Each add call writes straight into the single interceptor that build returns, and putAll
     * lets later form keys overwrite earlier ones.
     */
    public static class Builder {
        SignInterceptor interceptor = new SignInterceptor();

        public Builder addHeader(String key, String val) {
            interceptor.headers.put(key, val);
            return this;
        }

        public Builder addFormParams(Map<String, String> params) {
            interceptor.formParams.putAll(params);
            return this;
        }

        public SignInterceptor build() {
            return interceptor;
        }
    }

    private SignInterceptor() {

    }

    private Map<String, String> addSignParams() {
        // Each request gets its own copy of the form fields with its own "sign" and "nonceStr":
        // requests run at once on several threads through this one instance.
        Map<String, String> params = new HashMap<>(formParams);
        // The sign covers the nonce, so both have to come from the same call.
        String nonceStr = generateNonce();
        String signStr = computeSign(nonceStr);
        // Put after the copy, so these override any builder form field with the same name.
        params.put("sign",signStr);
        params.put("nonceStr", nonceStr);
        return params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        Map<String, String> params = addSignParams();

        // Headers are added rather than set, so a name already on the request ends up with a
        // second value.
        Headers.Builder headerBuilder = original.headers().newBuilder();
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        if (rawHeaders.size() > 0) {
            for (String rawHeader : rawHeaders) {
                headerBuilder.add(rawHeader);
            }
        }
        builder.headers(headerBuilder.build());

        if (queryParams.size() > 0) {
            applyQueryParams(original, builder, queryParams);
        }
        // FormBody URL-encodes the new fields, which are then joined to the original body text
        // with "&"; e.g. "a=1" becomes "a=1&sign=…&nonceStr=…", and an empty body gets only the
        // new fields.
        if (isFormPost(original)) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            if (params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    newFormBody.add(entry.getKey(), entry.getValue());
                }
            }
            FormBody newBody = newFormBody.build();
            String content = bodyToString(original.body());
            content += (content.length() > 0 ? "&" : "") + bodyToString(newBody);
            builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), content));
        } else {
            // GETs and non-form POSTs keep their body unchanged and carry the signing fields in
            // the URL.
            applyQueryParams(original, builder, params);
        }
        return chain.proceed(builder.build());
    }

    /**
     * Writes the body into a buffer and reads it back as UTF-8; a null body gives an empty string.
     */
    private static String bodyToString(final RequestBody request){
        try {
            final okio.Buffer buffer = new okio.Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        }
        catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Joins the session values and the nonce in a fixed order, encodes the result, then encodes
     * again with the nonce appended. The values are read from LoginSession when each request is
     * signed.
     */
    private String computeSign(String nonceStr) {
        StringBuilder sb = new StringBuilder();
        sb.append("mc=").append(LoginSession.mc).append("&");
        sb.append("storeId=").append(LoginSession.storeId).append("&");
        sb.append("opid=").append(LoginSession.opid).append("&");
        sb.append("terminal=").append("CASHIER").append("&");
        sb.append("atoken=").append(LoginSession.atoken).append("&");
        sb.append("nonceStr=").append(nonceStr);
        String str = PasswordEncoder.encode(sb.toString());
        str = PasswordEncoder.encode(str + nonceStr);
        return str;
    }

    private String generateNonce() {
        Random random = new SecureRandom();
        // The set keeps drawing until it holds four different digits, so the nonce is always four
        // distinct characters from 0 to 9, in the order drawn.
        Set set = new LinkedHashSet();
        while(set.size() < 4){
            int nextInt = random.nextInt(10);
            set.add(nextInt);
        }
        StringBuffer sb = new StringBuffer();
        for (Iterator it = set.iterator(); it.hasNext();) {
            sb.append(String.valueOf(it.next()));
        }
        return sb.toString();
    }

    /**
     * Compares only the media subtype, so a charset parameter on the content type does not change
     * the result.
     */
    private boolean isFormPost(Request original) {
        return original != null
                && TextUtils.equals(original.method(), "POST")
                && original.body() != null
                && original.body().contentType() != null
                && TextUtils.equals(original.body().contentType().subtype(), "x-www-form-urlencoded");
    }

    /**
     * addQueryParameter appends, so an existing parameter with the same name stays and a second
     * copy is added.
     */
    private void applyQueryParams(Request original, Request.Builder builder, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = original.url().newBuilder();
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        builder.url(urlBuilder.build());
    }
}
