/*
 * Tests the home screen's offer to import reports kept under the user's phone number. setUp builds
 * HomeActivity before anyone signs in, lets its startup requests settle, and drains the activities
 * it started, so later checks see only what a tap starts. Each sign-in sets the account first and
 * then sends Home the login broadcast. The tip dialog is recognised by its reports view, and a
 * second sign-in must leave the first tip as the latest dialog.
 */
package com.zenvonex.official.ui.reports;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.settle;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.order.OrdersBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * After signing in, the home screen offers to import the reports kept on the platform under the
 * user's phone number: 13800138000 has two (data.json historyReports).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryImportTest {

    private OrdersBackend backend;
    /**
     * Built in setUp with no user signed in; each signIn broadcasts to it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        settle();
        // getNextStartedActivity removes one queued start per call, so the loop ends with the
        // queue empty.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what Home itself started
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs in as the login screen does: the account is set, then Home hears "com.zenvonex.home.login". */
    private void signIn() throws Exception {
        backend.signIn("13800138000");
        // The account is set before the broadcast, so Home acts for a signed-in user when it hears
        // it.
        home.sendBroadcast(new Intent("com.zenvonex.home.login"));
    }

    private static boolean tipShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The reports view tells the import tip apart from any other dialog Home shows.
        return d != null && d.isShowing() && d.findViewById(R.id.tvReports) != null;
    }

    @Test
    public void offersTheTwoHistoryReportsAndOpensTheirList() throws Exception {
        signIn();
        assertTrue(idleUntil(HistoryImportTest::tipShowing));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The message is the format string filled with the count as text, "2" for this user.
        assertEquals(home.getString(R.string.reports_find_dialog_msg, "2"),
                text(tip.findViewById(android.R.id.content), R.id.tvReports));
        tap(tip.findViewById(R.id.btnReports));
        // The queue was drained in setUp, so the next started activity is the one this tap
        // started.
        assertEquals(ReportsFindActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondSignInOffersThemNoMore() throws Exception {
        signIn();
        assertTrue(idleUntil(HistoryImportTest::tipShowing));
        Dialog first = ShadowDialog.getLatestDialog();
        // Closes the tip, then logs out so the second sign-in starts with no account set.
        tap(first.findViewById(R.id.ibClose));
        UserManager.localLogout(home);

        signIn();
        // the reply to user/info has arrived once Home has noted that it asked
        assertTrue(idleUntil(() -> !UserManager.getAccount(home).accessReports));
        // Lets any later reply arrive, so a second tip would have had time to show.
        settle();
        // The same dialog is still the latest, so no new tip was shown.
        assertSame(first, ShadowDialog.getLatestDialog());
    }
}
