/*
 * Checks claiming a coupon from the coupon panel of a physical product page, opened as a channel
 * list item opens it. openProduct loads the page and opens the panel. The two tests differ only in
 * whether the user is signed in, which each test decides itself because setUp does not sign in. A
 * successful claim is checked both on the panel and in the server's coupon list.
 */
package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Claiming a coupon from the coupon panel of a product page (ProductBaseCouponsActivity,
 * here the physical product page as a channel list item opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponClaimTest {

    private Backend backend;

    @Before
    public void setUp() {
        // No sign-in here, so the signed-out test really runs signed out.
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static ProductPhysicalComboDetailActivity openProduct() throws Exception {
        DentistryInfo item = new DentistryInfo();
        // The product is given by code and category alone. Its details and coupons come from the
        // server once settle lets the replies arrive.
        item.productCode = "P5001";
        item.productCategory = 5;
        ProductPhysicalComboDetailActivity product = Backend.open(ProductPhysicalComboDetailActivity.class,
                new Intent().putExtra("dentistry_info", item));
        Backend.settle();
        // Tapping rlCoupon makes the coupon panel llCoupon visible, which every test needs before
        // it can use the coupon list.
        product.findViewById(R.id.rlCoupon).performClick();
        assertEquals(View.VISIBLE, product.findViewById(R.id.llCoupon).getVisibility());
        return product;
    }

    @Test
    public void aSignedInUserClaimsTheCouponAndItBecomesTheirs() throws Exception {
        backend.signIn("13900000001");
        ProductPhysicalComboDetailActivity product = openProduct();
        View claim = Backend.row(product, R.id.lvCoupon, 0).findViewById(R.id.tvUseNow);
        assertEquals(View.VISIBLE, claim.getVisibility());

        // After the claim, the success toast appears, the row's claim button is hidden, and NEW50
        // shows up among the user's coupons with statusType=1.
        claim.performClick();
        assertTrue(Backend.idleUntil(() -> product.getString(R.string.coupons_receive_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, Backend.row(product, R.id.lvCoupon, 0).findViewById(R.id.tvUseNow).getVisibility());
        assertTrue(backend.post(backend.server.baseUrl() + "/appService/coupons/list", "statusType=1").contains("NEW50"));
    }

    @Test
    public void aSignedOutUserIsSentToLoginFirstAndNothingIsClaimed() throws Exception {
        ProductPhysicalComboDetailActivity product = openProduct();
        Backend.row(product, R.id.lvCoupon, 0).findViewById(R.id.tvUseNow).performClick();

        // A claim while signed out starts the "login" action for a result, with request code 5001.
        // The user stays signed out, so nothing is claimed.
        ShadowActivity.IntentForResult login = shadowOf(product).getNextStartedActivityForResult();
        assertEquals("login", login.intent.getAction());
        assertEquals(5001, login.requestCode);
        assertTrue(!UserManager.isLogin(product));
    }
}
