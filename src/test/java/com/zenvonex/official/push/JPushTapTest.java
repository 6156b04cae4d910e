/*
 * Tests that tapping a push about an order or a report opens the matching screen. The first two
 * tests broadcast the JPush "notification opened" intent with a JSON extra whose messageType picks
 * the target: "9" with an order number opens OrderDetailActivity, and "5" opens HomeActivity on
 * its reports tab. The third test hands a Umeng message to PushAgent and takes the service intent
 * that delivery starts. It runs MyPushIntentService on that intent itself, then opens the intent
 * saved in the posted notification. Every test reads the first started activity or service after
 * the app has settled, and needs the signed-in user from setUp.
 */
package com.zenvonex.official.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.home.MyReportsFragment;
import com.zenvonex.official.ui.order.OrderDetailActivity;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.official.ui.setting.MineBackend;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user taps a push notification (JPush, Umeng) about an order; the order's detail opens from the stand-in.
 * A tapped report notification opens Home on the reports tab with the user's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushTapTest {

    /**
     * Each test gets a fresh instance: setUp signs a fixed mobile number in and tearDown calls
     * stop, so each test starts signed in.
     */
    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappedOrderNotificationOpensThatOrder() throws Exception {
        // The returned order number is matched twice: inside the pushed payload and in the detail
        // screen's text.
        String num = backend.placeUnpaidOrder();
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package and the payload sits under the JPush extra key;
        // messageType "9" with orderType and orderNumber is the case expected to route to the
        // order detail.
        Intent tapped = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA",
                        "{\"messageType\":\"9\",\"orderType\":\"1\",\"orderNumber\":\"" + num + "\"}");
        app.sendBroadcast(tapped);
        // The broadcast alone only queues the receiver, so the app is let settle before the
        // started activity is read.
        MineBackend.settle();

        // getNextStartedActivity removes the intent it returns, so the assertions below all work
        // on this single read.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        OrderDetailActivity detail = MineBackend.open(opened);
        TextView number = detail.findViewById(R.id.tvOrderNum);
        // The number appears asynchronously and only has to be contained in the text, so a prefix
        // or label around it still passes.
        assertTrue(MineBackend.idleUntil(() -> number.getText().toString().contains(num)));
    }

    @Test
    public void tappedReportNotificationOpensHomeOnTheReportsTab() throws Exception {
        // The test's own request prepares the user's data, so the reports list checked at the end
        // holds exactly one row.
        backend.post("/appService/add/report/by/card", "cardNum=8800100001&password=123456");
        Application app = RuntimeEnvironment.getApplication();
        Intent tapped = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"messageType\":\"5\"}");
        app.sendBroadcast(tapped);
        MineBackend.settle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        HomeActivity home = MineBackend.open(opened);
        // Index 3 of the fragments array is taken as the reports tab; the cast throws if another
        // fragment sits there.
        MyReportsFragment reports = (MyReportsFragment) home.fragments[3];
        assertTrue(home.findViewById(R.id.bottom_menu_report).isSelected());
        // The selected bottom button and the unhidden fragment together show that the reports tab
        // is the one in front.
        assertFalse(reports.isHidden());
        ListView list = reports.getView().findViewById(R.id.lvList);
        assertTrue(MineBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
    }

    /** A Umeng message about an order reaches the app's push service, which posts a notification opening that order. */
    @Test
    public void umengOrderMessageNotifiesAndOpensThatOrder() throws Exception {
        String num = backend.placeUnpaidOrder();
        Application app = RuntimeEnvironment.getApplication();
        // The body sets after_open to go_activity, activity "9" and the text; the order details
        // travel in extra, as they do in the JPush payload.
        PushAgent.getInstance(app).deliverMessage(app, "{\"body\":{\"after_open\":\"go_activity\",\"activity\":\"9\",\"text\":\"订单待支付\"},"
                + "\"extra\":{\"orderType\":\"1\",\"orderNumber\":\"" + num + "\"}}");
        Intent delivered = shadowOf(app).getNextStartedService();
        assertNotNull("the message reached no service", delivered);
        // The service is built from the delivered intent and given one start command, with flags 0
        // and startId 1.
        Robolectric.buildService(MyPushIntentService.class, delivered).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted; a duplicate post would fail the wait.
        assertTrue(MineBackend.idleUntil(() -> shadowOf(notifications).size() == 1));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("订单待支付", shadowOf(shown).getContentText().toString());

        // The shadow of the content PendingIntent returns the Intent it would launch, and that
        // Intent is opened as a tap would open it.
        OrderDetailActivity detail = MineBackend.open(shadowOf(shown.contentIntent).getSavedIntent());
        TextView number = detail.findViewById(R.id.tvOrderNum);
        assertTrue(MineBackend.idleUntil(() -> number.getText().toString().contains(num)));
    }
}
