/*
 * Exercises the valuable-card screens against a BookingBackend with a signed-in account, created
 * fresh for each test. Cards are bound either through the bind screen or by posting to the backend
 * directly, then ValuableCardListActivity is opened with a "from" extra that selects its mode:
 * 10000 for the account's own list, 10002 for choosing cards during a settlement. Rows are read
 * through BookingBackend.rows and started screens through follow, so each test walks from list to
 * bind, QR payment, pay result or payment records. Scrolling helpers deliver the end-of-list event
 * by hand to test paging.
 */
package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.QrPaySuccessInfo;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.ui.valuablecard.BindValuableCardActivity;
import com.zenvonex.official.ui.valuablecard.PaySuccessActivity;
import com.zenvonex.official.ui.valuablecard.QrCodePayActivity;
import com.zenvonex.official.ui.valuablecard.ValuableCardListActivity;
import com.zenvonex.official.view.ListViewLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** My valuable cards, binding one, paying at the counter with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class ValuableCardTest {

    private BookingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new BookingBackend();
        // Each test starts signed in, so the screens reach the backend with this account's
        // session.
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Sets both fields and returns the same activity for chaining; an empty password is used to
     * check that the bind button stays disabled.
     */
    private static BindValuableCardActivity fill(BindValuableCardActivity bind, String num, String pwd) {
        ((ClearEditText) bind.findViewById(R.id.etCardNum)).setText(num);
        ((ClearEditText) bind.findViewById(R.id.etCardPwd)).setText(pwd);
        return bind;
    }

    @Test
    public void bindCardThenPayWithItsQrCode() throws Exception {
        // The account tab's "my cards" opens the list with from=10000
        ValuableCardListActivity list = BookingBackend.open(ValuableCardListActivity.class, new Intent().putExtra("from", 10000));
        ListViewLayout cards = list.findViewById(R.id.lvContent);
        BookingBackend.settle();
        // A fresh account has no cards, so the list starts empty.
        assertEquals(0, BookingBackend.rows(cards).getCount());

        list.findViewById(R.id.rlAdd).performClick();
        // Peeking leaves the start request queued so follow can still take it; its intent is kept
        // to return the bind result to the list later.
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        BindValuableCardActivity bind = fill(BookingBackend.follow(list, BindValuableCardActivity.class), "6600000001", "111111");
        bind.findViewById(R.id.btnBind).performClick();
        // The bind screen finishes only after the backend accepts the card.
        assertTrue(BookingBackend.idleUntil(bind::isFinishing));
        assertEquals(1002, shadowOf(bind).getResultCode());

        // Returning result 1002 with the saved request is what makes the list reload and show the
        // new card.
        shadowOf(list).receiveResult(request, 1002, null);
        assertTrue(BookingBackend.idleUntil(() -> BookingBackend.rows(cards).getCount() == 1));
        View row = BookingBackend.rows(cards).getView(0, null, cards.getLvList());
        int daysLeft = ((ValuableCardInfo) BookingBackend.rows(cards).getItem(0)).remainingDate;
        // The label is built from the row item's remainingDate; for example, 30 days gives
        // "剩余30天".
        assertEquals("剩余" + daysLeft + "天", ((TextView) row.findViewById(R.id.tvRest)).getText().toString());
        row.findViewById(R.id.ivOffLineUsed).performClick();

        QrCodePayActivity qr = BookingBackend.follow(list, QrCodePayActivity.class);
        assertEquals("卡号：6600000001", ((TextView) qr.findViewById(R.id.tvCardNum)).getText().toString());
        ImageView code = qr.findViewById(R.id.ivQRCode);
        // The QR image is polled until it is a BitmapDrawable, which shows the code has been
        // drawn.
        assertTrue(BookingBackend.idleUntil(() -> code.getDrawable() instanceof BitmapDrawable));

        // the pay push arrives as a broadcast: the result screen replaces the QR code. Android hands a
        // receiver registered by an activity that activity as its context (Robolectric would hand its base context)
        QrPaySuccessInfo paid = new QrPaySuccessInfo();
        paid.hospName = "北京朝阳体检中心";
        paid.payPrice = "120.00";
        // The receiver is invoked directly with the pay-success action and a QrPaySuccessInfo
        // extra instead of sending a broadcast.
        qr.receiver.onReceive(qr, new Intent("com.zenvonex.official.success").putExtra("qrPaySuccessInfo", paid));
        assertTrue(qr.isFinishing());
        PaySuccessActivity done = BookingBackend.follow(qr, PaySuccessActivity.class);
        // The amount shown is the payPrice carried by the broadcast, 120.00.
        assertEquals("120.00", ((TextView) done.findViewById(R.id.tvAmount)).getText().toString());
    }

    @Test
    public void bindButtonWaitsForBothFieldsAndServerRefusalIsShown() throws Exception {
        BindValuableCardActivity bind = BookingBackend.open(BindValuableCardActivity.class, new Intent());
        View button = bind.findViewById(R.id.btnBind);
        fill(bind, "6600000001", "");
        // The button stays disabled until both fields hold text.
        assertFalse(button.isEnabled());
        fill(bind, "6600000001", "000000");
        assertTrue(button.isEnabled());
        button.performClick();
        BookingBackend.settle();
        // Password 000000 is refused by the backend, so the screen stays open and the toast is any
        // message other than the bind-success string.
        assertFalse(bind.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.getTextOfLatestToast().equals(bind.getString(R.string.service_list_bind_card_success)));
    }

    @Test
    public void expiredSessionIsRenewedAndTheBindRetried() throws Exception {
        // code 2: the app fetches a new session (session/id) and sends the bind again
        UserManager.getAccount(RuntimeEnvironment.getApplication()).cookie = "EXPIRED";
        BindValuableCardActivity bind = fill(BookingBackend.open(BindValuableCardActivity.class, new Intent()), "6600000002", "222222");
        bind.findViewById(R.id.btnBind).performClick();
        assertTrue(BookingBackend.idleUntil(bind::isFinishing));
        assertEquals(1002, shadowOf(bind).getResultCode());
    }

    @Test
    public void cardsChosenForABookingStopOnceThePriceIsCovered() throws Exception {
        // Both cards are bound straight through the backend, skipping the bind screen.
        backend.post("/appService/bind/card", "cardNum=6600000001&password=111111");
        backend.post("/appService/bind/card", "cardNum=6600000002&password=222222");
        // the settlement's "valuable card" row: a 300 yuan product (from 10002), nothing paid by coupon yet
        AppointmentPaymentData.getInstance().clearData();
        AppointmentPaymentData.getInstance().setTotalPayPrice(300);
        SettlementShowInfo product = new SettlementShowInfo();
        product.setProductCode("P5001");
        product.setOrgCode("H0101");
        product.setPrice(300);
        ValuableCardListActivity list = BookingBackend.open(ValuableCardListActivity.class,
                new Intent().putExtra("from", 10002).putExtra("product_info", product));
        ListViewLayout cards = list.findViewById(R.id.lvContent);
        assertTrue(BookingBackend.idleUntil(() -> BookingBackend.rows(cards).getCount() == 2));

        // The toast after the second tap shows that the first chosen card already covers the 300
        // total, so the second card is not added.
        BookingBackend.rows(cards).getView(0, null, cards.getLvList()).findViewById(R.id.llCard).performClick();
        BookingBackend.rows(cards).getView(1, null, cards.getLvList()).findViewById(R.id.llCard).performClick();
        assertEquals(list.getString(R.string.valuable_card_pay_enough), ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.btnSure).performClick();
        // Confirming returns 2101, and only the one covering card remains in
        // AppointmentPaymentData.
        assertEquals(2101, shadowOf(list).getResultCode());
        assertEquals(1, AppointmentPaymentData.getInstance().getValuableCardInfos().size());
    }

    /** Binds valuable card 6600000001 (500 yuan) and books P5001 (199 yuan) paid with it; returns the order. */
    private JSONObject bookingPaidWithACard() throws Exception {
        backend.post("/appService/bind/card", "cardNum=6600000001&password=111111");
        // The card id is read from results[0].pageRecord[0] of the card list, the only card bound
        // so far.
        long cardId = JSON.parseObject(backend.post("/appService/card/list", "pageNo=1")).getJSONArray("results")
                .getJSONObject(0).getJSONArray("pageRecord").getJSONObject(0).getLongValue("cardId");
        Calendar day = Calendar.getInstance();
        // A Saturday moves two days to Monday, and any other day moves one, so the booking never
        // falls on a Sunday; a Friday gives Saturday.
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 2 : 1); // no bookings on Sundays
        // The JSON body books P5001 at H0101 on that day with the card's id in cardNoList; the
        // first result is returned as the order.
        return JSON.parseObject(backend.post("/appService/product/physical/appoint", "{\"productCode\":\"P5001\","
                + "\"hospitalId\":\"H0101\",\"regDate\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + "\","
                + "\"medUserInfo\":{\"medUserName\":\"张三\"},\"cardNoList\":[" + cardId + "]}"))
                .getJSONArray("results").getJSONObject(0);
    }

    /** The record dialog's list, once the dialog shows (over the progress dialog shown while loading). */
    private static ListViewLayout records() throws Exception {
        // Checking only the latest dialog could find the progress dialog, which has no lvContent,
        // so the wait continues until the records dialog itself is showing.
        assertTrue(BookingBackend.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.lvContent) != null;
        }));
        return ShadowDialog.getLatestDialog().findViewById(R.id.lvContent);
    }

    /** The list stops scrolling at its end, which loads the next page. */
    private static void scrollToEnd(ListViewLayout layout) {
        // Scrolling far past the end puts the last row in view; the idle state change is then
        // delivered by hand to the nearest XPullListview ancestor, where the end-of-list check
        // runs.
        layout.getLvList().scrollListBy(10000);
        View v = layout.getLvList();
        // Walks up the parents; without an XPullListview ancestor the walk reaches null and
        // throws.
        while (!(v instanceof XPullListview)) {
            v = (View) v.getParent();
        }
        ((XPullListview) v).onScrollStateChanged(layout.getLvList(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aCardThatPaidForABookingShowsThatPaymentInItsRecords() throws Exception {
        JSONObject order = bookingPaidWithACard();

        ValuableCardListActivity list = BookingBackend.open(ValuableCardListActivity.class, new Intent().putExtra("from", 10000));
        ListViewLayout cards = list.findViewById(R.id.lvContent);
        assertTrue(BookingBackend.idleUntil(() -> BookingBackend.rows(cards).getCount() == 1));
        View row = BookingBackend.rows(cards).getView(0, null, cards.getLvList());
        // The balance is 500 minus the 199 booking, which is 301.
        assertEquals("¥301.0", ((TextView) row.findViewById(R.id.tvSurplus)).getText().toString());
        row.findViewById(R.id.tvPayInfo).performClick();

        ListViewLayout records = records();
        assertEquals(1, BookingBackend.rows(records).getCount());
        View record = BookingBackend.rows(records).getView(0, null, records.getLvList());
        assertEquals(list.getString(R.string.valuable_card_record_type_2), ((TextView) record.findViewById(R.id.tvType)).getText().toString());
        // The record shows the 199 payment as a negative amount, and its order number matches the
        // booking's.
        assertEquals("-199.0", ((TextView) record.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(order.getString("orderNum"), ((TextView) record.findViewById(R.id.tvOrderNum)).getText().toString());
    }

    @Test
    public void scrollingPastTheLastRecordLeavesTheCardListsPagingAlone() throws Exception {
        bookingPaidWithACard();
        ValuableCardListActivity list = BookingBackend.open(ValuableCardListActivity.class, new Intent().putExtra("from", 10000));
        ListViewLayout cards = list.findViewById(R.id.lvContent);
        assertTrue(BookingBackend.idleUntil(() -> BookingBackend.rows(cards).getCount() == 1));
        BookingBackend.rows(cards).getView(0, null, cards.getLvList()).findViewById(R.id.tvPayInfo).performClick();
        ListViewLayout records = records();

        // Clearing toasts first means only a toast raised by this scroll can satisfy the wait.
        ShadowToast.reset();
        scrollToEnd(records); // no second page of records
        assertTrue(BookingBackend.idleUntil(() -> list.getString(R.string.pavo_msg_list_show_end).equals(ShadowToast.getTextOfLatestToast())));
        // The end toast, with the count still at one, shows no duplicate page was appended.
        assertEquals(1, BookingBackend.rows(records).getCount());

        ShadowToast.reset();
        scrollToEnd(cards); // nor of cards: the one card is not listed again
        assertTrue(BookingBackend.idleUntil(() -> list.getString(R.string.pavo_msg_list_show_end).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, BookingBackend.rows(cards).getCount());
    }

    @Test
    public void comingBackAfterScrollingToTheEndListsEachCardOnce() throws Exception {
        backend.post("/appService/bind/card", "cardNum=6600000001&password=111111");
        // Built through an ActivityController, not open, so the test can drive its lifecycle by
        // hand below.
        ActivityController<ValuableCardListActivity> mine = Robolectric.buildActivity(ValuableCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ValuableCardListActivity.class).putExtra("from", 10000)).setup();
        ListViewLayout cards = mine.get().findViewById(R.id.lvContent);
        assertTrue(BookingBackend.idleUntil(() -> BookingBackend.rows(cards).getCount() == 1));
        ShadowToast.reset();
        scrollToEnd(cards);
        // Any toast means the end-of-list check has run for the card list.
        assertTrue(BookingBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));

        mine.pause().stop().restart().start().resume(); // e.g. back from the card's QR code
        BookingBackend.settle();
        // Still one row after the restart: the reload replaces the list rather than appending to
        // the rows already loaded.
        assertEquals(1, BookingBackend.rows(cards).getCount());
    }
}
