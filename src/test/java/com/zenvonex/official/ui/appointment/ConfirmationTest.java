/*
 * Checks the screen shown after a booking that needs no payment. It is opened with a hand-built
 * AppointSuccessShow describing a physical booking. One test presses the order button and the
 * other presses back. Both read the broadcasts and the next started activity that Robolectric
 * recorded for the screen.
 */
package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The confirmation (AppointSuccessActivity) as the booking form opens it after a booking that
 * needs no payment (appointSuccessShow: from 2 = physical, orderType, name, phone, date, hospital,
 * order number).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationTest {

    /**
     * from 2 marks the booking as physical. The order number and orderType set here are the values
     * the order button must carry on.
     */
    private static AppointSuccessActivity open() {
        AppointSuccessShow show = new AppointSuccessShow();
        show.from = 2;
        show.orderType = 1;
        show.userName = "张三";
        show.userPhone = "13900000001";
        show.regDate = "2026-12-17 07:30-08:30";
        show.orgName = "北京朝阳体检中心";
        show.orderNum = "202612160001";
        show.showRemind = 1;
        return Backend.open(AppointSuccessActivity.class, new Intent().putExtra("appointSuccessShow", show));
    }

    private static Intent lastBroadcast(AppointSuccessActivity screen) {
        // Reads the broadcasts recorded for the application and returns the newest. Each test
        // calls this only after an action that sends one; on an empty list the lookup would throw.
        List<Intent> sent = shadowOf(screen.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void showsTheBookingAndItsOrderButtonAsksHomeToOpenThatOrder() {
        AppointSuccessActivity screen = open();
        assertEquals("张三", Backend.text(screen, R.id.tvName));
        assertEquals("13900000001", Backend.text(screen, R.id.tvPhone));
        assertEquals("2026-12-17 07:30-08:30", Backend.text(screen, R.id.tvTime));
        assertEquals("北京朝阳体检中心", Backend.text(screen, R.id.tvAddress));

        // The order button broadcasts the order detail action with an OrderInfo built from this
        // booking, then starts HomeActivity to show that order.
        screen.findViewById(R.id.btnOrder).performClick();
        Intent order = lastBroadcast(screen);
        assertEquals("com.zenvonex.official.order.detail", order.getAction());
        OrderInfo info = (OrderInfo) order.getSerializableExtra("order_info");
        assertEquals("202612160001", info.orderNum);
        assertEquals(1, info.orderType);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesForHomeInsteadOfReturningToTheForm() {
        AppointSuccessActivity screen = open();
        // onKeyDown returns true, so the back key is consumed. Instead of returning to the form,
        // the screen broadcasts the home-back action, starts HomeActivity and finishes.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("com.zenvonex.home.back", lastBroadcast(screen).getAction());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
