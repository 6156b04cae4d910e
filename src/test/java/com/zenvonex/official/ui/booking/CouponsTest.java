package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.coupons.CouponsListActivity;
import com.zenvonex.official.ui.coupons.ReceiveCouponActivity;
import com.zenvonex.official.view.ListViewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs D5–D6: my coupons, adding one by its code, claiming the ones on offer. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    private BookingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new BookingBackend();
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static CouponsListActivity openMine() throws Exception {
        // T4 "my coupons" opens the list with from=10000
        CouponsListActivity list = BookingBackend.open(CouponsListActivity.class, new Intent().putExtra("from", 10000));
        BookingBackend.settle();
        return list;
    }

    @Test
    public void addCouponByCodeThenClaimTheOffered() throws Exception {
        CouponsListActivity list = openMine();
        ListViewLayout coupons = list.findViewById(R.id.lvContent);
        assertEquals(0, ValuableCardTest.rows(coupons).getCount());

        ((EditText) list.findViewById(R.id.etAddCoupons)).setText("new50");
        list.findViewById(R.id.btnAdd).performClick();
        assertTrue(BookingBackend.idleUntil(() -> ValuableCardTest.rows(coupons).getCount() == 1));

        // the "receive" link hands the claimable coupons over
        TextView receive = list.findViewById(R.id.tvReceive);
        assertEquals(View.VISIBLE, receive.getVisibility());
        receive.performClick();
        ReceiveCouponActivity claim = BookingBackend.follow(list, ReceiveCouponActivity.class);
        ListViewLayout offered = claim.findViewById(R.id.lvContent);
        assertTrue(ValuableCardTest.rows(offered).getCount() > 0);
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() throws Exception {
        CouponsListActivity list = openMine();
        list.findViewById(R.id.btnAdd).performClick();
        assertEquals(list.getString(R.string.coupons_list_add_coupons_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) list.findViewById(R.id.etAddCoupons)).setText("NOPE1");
        list.findViewById(R.id.btnAdd).performClick();
        assertTrue(BookingBackend.idleUntil(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast())));
    }
}
