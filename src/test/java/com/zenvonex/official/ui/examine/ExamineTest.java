package com.zenvonex.official.ui.examine;

import com.zenvonex.official.view.ListViewLayout;
import com.zenvonex.official.ui.info.MessageActivity;
import com.zenvonex.official.entity.MessageInfo;
import android.widget.ListView;
import static org.robolectric.Shadows.shadowOf;
import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.order.OrderListActivity;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;

/** Exam-day guide bill (also from the order list), rating a finished item and the hospital against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamineTest {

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

    private static View firstRow(ExamineActivity a) {
        return a.detailFragment.listView.getAdapter().getView(0, null, a.detailFragment.listView);
    }

    /**
     * Today's guide starts with nothing done; each 刷新 finds one more item done. A 👍 on the done item is
     * thanked and shown as rated; once every item is done the same guide asks for the hospital rating.
     */
    @Test
    public void showsTheBillAndRatesAFinishedItem() throws Exception {
        String num = backend.placeCardOrder(LocalDate.now());
        // As the order detail's start button passes it (orderDetailInfo.appoinmentId).
        Intent intent = new Intent();
        intent.putExtra("appointmentId", backend.order(num).getString("appoinmentId"));
        ExamineActivity a = open(ExamineActivity.class, intent);

        assertTrue(idleUntil(() -> a.detailFragment != null && a.detailFragment.listView != null
                && a.detailFragment.listView.getAdapter() != null && a.detailFragment.listView.getAdapter().getCount() > 0));
        assertEquals(a.getString(R.string.examing_user_name, "张三"), text(a.getWindow().getDecorView(), R.id.tvName));
        assertEquals(a.getString(R.string.examing_user_sex, "男"), text(a.getWindow().getDecorView(), R.id.tvSex));
        int items = a.detailFragment.listView.getAdapter().getCount();
        View root = a.getWindow().getDecorView();
        assertTrue(text(root, R.id.examine_tips).endsWith("共" + items + "项，已完成0项"));
        assertEquals(View.GONE, firstRow(a).findViewById(R.id.scoreLayout).getVisibility());
        // the guide's queue message, asked for after the bill, is in before the user refreshes: a later reply
        // would mark the first item as in progress again on the refreshed list
        OrdersBackend.settle();

        tap(a.findViewById(R.id.btn_refresh));
        assertTrue(idleUntil(() -> text(root, R.id.examine_tips).endsWith("已完成1项")));
        View first = row(a.detailFragment.listView, 0);
        assertTrue(text(first, R.id.title).length() > 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.icon_status).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnPraise).getVisibility());
        tap(first.findViewById(R.id.btnPraise));
        assertTrue(idleUntil(() -> "感谢您的反馈".equals(lastToast())));
        assertTrue(idleUntil(() -> firstRow(a).findViewById(R.id.tvEvaluateDone).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, firstRow(a).findViewById(R.id.btnPraise).getVisibility());
        // the reload after the rating found the next item done
        assertTrue(text(root, R.id.examine_tips).endsWith("已完成2项"));

        for (int done = 3; done <= items; done++) {
            String count = "已完成" + done + "项";
            tap(a.findViewById(R.id.btn_refresh));
            assertTrue(idleUntil(() -> text(root, R.id.examine_tips).endsWith(count)));
        }
        assertTrue(idleUntil(() -> a.findViewById(R.id.evaluate_ratingbar) != null && a.findViewById(R.id.evaluate_ratingbar).isShown()));
    }

    /** Once every item is done the guide shows the hospital rating; a star is asked for, a low one needs a comment, 4 stars are sent with the default comment. */
    @Test
    public void aFinishedCheckupAsksForTheHospitalRating() throws Exception {
        String num = backend.placeCardOrder(LocalDate.now().minusDays(1));
        ExamineActivity a = open(ExamineActivity.class, new Intent().putExtra("appointmentId", backend.order(num).getString("appoinmentId")));
        assertTrue(idleUntil(() -> a.findViewById(R.id.evaluate_ratingbar) != null && a.findViewById(R.id.evaluate_ratingbar).isShown()));
        assertTrue(a.detailFragment.isHidden());
        RatingBar stars = a.findViewById(R.id.evaluate_ratingbar);

        tap(a.findViewById(R.id.evaluate_submit));
        assertEquals("请为我们评个星吧", lastToast());
        stars.setRating(2);
        tap(a.findViewById(R.id.evaluate_submit));
        assertEquals("欢迎您提出宝贵意见，我们务必努力改正", lastToast());

        stars.setRating(4);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            tap(a.findViewById(R.id.evaluate_submit));
            assertTrue(idleUntil(() -> "感谢您的反馈".equals(lastToast())));
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString("UTF-8").contains("hospital/satisfaction {degree=4, comment=还有改进空间}"));
        assertEquals(3001, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /** Message type 6: the day before a booked check-up the server leaves a reminder that opens the exam-day sheet. */
    @Test
    public void aReminderTheDayBeforeTheCheckupOpensItsExamDaySheet() throws Exception {
        String num = backend.placeCardOrder(LocalDate.now().plusDays(1));
        MessageActivity messages = open(MessageActivity.class, new Intent());
        ListView list = ((ListViewLayout) messages.findViewById(R.id.lvContent)).getLvList();
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        for (int i = 0; i < 2; i++) {
            if ("6".equals(((MessageInfo) list.getAdapter().getItem(i)).messageIconType)) {
                list.performItemClick(row(list, i), i, i);
            }
        }
        Intent sheet = shadowOf(messages).getNextStartedActivity();
        assertEquals(ExamineActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(backend.order(num).getString("appoinmentId"), sheet.getStringExtra("appointmentId"));
    }

    /** On the day of the check-up the order is "体检中" and its button opens the exam-day sheet. */
    @Test
    public void todaysCheckupOpensItsGuideBillFromTheOrderList() throws Exception {
        backend.placeCardOrder(LocalDate.now());
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        View card = row(((XPullListview) list.findViewById(R.id.XPullListview)).getRefreshableView(), 0);
        assertEquals(list.getString(R.string.order_list_btn_status_4), text(card, R.id.btnOrder1));

        tap(card.findViewById(R.id.btnOrder1));
        ExamineActivity a = follow(list, ExamineActivity.class);
        assertTrue(idleUntil(() -> a.detailFragment != null && a.detailFragment.listView != null
                && a.detailFragment.listView.getAdapter() != null && a.detailFragment.listView.getAdapter().getCount() > 0));
        assertEquals(a.getString(R.string.examing_user_name, "张三"), text(a.getWindow().getDecorView(), R.id.tvName));
        assertTrue(text(a.getWindow().getDecorView(), R.id.examine_tips).endsWith("已完成0项"));
        assertNull(a.findViewById(R.id.evaluate_ratingbar));
        // the queue message it asks for next is answered, not refused
        OrdersBackend.settle();
        assertNotEquals("服务器繁忙，请稍后重试", lastToast());
        // it names the first item not yet done; nobody booked ahead at this hospital today, so that item is 检查中
        assertTrue(idleUntil(() -> firstRow(a).findViewById(R.id.tvWaitInfo).getVisibility() == View.VISIBLE));
        assertEquals("检查中", text(firstRow(a), R.id.tvWaitInfo));
        assertEquals(View.GONE, row(a.detailFragment.listView, 1).findViewById(R.id.tvWaitInfo).getVisibility());
    }
}
