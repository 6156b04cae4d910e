package com.zenvonex.pavo_register;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.TestBackend;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Test support for the registration screens: the backend stand-in (stubs/server) on 127.0.0.1,
 * chosen as the app's local environment (AppConfig.urlType 2), a located city, and a user signed
 * in the way the app signs in (SMS code login, then appService session/id).
 */
public final class RegisterBackend {

    public final BackendServer server;
    public final Application app = RuntimeEnvironment.getApplication();

    public RegisterBackend() {
        server = TestBackend.start();
        locate(null, null);
    }

    public void stop() {
        server.stop();
        UserManager.setAccount(null);
        locate(null, null);
    }

    /** The fix LocationService hands out (Baidu city code and name); null code = no fix. */
    public static void locate(String baiduCityCode, String cityName) {
        LocationInfo info = null;
        if (baiduCityCode != null) {
            info = new LocationInfo();
            info.cityCode = baiduCityCode;
            info.cityName = cityName;
            info.isLocationed = true;
        }
        LocationService.getInstance().setLocationInfo(info);
    }

    /** Signs in with an SMS code (the stand-in prints it, having no SMS gateway) and keeps the session. */
    public UserAccount signIn(String mobile) throws Exception {
        UserAccount account = TestBackend.signIn(server, mobile, UserManager.getAccount(app).cookie);
        UserManager.setAccount(account);
        return account;
    }

    /** A request of the test itself (not of the app), e.g. to prepare the user's data. */
    public String post(String url, String form) throws Exception {
        return TestBackend.post(url, form, UserManager.getAccount(app).cookie);
    }

    /** Runs the main looper (where Volley delivers), its clock keeping pace, until the condition holds or 10 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Lets requests in flight reach the stand-in and their replies be delivered. */
    public static void settle() throws InterruptedException {
        TestBackend.settle(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
    }

    /** A finger tap on the loading overlay that holds this panel (the overlay retries on release). */
    public static void tap(View panel) {
        View overlay = panel;
        while (!(overlay instanceof LoadingLayout)) {
            overlay = (View) overlay.getParent();
        }
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Opens the activity that `from` last started, with the very Intent it started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
