/*
 * Exercises the coupon list screen against a signed-in BookingBackend: adding a coupon by code,
 * claiming offered coupons on the receive screen, refusing empty or unknown codes, handling a
 * session that cannot be renewed, and choosing a coupon for a booking. The "from" extra picks the
 * list's mode: 10000 for the account's own coupons, 10002 for choosing one for a product. Screens
 * started by a click are reached with BookingBackend.follow, and asynchronous loads are awaited
 * with idleUntil inside assertTrue, so a wait that never succeeds fails the test.
 * AppointmentPaymentData is a singleton shared across screens and tests.
 */
package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CouponsInfo;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.ui.coupons.CouponsListActivity;
import com.zenvonex.official.ui.coupons.ReceiveCouponActivity;
import com.zenvonex.official.view.ListViewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My coupons, adding one by its code, claiming the ones on offer. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    private BookingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new BookingBackend();
        // Signing in before any screen opens means every list request carries this account's
        // session; the first test's zero-count check shows the account starts without coupons.
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static CouponsListActivity openMine() throws Exception {
        // The account tab's "my coupons" opens the list with from=10000
        CouponsListActivity list = BookingBackend.open(CouponsListActivity.class, new Intent().putExtra("from", 10000));
        // settle runs before returning, so callers read the list after its first load has had a
        // chance to run.
        BookingBackend.settle();
        return list;
    }

    @Test
    public void addCouponByCodeThenClaimTheOffered() throws Exception {
        CouponsListActivity list = openMine();
        ListViewLayout coupons = list.findViewById(R.id.lvContent);
        assertEquals(0, BookingBackend.rows(coupons).getCount());

        ((EditText) list.findViewById(R.id.etAddCoupons)).setText("new50");
        list.findViewById(R.id.btnAdd).performClick();
        // Adding completes asynchronously; the test waits for exactly one row instead of reading
        // the count straight after the click.
        assertTrue(BookingBackend.idleUntil(() -> BookingBackend.rows(coupons).getCount() == 1));
        View added = BookingBackend.rows(coupons).getView(0, null, coupons.getLvList());
        assertEquals("50", ((TextView) added.findViewById(R.id.tvBreaks)).getText().toString()); // after the "¥": NEW50 takes 50 off

        // the "receive" link hands the claimable coupons over
        TextView receive = list.findViewById(R.id.tvReceive);
        // The link is expected visible here because coupons are still on offer to this account.
        assertEquals(View.VISIBLE, receive.getVisibility());
        receive.performClick();
        ReceiveCouponActivity claim = BookingBackend.follow(list, ReceiveCouponActivity.class);
        ListViewLayout offered = claim.findViewById(R.id.lvContent);
        ListAdapter rows = BookingBackend.rows(offered);
        int tooth = -1; // the list was loaded before NEW50 was added: claim the other one
        for (int i = 0; i < rows.getCount(); i++) {
            // Scans every offered row and keeps the last index whose code is TOOTH20; tooth stays
            // -1 if none matches.
            tooth = "TOOTH20".equals(((CouponsInfo) rows.getItem(i)).couponCode) ? i : tooth;
        }
        rows.getView(tooth, null, offered.getLvList()).findViewById(R.id.tvUseNow).performClick();
        // Success is read from the latest toast and compared with the app's own string resource,
        // so the check does not depend on the toast's wording.
        assertTrue(BookingBackend.idleUntil(() -> claim.getString(R.string.coupons_receive_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void receiveLinkGoesOnceEveryOfferedCouponIsClaimed() throws Exception {
        // Built through ActivityController rather than open so the test can drive the list's
        // lifecycle: pause and stop while the claim screen is in front, then restart, start and
        // resume after it closes.
        ActivityController<CouponsListActivity> mine = Robolectric.buildActivity(CouponsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponsListActivity.class).putExtra("from", 10000)).setup();
        CouponsListActivity list = mine.get();
        TextView receive = list.findViewById(R.id.tvReceive);
        // No settle here: the wait itself covers the initial load that reveals the receive link.
        assertTrue(BookingBackend.idleUntil(() -> receive.getVisibility() == View.VISIBLE));
        receive.performClick();
        ReceiveCouponActivity claim = BookingBackend.follow(list, ReceiveCouponActivity.class);
        // Matches what the system does to the list once another activity covers it.
        mine.pause().stop();
        ListViewLayout offered = claim.findViewById(R.id.lvContent);
        ListAdapter rows = BookingBackend.rows(offered);
        for (int i = 0; i < rows.getCount(); i++) {
            // The toast is reset before each claim so each wait sees that claim's toast, not one
            // left over from the previous row.
            ShadowToast.reset();
            rows.getView(i, null, offered.getLvList()).findViewById(R.id.tvUseNow).performClick();
            assertTrue(BookingBackend.idleUntil(() -> claim.getString(R.string.coupons_receive_success).equals(ShadowToast.getTextOfLatestToast())));
        }
        claim.finish();
        // Bringing the list back after every offered coupon has been claimed must hide the link;
        // the wait allows the reload after resume to finish.
        mine.restart().start().resume();
        BookingBackend.settle();
        assertTrue(BookingBackend.idleUntil(() -> receive.getVisibility() == View.GONE));
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() throws Exception {
        CouponsListActivity list = openMine();
        list.findViewById(R.id.btnAdd).performClick();
        // An empty code is refused at once: the hint toast is checked straight after the click,
        // with no wait.
        assertEquals(list.getString(R.string.coupons_list_add_coupons_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) list.findViewById(R.id.etAddCoupons)).setText("NOPE1");
        list.findViewById(R.id.btnAdd).performClick();
        // The refusal of an unknown code arrives asynchronously, so its toast text is awaited
        // rather than read at once.
        assertTrue(BookingBackend.idleUntil(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void sessionThatCannotBeRenewedSendsTheUserToLogin() throws Exception {
        // code 2 from the list, then code 3 from session/id: the account is signed out and login opens
        UserAccount account = UserManager.getAccount(RuntimeEnvironment.getApplication());
        // Overwriting the stored account's cookie and user id before the list opens makes the
        // session unusable for every request openMine triggers.
        account.cookie = "EXPIRED";
        account.userId = "UNKNOWN";
        openMine();
        // Login is started on the application rather than on the list activity, so the next
        // started intent is read from the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("login", login.getAction());
        assertFalse(UserManager.isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void couponChosenForABookingIsHandedBack() throws Exception {
        // Adds NEW50 to the account through the backend directly, with no screen, so the chooser
        // has exactly one coupon to offer.
        backend.post("/appService/add/coupons", "couponCode=NEW50");
        // the settlement's "coupon" row for a 300 yuan product (from 10002)
        AppointmentPaymentData.getInstance().clearData();
        // The product carries only what the chooser needs: its code, its hospital and a price of
        // 300 that NEW50's 50 off applies to.
        SettlementShowInfo product = new SettlementShowInfo();
        product.setProductCode("P5001");
        product.setOrgCode("H0101");
        product.setPrice(300);
        CouponsListActivity list = BookingBackend.open(CouponsListActivity.class,
                new Intent().putExtra("from", 10002).putExtra("product_info", product));
        ListViewLayout coupons = list.findViewById(R.id.lvContent);
        assertTrue(BookingBackend.idleUntil(() -> BookingBackend.rows(coupons).getCount() == 1));
        BookingBackend.rows(coupons).getView(0, null, coupons.getLvList()).findViewById(R.id.llCoupons).performClick();
        list.findViewById(R.id.btnSure).performClick();
        // Selecting the row and confirming must finish with result code 3005 for the settlement
        // screen.
        assertEquals(3005, shadowOf(list).getResultCode());
        // The payment data was cleared before the list opened, so the coupon found here can only
        // be this test's choice.
        assertEquals("NEW50", AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
    }
}
