package com.zenvonex.official.ui.events;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.order.OrdersBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event opened as "my events" opens it (V2): extra aId; its name leads to the event's H5 page. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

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
    public void showsTheEventAndOpensItsPage() throws Exception {
        EventDetailActivity a = open(EventDetailActivity.class, new Intent().putExtra("aId", 1));
        assertTrue(idleUntil(() -> "健康讲座：科学控糖".equals(text(a.getWindow().getDecorView(), R.id.eventDetailName))));
        assertEquals("北京市朝阳区建国路88号", text(a.getWindow().getDecorView(), R.id.eventDetailAddress));

        tap(a.findViewById(R.id.eventDetailName));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertTrue(page.getStringExtra("avertEvent").endsWith("activityId=1"));
    }
}
