package com.zenvonex.official.ui.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.TestBackend;
import com.zenvonex.official.view.ListViewLayout;
import com.zenvonex.official.location.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Test support for the booking screens: the backend stand-in (stubs/server) chosen as the app's
 * local environment (AppConfig.urlType 2), and a user signed in the way the app signs in
 * (SMS code login, then appService session/id).
 */
final class BookingBackend {

    final BackendServer server = TestBackend.start();

    BookingBackend() {
        LocationService.getInstance().setLocationInfo(null); // no location fix: the screens fall back to Beijing (0010)
    }

    void stop() {
        server.stop();
        UserManager.setAccount(null);
        com.zenvonex.official.account.UserManager.setAccount(null);
    }

    /** Signs in with the SMS code the stand-in prints (it has no SMS gateway) and keeps the session. */
    UserAccount signIn(String mobile) throws Exception {
        UserAccount account = TestBackend.signIn(server, mobile, cookie());
        UserManager.setAccount(account);
        // the older screens (official.account.UserManager) keep the same sign-in in their own account
        com.zenvonex.official.account.UserAccount old = new com.zenvonex.official.account.UserAccount();
        old.userId = account.userId;
        old.accessToken = account.accessToken;
        old.mobile = account.mobile;
        old.cookie = old.sessionCookie = old.sessionId = account.cookie;
        com.zenvonex.official.account.UserManager.setAccount(old);
        return account;
    }

    /** A request of the test itself (to prepare data), with the signed-in user's session. */
    String post(String path, String form) throws Exception {
        return TestBackend.post(server.baseUrl() + path, form, cookie());
    }

    private static String cookie() {
        UserAccount account = UserManager.getAccount(RuntimeEnvironment.getApplication());
        return account != null ? account.cookie : null;
    }

    /** Runs the main looper (where Volley delivers) until the condition holds or 10 s pass. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.idleUntil(condition);
    }

    /** Lets requests in flight reach the stand-in and their replies be delivered. */
    static void settle() throws InterruptedException {
        TestBackend.settle();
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
