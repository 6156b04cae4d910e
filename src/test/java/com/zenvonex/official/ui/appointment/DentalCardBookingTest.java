package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.appointment.combodetail.CardDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A dentistry card's service on the dental tab of the card screen -> the service page ->
 * its clinics (SelectHospitalActivity type 3) -> a time slot -> the booking form -> booked on the card.
 */
@RunWith(RobolectricTestRunner.class)
public class DentalCardBookingTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
        backend.post(backend.server.baseUrl() + "/appService/bind/personal/card", "cardNum=8800200001&password=123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aDentistryCardServiceIsBookedAtAClinicForThePickedSlot() throws Exception {
        // an add-on ticked earlier in this session on a check-up card's add-on screen (its real-time price request)
        backend.post(backend.server.baseUrl() + "/appService/add/pkg/card/real/time",
                "{\"pageType\":1,\"operType\":\"1\",\"codes\":[{\"mainCode\":\"A01\",\"minorCode\":\"A01-1\"}]}");
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent().putExtra("from", 1));
        View card = Backend.row(cards, R.id.lvList, 0);
        assertEquals("单项服务卡", ((TextView) card.findViewById(R.id.tvCardType)).getText().toString()); // cardType 0: one service
        SelectHospitalActivity clinics = clinicsOfTheCardsService(cards);
        assertEquals(3, clinics.getIntent().getIntExtra("select_hospital_type", 0));

        Backend.row(clinics, R.id.lvHospital, 0).findViewById(R.id.btnNext).performClick();
        Backend.settle();
        ListView slots = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvIdType);
        touch(slots.getAdapter().getView(1, null, slots).findViewById(R.id.llIdType), 1, 1);
        Backend.settle();

        CommonSettlementActivity form = Backend.follow(clinics, CommonSettlementActivity.class);
        assertEquals("北京朝阳口腔门诊", Backend.text(form, R.id.tvHospitalName));
        JSONObject order = book(form);
        assertEquals("8800200001", order.getString("medCardNo"));
        assertEquals("北京朝阳口腔门诊", order.getString("bookingOrg"));
        assertTrue(order.getString("bookingTime").endsWith(" 08:30-09:30"));
        assertEquals("待服务", order.getString("circleStatusName")); // the card pays it all: no add-on left to pay
    }

    /** On the booking form, a tap on the time offers the clinic's slots again; the slot picked there is booked. */
    @Test
    public void theSlotCanBeChangedOnTheBookingForm() throws Exception {
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent().putExtra("from", 1));
        Backend.row(cards, R.id.lvList, 0);
        SelectHospitalActivity clinics = clinicsOfTheCardsService(cards);
        CommonSettlementActivity form = CardKindsBookingTest.secondSlotAtFirstHospital(clinics, "08:30-09:30");

        Dialog clinicSlots = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.tvHospitalTime).performClick();
        Dialog formSlots = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(clinicSlots, formSlots);
        ListView slots = (ListView) formSlots.findViewById(R.id.lvIdType);
        touch(slots.getAdapter().getView(2, null, slots).findViewById(R.id.llIdType), 1, 1);
        assertTrue(Backend.text(form, R.id.tvHospitalTime).endsWith(" 09:30-10:30"));

        assertTrue(book(form).getString("bookingTime").endsWith(" 09:30-10:30"));
    }

    /** A finger on the name of the first card's one service -> the service page -> its clinics. */
    private static SelectHospitalActivity clinicsOfTheCardsService(AppointmentServiceListActivity cards) throws Exception {
        Backend.settle();
        View name = ((ListView) cards.findViewById(R.id.lvList)).getChildAt(0).findViewById(R.id.tvServiceName);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        touch(cards.getWindow().getDecorView(), at[0] + name.getWidth() / 2f, at[1] + name.getHeight() / 2f);
        Backend.settle();
        CardDentistryComboDetailActivity service = Backend.follow(cards, CardDentistryComboDetailActivity.class);
        Backend.settle();
        service.findViewById(R.id.btnStart).performClick();
        return Backend.follow(service, SelectHospitalActivity.class);
    }

    /** The examinee filled in and the form submitted: the newest order on the server. */
    private JSONObject book(CommonSettlementActivity form) throws Exception {
        ProductBookingTest.fillExaminee(form);
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();
        Backend.follow(form, AppointSuccessActivity.class);
        return JSON.parseObject(backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1"))
                .getJSONArray("results").getJSONObject(0).getJSONArray("pageRecord").getJSONObject(0);
    }

    /** A finger down and up at (x, y) of the view. */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
