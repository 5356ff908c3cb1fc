/*
 * Exercises the server's session rules through the app's own Retrofit and OkHttp setup, against a
 * stub server that is made fresh before each test. One test logs in with a wrong password and then
 * the right one. Another rewrites the signed login form so its sign no longer comes from the
 * session. The third saves a cashier login, calls a home API, logs out and makes the same call
 * again.
 */
package com.melrino.cashregister.home.presenter;

import com.melrino.cashregister.bean.login.LoginBackBean;
import com.melrino.cashregister.login.store.StoreInfoHelper;
import com.melrino.cashregister.net.ClientHolder;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.util.PasswordEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Retrofit;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The server's checks as the app's own network code meets them: the request sign, the login
 * password, the session after logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void freshRegister() throws Exception {
        // A fresh server for each test keeps sessions made by one test out of the next.
        freshServer();
    }

    @Test
    public void loginChecksThePassword() {
        Retrofit retrofit = RetrofitSingleton.INSTANCE.getRetrofit();
        // A wrong password comes back as an ordinary answer with status 0 and a message, not as a
        // failed call.
        LoginBackBean wrong = loginAnswer(retrofit, "admin", "654321");
        assertEquals(0, wrong.getStatus());
        assertEquals("用户名或密码错误", wrong.getMsg());

        LoginBackBean right = loginAnswer(retrofit, "admin", "123456");
        assertTrue(right.isSuccess());
        // The opid and role name are the ones the stub server holds for the admin account.
        assertEquals(1, right.getOpid());
        assertEquals("店长", right.getRoleName());
    }

    @Test
    public void aSignNotMadeFromTheSessionIsRefused() {
        // The copied client keeps its existing interceptors, and this one is added after them, so
        // it sees the form as the app built it, sign included.
        OkHttpClient tampering = ClientHolder.INSTANCE.getClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer body = new Buffer();
            request.body().writeTo(body);
            // The sign is matched as 32 lowercase hex characters and replaced by the encoding of a
            // fixed string: the shape stays, but it is no longer made from the session.
            String form = body.readUtf8().replaceAll("sign=[0-9a-f]{32}", "sign=" + PasswordEncoder.encode("other"));
            // The edited form goes out as a new form-encoded POST body in place of the old one.
            return chain.proceed(request.newBuilder().post(RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded"), form)).build());
        }).build();
        LoginBackBean refused = loginAnswer(RetrofitSingleton.INSTANCE.getRetrofit().newBuilder().client(tampering).build(),
                "admin", "123456");
        assertEquals(0, refused.getStatus());
        assertEquals("签名校验失败", refused.getMsg());
    }

    @Test
    public void afterLogoutTheSessionAnswers9001() {
        // Stores the cashier's login in the store info, so later calls carry that session.
        StoreInfoHelper.saveStoreInfo(app(), loginAnswer(RetrofitSingleton.INSTANCE.getRetrofit(), "cashier", "654321"));
        // The singleton is reset and fetched again after the session is saved, so the API below
        // comes from a Retrofit instance obtained after the save.
        RetrofitSingleton.INSTANCE.reset();
        HomeApi api = RetrofitSingleton.INSTANCE.getRetrofit().create(HomeApi.class);
        assertEquals(3, api.fetchNavi(10026).toBlocking().first().getFirstNavi().size());

        assertTrue(api.logout().toBlocking().first().isSuccess());
        // After logout the same navigation call answers with status 9001 instead of data.
        assertEquals(9001, api.fetchNavi(10026).toBlocking().first().getStatus());
    }
}
