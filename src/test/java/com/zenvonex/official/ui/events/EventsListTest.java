/*
 * Checks the "my events" list and the message a sign-up leaves behind. After a sign-up posted
 * straight to the H5 endpoint, as the event page's form does, the list's first row shows that
 * event's name and status. Clicking the row starts the detail with the event's aId, and the
 * message list's first row opens the event's H5 page. The account from signIn supplies the access
 * token for those posts, and TestBackend.post sends them to the backend's base URL.
 */
package com.zenvonex.official.ui.events;

import com.zenvonex.official.view.ListViewLayout;
import com.zenvonex.official.ui.info.MessageActivity;
import com.zenvonex.official.ui.AdvertH5Activity;
import static com.zenvonex.official.ui.order.OrdersBackend.enc;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.official.R;
import com.zenvonex.official.TestBackend;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event the user signed up for on its H5 page is listed under "my events" and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    private OrdersBackend backend;
    /**
     * Kept for its access token, which the sign-up posts carry as a form field.
     */
    private UserAccount account;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        account = backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signedUpEventIsListedAndOpensItsDetail() throws Exception {
        // the event page's form posts the sign-up with the token the app hands it (zenvonex.clickOnAndroidGetUserInfo)
        TestBackend.post(backend.server.baseUrl() + "/h5/event/signup", "activityId=2&access_token=" + account.accessToken
                + "&name=" + enc("张三") + "&phone=13800138000", null);

        // Opened after the sign-up, so the first load already includes event 2.
        EventsListActivity a = open(EventsListActivity.class, new Intent());
        ListView list = ((XPullListview) a.findViewById(R.id.XPullListview)).getRefreshableView();
        View first = row(list, 0);
        assertEquals("免费血压血糖测量", text(first, R.id.tvActivityName));
        // 报名中 is the status the row shows while the event is still open for sign-up.
        assertEquals("报名中", text(first, R.id.tvActivityStatus));

        list.performItemClick(first, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // aId has to be 2, the event signed up for; 0 is only the fallback for a missing extra.
        assertEquals(2, detail.getIntExtra("aId", 0));
    }

    /** Message type 18: the sign-up leaves a message that opens the event's page. */
    @Test
    public void theSignUpMessageOpensTheEventPage() throws Exception {
        TestBackend.post(backend.server.baseUrl() + "/h5/event/signup", "activityId=2&access_token=" + account.accessToken
                + "&name=" + enc("张三") + "&phone=13800138000", null);
        MessageActivity messages = open(MessageActivity.class, new Intent());
        // The messages sit inside a ListViewLayout, so the inner list comes from getLvList().
        ListView list = ((ListViewLayout) messages.findViewById(R.id.lvContent)).getLvList();
        list.performItemClick(row(list, 0), 0, 0);
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(AdvertH5Activity.class.getName(), page.getComponent().getClassName());
        // The page URL is the backend's base URL, the activity path with the event id, and a
        // trailing ?android marker.
        assertEquals(backend.server.baseUrl() + "/h5/activity/2?android", page.getStringExtra("avertEvent"));
    }
}
