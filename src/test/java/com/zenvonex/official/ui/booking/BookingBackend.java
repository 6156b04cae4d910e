package com.zenvonex.official.ui.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.LocalUrl;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.view.ListViewLayout;
import com.zenvonex.official.location.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendServer;

/**
 * Test support for the booking screens: the backend stand-in (stubs/server) chosen as the app's
 * local environment (AppConfig.urlType 2), and a user signed in the way the app signs in
 * (SMS code login, then appService session/id).
 */
final class BookingBackend {

    final BackendServer server = BackendServer.start(0);

    BookingBackend() {
        LocalUrl.localUrl = server.baseUrl();
        UserManager.saveUrlConfig(RuntimeEnvironment.getApplication(), 2);
        UrlManager.getInstance().setChangeUrl(true);
        UserManager.setAccount(null);
        LocationService.getInstance().setLocationInfo(null); // no location fix: the screens fall back to Beijing (0010)
    }

    void stop() {
        server.stop();
        UserManager.setAccount(null);
    }

    /** Signs in with the SMS code the stand-in prints (it has no SMS gateway) and keeps the session. */
    UserAccount signIn(String mobile) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            post("/mobile/auth/code", "mobile=" + mobile);
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile(mobile + " -> (\\d+)").matcher(log.toString("UTF-8"));
        if (!m.find()) {
            throw new IllegalStateException("no SMS code in the stand-in's log");
        }
        JSONObject login = JSON.parseObject(post("/login", "username=" + mobile + "&password=" + m.group(1) + "&passwd_type=0"));
        JSONObject session = JSON.parseObject(post("/appService/session/id", "userId=" + login.getString("access_token")));
        UserAccount account = new UserAccount();
        account.accessToken = login.getString("access_token");
        account.userId = login.getString("user_id");
        account.mobile = mobile;
        account.username = mobile;
        account.cookie = session.getJSONArray("results").getString(0);
        UserManager.setAccount(account);
        return account;
    }

    /** A request of the test itself (to prepare data), with the signed-in user's session. */
    String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        UserAccount account = UserManager.getAccount(RuntimeEnvironment.getApplication());
        if (account != null && account.cookie != null) {
            c.setRequestProperty("Cookie", "APP_SERVICE_SESSION=" + account.cookie);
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
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Lets requests in flight reach the stand-in and their replies be delivered. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that `from` last started, with the very Intent it started. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The rows of a pull-to-refresh list, without its header views. */
    static ListAdapter rows(ListViewLayout layout) {
        ListAdapter a = layout.getLvList().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Taps every text view showing this text. */
    static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
