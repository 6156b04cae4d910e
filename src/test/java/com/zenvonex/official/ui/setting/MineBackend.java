package com.zenvonex.official.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.TestBackend;
import com.zenvonex.official.ui.home.AccountFragment;
import com.zenvonex.official.ui.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendServer;

/**
 * Test support for the Mine tab and the settings screens: the backend stand-in (stubs/server) chosen
 * as the app's local environment (AppConfig.urlType 2), a user signed in the way the app signs in
 * (SMS code login, session/id, user/info), and the Home screen's Mine tab.
 */
public final class MineBackend {

    public final BackendServer server;
    /** What the stand-in logged (each request it served) while this test ran. */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;

    public MineBackend() {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                synchronized (log) {
                    log.write(b);
                }
            }
        }, true));
        server = TestBackend.start();
    }

    public void stop() {
        server.stop();
        System.setOut(stdout);
        UserManager.setAccount(null);
    }

    /** Whether the stand-in has served a request whose path contains pathPart (e.g. "feedback/submit"). */
    public boolean requested(String pathPart) {
        synchronized (log) {
            return new String(log.toByteArray(), StandardCharsets.UTF_8).contains(pathPart);
        }
    }

    /** The last SMS code the stand-in logged for the mobile (it has no SMS gateway). */
    public String loggedSmsCode(String mobile) {
        String text;
        synchronized (log) {
            text = new String(log.toByteArray(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile(mobile + " -> (\\d+)").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Signs in with the SMS code the stand-in prints (it has no SMS gateway), keeps the session and profile. */
    public UserAccount signIn(String mobile) throws Exception {
        UserAccount account = TestBackend.signIn(server, mobile, UserManager.getAccount(RuntimeEnvironment.getApplication()).cookie);
        JSONObject info = JSON.parseObject(post("/user/info", "access_token=" + account.accessToken)).getJSONObject("account");
        account.userName = info.getString("user_name");
        account.sex = info.getIntValue("sex");
        UserManager.setAccount(account);
        return account;
    }

    /** Sends the request and returns the SMS code the stand-in logs for the mobile. */
    public String smsCode(String mobile, String path, String form) throws Exception {
        return TestBackend.smsCode(server, mobile, path, form, UserManager.getAccount(RuntimeEnvironment.getApplication()).cookie);
    }

    /** A request of the test itself (to prepare data), with the signed-in user's session. */
    public String post(String path, String form) throws Exception {
        UserAccount account = UserManager.getAccount(RuntimeEnvironment.getApplication());
        return post(path, form, account.cookie);
    }

    /** A request of the test itself with the given session (or none). */
    public String post(String path, String form, String session) throws Exception {
        return TestBackend.post(server.baseUrl() + path, form, session);
    }

    /** Opens HomeActivity and taps its Mine tab; returns the tab's fragment. */
    public static AccountFragment openMineTab() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        settle();
        home.findViewById(id(home, "bottom_menu_account")).performClick();
        ((FragmentActivity) home).getSupportFragmentManager().executePendingTransactions();
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) {
                while (shadowOf(home).getNextStartedActivity() != null) {
                    // drops what Home itself started (permission requests)
                }
                return (AccountFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    public static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Taps the view with that id in the fragment; returns what it started (or null). */
    public static Intent tap(Fragment fragment, String idName) throws InterruptedException {
        View v = fragment.getView().findViewById(id(fragment.getActivity(), idName));
        v.performClick();
        settle();
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    /** Taps the view with that id in the activity; returns what it started (or null). */
    public static Intent tap(Activity activity, String idName) throws InterruptedException {
        activity.findViewById(id(activity, idName)).performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the activity the Intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper (where Volley delivers) until the condition holds or 10 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.idleUntil(condition);
    }

    /** Lets requests in flight reach the stand-in and their replies be delivered. */
    public static void settle() throws InterruptedException {
        TestBackend.settle();
    }
}
