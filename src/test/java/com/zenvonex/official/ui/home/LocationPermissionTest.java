/*
 * Opens Home as a guest with no stored location, picks out the runtime permission request Home
 * starts, answers it with every requested permission denied, and checks that the
 * permission_location toast appears and LocationService still holds no location. setUp clears the
 * account and the location before starting the server; tearDown closes the activities and stops
 * the server.
 */
package com.zenvonex.official.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.AppStart;
import com.zenvonex.official.R;
import com.zenvonex.official.location.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Home asks for the location permission; denied, a toast says why it is needed and no position is taken. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {

    /**
     * The platform's request-permissions action, which tells the permission request apart from
     * other started intents.
     */
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        UserManager.setAccount(null);
        // Cleared so the final null check shows the denied path took no position rather than
        // passing on a value left by another test.
        LocationService.getInstance().setLocationInfo(null);
        server = AppStart.chooseLocalServer(false);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
        server.stop();
    }

    /**
     * Drains Home's started intents until the first permission request, discarding the others;
     * null once the queue is empty.
     */
    private Intent homeAsks(Activity home) {
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            if (ASK.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void deniedPermissionIsExplained() throws Exception {
        Activity home = AppStart.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName()));
        AppStart.settle(300);
        Intent ask = homeAsks(home);
        assertNotNull("no permission asked", ask);
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One PERMISSION_DENIED per requested name, so the results array matches the names array
        // in length and order.
        int[] denied = new int[names.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Hands the denial back as the result of the request intent, carrying the names and
        // results extras.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        AppStart.settle(300);
        assertEquals(home.getString(R.string.permission_location), ShadowToast.getTextOfLatestToast());
        assertTrue(LocationService.getInstance().getLocationInfo() == null);
    }
}
