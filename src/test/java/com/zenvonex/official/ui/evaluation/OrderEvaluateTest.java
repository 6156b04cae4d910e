/*
 * Drives rating an order from the order list through an OrdersBackend session. An order placed for
 * yesterday shows under the to-rate tab. It is rated in a dialog with four stars, the first loaded
 * tag and a text, and is then read back. The result is checked two ways: the backend's stored
 * order and evaluate record show what the dialog sent, and the all tab shows the review in
 * read-only form.
 */
package com.zenvonex.official.ui.evaluation;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.order.OrderListActivity;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Rating an order from the list's "to rate" tab, then reading the review back. */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluateTest {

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
    public void ratesAServedOrderWithStarsTagAndTextThenShowsTheReview() throws Exception {
        // the exam day was yesterday: the stand-in has moved the order on to "to rate"
        String num = backend.placeCardOrder(LocalDate.now().minusDays(1));
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        // With a single order on the account, row 0 of this tab has to be the order just placed.
        tap(list.findViewById(R.id.order_status_unEvaluate));
        ListView lv = ((XPullListview) list.findViewById(R.id.XPullListview)).getRefreshableView();
        View card = row(lv, 0);
        assertEquals(list.getString(R.string.order_list_btn_status_5), text(card, R.id.btnOrder1));

        tap(card.findViewById(R.id.btnOrder1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.orderEvaluateStar4));
        // Picking star 4 updates the caption without a wait, unlike the tags below, which appear
        // only later.
        assertEquals(list.getString(R.string.order_evaluate_star4), text(sheet.getWindow().getDecorView(), R.id.orderEvaluateText));
        // Tags load after a star is chosen, so this polls until the first tag view exists and has
        // text before tapping it.
        assertTrue(idleUntil(() -> sheet.findViewById(R.id.order_evaluate_tag1) != null
                && text(sheet.getWindow().getDecorView(), R.id.order_evaluate_tag1).length() > 0));
        View tag = sheet.findViewById(R.id.order_evaluate_tag1);
        // Keeps the shown tag text so the saved record can be matched against exactly what the
        // user picked.
        String tagText = ((TextView) tag).getText().toString();
        tap(tag);
        ((EditText) sheet.findViewById(R.id.orderEvaluateEditText)).setText("医生很耐心");
        tap(sheet.findViewById(R.id.orderEvaluateButton));

        // The dialog closing marks the end of the submit, so backend reads are made only after it.
        assertTrue(idleUntil(() -> !sheet.isShowing()));
        JSONObject order = backend.order(num);
        assertEquals(6, order.getIntValue("circleStatus"));
        // Reads the review back through the evaluate endpoint and takes results[0]; starLevel
        // comes back as a string, hence "4".
        JSONObject saved = JSON.parseObject(backend.post("/appService/order/evaluate", "orderNum=" + num))
                .getJSONArray("results").getJSONObject(0);
        assertEquals("4", saved.getString("starLevel"));
        assertEquals(tagText, saved.getJSONArray("tags").getString(0));
        // the refresh broadcast reloads the tab, which the rated order has left
        assertTrue(idleUntil(() -> list.findViewById(R.id.order_empty_sv).getVisibility() == View.VISIBLE));

        // Under the all tab the rated order is row 0 again, now showing the view-review label on
        // the same button.
        tap(list.findViewById(R.id.order_status_all));
        View rated = row(lv, 0);
        assertEquals(list.getString(R.string.order_list_btn_evaluation_check), text(rated, R.id.btnOrder1));
        tap(rated.findViewById(R.id.btnOrder1));
        Dialog review = ShadowDialog.getLatestDialog();
        // The saved text has to load into the review dialog; the hidden submit button then marks
        // it as read-only.
        assertTrue(idleUntil(() -> "医生很耐心".equals(text(review.getWindow().getDecorView(), R.id.orderEvaluateEditText))));
        assertEquals(View.GONE, review.findViewById(R.id.orderEvaluateButton).getVisibility());
    }
}
