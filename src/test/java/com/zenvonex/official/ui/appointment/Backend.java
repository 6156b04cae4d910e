package com.zenvonex.official.ui.appointment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.TestBackend;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.appointment.physical.PhysicalAddPkgActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Test support: the backend stand-in (stubs/server) on 127.0.0.1, chosen as the app's local
 * environment (AppConfig.urlType 2), and a user signed in to it the way the app signs in
 * (SMS code login, then appService session/id), whose session is the account's cookie.
 */
final class Backend {

    final BackendServer server;
    final Application app = RuntimeEnvironment.getApplication();
    /** The session the sign-in got; the test's own requests use it. */
    String session;

    Backend() {
        server = TestBackend.start();
        LocationService.getInstance().setLocationInfo(null); // no location fix (another test's may linger): the screens fall back to Beijing (0010)
    }

    void stop() {
        server.stop();
        UserManager.setAccount(null);
    }

    /** Signs in with an SMS code (the stand-in prints it, having no SMS gateway) and keeps the session. */
    UserAccount signIn(String mobile) throws Exception {
        UserAccount account = TestBackend.signIn(server, mobile, session);
        this.session = account.cookie;
        UserManager.setAccount(account);
        return account;
    }

    /** A request of the test itself (not of the app), e.g. to prepare or read the user's data. */
    String post(String url, String form) throws Exception {
        return TestBackend.post(url, form, session);
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Runs the main looper (where Volley delivers) until the condition holds or 10 s pass. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.idleUntil(condition);
    }

    /** Lets requests in flight reach the stand-in and their replies be delivered. */
    static void settle() throws InterruptedException {
        TestBackend.settle();
    }

    /**
     * Opens the activity that `from` started last, with the Intent it started, passed through a
     * Parcel as Android passes it to another activity (so extras must survive being written).
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, parcelled(next)).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, parcelled(intent)).setup().get();
    }

    /**
     * Taps a button again as a user would: BasicBaseActivity ignores a second tap on the same view
     * within 600 ms (and takes the view's id away meanwhile), so wait that out first.
     */
    static void tapAgain(Activity activity, int id) throws InterruptedException {
        tapAgain(activity.findViewById(id));
    }

    static void tapAgain(View view) throws InterruptedException {
        Thread.sleep(650);
        view.performClick();
    }

    /** Row `position` of the ListView `listId`, once the list holds that many rows. */
    static View row(Activity activity, int listId, int position) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        if (!idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position)) {
            throw new AssertionError("list has no row " + position);
        }
        return list.getAdapter().getView(position, null, list);
    }

    /** "start" on a package page -> the first hospital's "next" -> the add-ons screen. */
    static PhysicalAddPkgActivity addOnsAtFirstHospital(Activity packagePage) throws InterruptedException {
        packagePage.findViewById(R.id.btnStart).performClick();
        SelectHospitalActivity hospitals = follow(packagePage, SelectHospitalActivity.class);
        row(hospitals, R.id.lvHospital, 0).findViewById(R.id.btnNext).performClick();
        settle();
        return follow(hospitals, PhysicalAddPkgActivity.class);
    }

    /** The first view of that type in the tree, or null. */
    static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent parcelled(Intent intent) {
        return TestBackend.parcelled(intent);
    }
}
