/*
 * Checks the event detail screen opened with an aId extra. It shows the name and address loaded
 * from the backend, starts the event's H5 page from the name, opens the hosting hospital from the
 * address, and lets a signed-up user cancel. setUp keeps the access token from signIn because
 * sign-ups are posted straight to the H5 endpoint, the way the page's form does. The tests watch
 * the activity's detailInfo, cancelled and detailLayout fields to tell when loading and cancelling
 * are done.
 */
package com.zenvonex.official.ui.events;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
import com.zenvonex.official.ui.order.OrdersBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An event opened as "my events" opens it: extra aId; its name leads to the event's H5 page. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    private OrdersBackend backend;
    /**
     * Carried as a form field by the H5 sign-up posts.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        token = backend.signIn("13800138000").accessToken;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheEventAndOpensItsPage() throws Exception {
        EventDetailActivity a = open(EventDetailActivity.class, new Intent().putExtra("aId", 1));
        // The name showing up means the detail request was answered; the address is then set as
        // well and is checked without a wait.
        assertTrue(idleUntil(() -> "健康讲座：科学控糖".equals(text(a.getWindow().getDecorView(), R.id.eventDetailName))));
        assertEquals("北京市朝阳区建国路88号", text(a.getWindow().getDecorView(), R.id.eventDetailAddress));

        tap(a.findViewById(R.id.eventDetailName));
        Intent page = shadowOf(a).getNextStartedActivity();
        // The page URL travels in the avertEvent extra and has to end with this event's id.
        assertTrue(page.getStringExtra("avertEvent").endsWith("activityId=1"));
    }

    @Test
    public void signedUpEventCanBeCancelled() throws Exception {
        // signed up the way the event's H5 page does it (its form posts with the app's token)
        backend.post("/h5/event/signup", "activityId=1&access_token=" + token + "&name=" + OrdersBackend.enc("张三") + "&phone=13800138000");
        EventDetailActivity a = open(EventDetailActivity.class, new Intent().putExtra("aId", 1));
        View cancel = a.findViewById(R.id.eventDetailCancle_ll);
        // The cancel row is checked only once detailInfo is set, after the loaded detail has
        // decided its visibility.
        assertTrue(idleUntil(() -> a.detailInfo != null));
        assertEquals(View.VISIBLE, cancel.getVisibility());

        tap(a.findViewById(R.id.eventDetailCancle));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("再想想", text(dialog, R.id.btnRight));
        assertEquals("确定取消", text(dialog, R.id.btnLeft)); // the button that cancels
        // The left button confirms the cancel; the right one keeps the sign-up.
        dialog.findViewById(R.id.btnLeft).performClick();
        assertTrue(idleUntil(() -> a.cancelled && cancel.getVisibility() == View.GONE));
        // Going back after a cancel leaves the result code at 0, which is RESULT_CANCELED.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, shadowOf(a).getResultCode());
    }

    @Test
    public void addressOpensTheEventsHospital() throws Exception {
        EventDetailActivity a = open(EventDetailActivity.class, new Intent().putExtra("aId", 1));
        // Waits for the detail before tapping the address; the hospital passed on carries orgCode
        // H0101, the one the backend pairs with event 1.
        assertTrue(idleUntil(() -> a.detailInfo != null));
        tap(a.findViewById(R.id.eventDetailAddress));
        Intent hospital = shadowOf(a).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());
        assertEquals("H0101", ((HospitalDetailRequest) hospital.getSerializableExtra("hospital_info")).orgCode);
    }

    @Test
    public void detailsReloadedAfterACancelShowEachFieldOnce() throws Exception {
        backend.post("/h5/event/signup", "activityId=1&access_token=" + token + "&name=" + OrdersBackend.enc("张三") + "&phone=13800138000");
        EventDetailActivity a = open(EventDetailActivity.class, new Intent().putExtra("aId", 1));
        assertTrue(idleUntil(() -> a.detailInfo != null));
        // The cancel reloads the detail, so the signed-up fields must be rebuilt rather than added
        // again; the count below proves there is no duplicate row.
        tap(a.findViewById(R.id.eventDetailCancle));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btnLeft).performClick();
        assertTrue(idleUntil(() -> a.cancelled && a.findViewById(R.id.eventDetailCancle_ll).getVisibility() == View.GONE));
        assertEquals(2, a.detailLayout.getChildCount()); // 姓名, 手机号
    }
}
