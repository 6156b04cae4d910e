package com.zenvonex.official;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.LocalUrl;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.network.ServiceManager;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendServer;

/**
 * Test support shared by the screens' test helpers: the backend stand-in (stubs/server) on 127.0.0.1
 * chosen as the app's local environment (AppConfig.urlType 2), and a user signed in the way the app
 * signs in (SMS code login, then appService session/id).
 */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * FileProvider keeps the roots it resolved per authority in a static cache; each Robolectric
     * test has its own data directory, so a test that shares files starts without the previous
     * test's roots.
     */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the stand-in and points the app at it, with nobody signed in. */
    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        LocalUrl.localUrl = server.baseUrl();
        UserManager.saveUrlConfig(RuntimeEnvironment.getApplication(), 2);
        UrlManager.getInstance().setChangeUrl(true);
        com.zenvonex.official.config.UrlProvider.getInstance().setChangeUrl(true);
        UserManager.setAccount(null);
        STALE.clear();
        STALE.addAll(requests());
        return server;
    }

    /** Sends the request and returns the SMS code the stand-in logs for the mobile (it has no SMS gateway). */
    public static String smsCode(BackendServer server, String mobile, String path, String form, String session) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            post(server.baseUrl() + path, form, session);
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile(mobile + " -> (\\d+)").matcher(log.toString("UTF-8"));
        if (!m.find()) {
            throw new IllegalStateException("no SMS code in the stand-in's log");
        }
        return m.group(1);
    }

    /** Signs in with an SMS code and gets the session (the account's cookie); the caller sets the account. */
    public static UserAccount signIn(BackendServer server, String mobile, String session) throws Exception {
        String code = smsCode(server, mobile, "/mobile/auth/code", "mobile=" + mobile, session);
        JSONObject login = JSON.parseObject(post(server.baseUrl() + "/login",
                "username=" + mobile + "&password=" + code + "&passwd_type=0", session));
        JSONObject reply = JSON.parseObject(post(server.baseUrl() + "/appService/session/id",
                "userId=" + login.getString("access_token"), session));
        UserAccount account = new UserAccount();
        account.accessToken = login.getString("access_token");
        account.userId = login.getString("user_id");
        account.mobile = mobile;
        account.username = mobile;
        account.cookie = reply.getJSONArray("results").getString(0);
        return account;
    }

    /** A request of the test itself (not of the app), with the given session (or none). */
    public static String post(String url, String form, String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (session != null) {
            c.setRequestProperty("Cookie", "APP_SERVICE_SESSION=" + session);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }

    /** Runs the main looper (where Volley delivers) until the condition holds or 10 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return LocalServer.idleUntil(condition);
    }

    /**
     * Lets requests in flight reach the stand-in and their replies be delivered: at least 600 ms, then
     * until the app's request queues hold no unfinished request (at most 10 s).
     */
    public static void settle() throws InterruptedException {
        settle(() -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** As {@link #settle()}, running the main looper by the given step. */
    public static void settle(Runnable runLooper) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() < start + 10000) {
            runLooper.run();
            if (System.currentTimeMillis() >= start + 600 && inFlight() == 0) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Requests of earlier tests whose replies went to their main looper, which was reset: they never finish. */
    private static final Set<Object> STALE = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Requests taken by the app's Volley queues in this test and not yet finished (finished once their reply is delivered). */
    private static int inFlight() {
        int n = 0;
        for (Object request : requests()) {
            if (!STALE.contains(request)) {
                n++;
            }
        }
        return n;
    }

    /** The unfinished requests of the app's two Volley queues. */
    private static List<Object> requests() {
        try {
            Field basic = com.zenvonex.basic.http.RequestManager.class.getDeclaredField("queue");
            basic.setAccessible(true);
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            List<Object> all = new ArrayList<>();
            for (Object queue : new Object[] {basic.get(com.zenvonex.basic.http.RequestManager.getInstance()),
                    ServiceManager.getInstance().getRequestQueue()}) {
                if (queue != null) {
                    Set<?> requests = (Set<?>) current.get(queue);
                    synchronized (requests) {
                        all.addAll(requests);
                    }
                }
            }
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent as Android hands it to the started activity: written to a parcel and read back. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(TestBackend.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }
}
