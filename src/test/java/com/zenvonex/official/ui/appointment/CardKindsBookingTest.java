package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductWatsonComboDetailActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalCardComboListActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;
import com.zenvonex.official.view.appointview.ServiceItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The other card kinds and the Watson product, booked through the app's screens against the
 * stand-in: a dental MIS card on the dental tab, SelectHospitalActivity type 2 -> slot -> form,
 * a Watson card on the Watson tab (type 5), a gift card's package (type 6, whose charge type
 * the app shows as a gift) and a Watson product from its page (type 14 -> slot -> form -> cashier).
 */
@RunWith(RobolectricTestRunner.class)
public class CardKindsBookingTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void bind(String cardNumber) throws Exception {
        backend.post(backend.server.baseUrl() + "/appService/bind/personal/card", "cardNum=" + cardNumber + "&password=123456");
    }

    /** The user's newest order, as the order list gives it. */
    private JSONObject lastOrder() throws Exception {
        String orders = backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1");
        return JSON.parseObject(orders).getJSONArray("results").getJSONObject(0)
                .getJSONArray("pageRecord").getJSONObject(0);
    }

    /** Opens the card screen on a tab and taps the first package of its first card. */
    private static SelectHospitalActivity firstPackageOnTab(int tab) throws Exception {
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class,
                new Intent().putExtra("from", tab));
        Backend.first(Backend.row(cards, R.id.lvList, 0), ServiceItemView.class).performClick();
        return Backend.follow(cards, SelectHospitalActivity.class);
    }

    /**
     * Picks a hospital's "next" and then the second time slot (08:30-09:30) in the slot dialog; the
     * form shows the slot as `shown` after the date.
     */
    static CommonSettlementActivity secondSlotAtFirstHospital(SelectHospitalActivity hospitals, String shown)
            throws Exception {
        Backend.row(hospitals, R.id.lvHospital, 0).findViewById(R.id.btnNext).performClick();
        Backend.settle();
        ListView slots = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvIdType);
        assertEquals(5, slots.getAdapter().getCount());
        View second = slots.getAdapter().getView(1, null, slots).findViewById(R.id.llIdType);
        long now = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Backend.settle();
        CommonSettlementActivity form = Backend.follow(hospitals, CommonSettlementActivity.class);
        assertTrue(Backend.text(form, R.id.tvHospitalTime).endsWith(" " + shown));
        return form;
    }

    /** Submits a card booking (nothing to pay) and expects the confirmation screen. */
    private static void submitExpectingConfirmation(CommonSettlementActivity form) throws Exception {
        ProductBookingTest.fillExaminee(form);
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();
        Activity done = Backend.follow(form, AppointSuccessActivity.class);
        assertTrue(done != null);
    }

    /** A dental MIS card's package on the dental tab is booked at a clinic for the picked slot. */
    @Test
    public void aDentalMisCardIsBookedForThePickedSlot() throws Exception {
        bind("8800500001");
        SelectHospitalActivity hospitals = firstPackageOnTab(1);
        assertEquals(2, hospitals.getIntent().getIntExtra("select_hospital_type", 0));
        Backend.settle(); // the city comes with the clinics' reply
        assertEquals("北京", Backend.text(hospitals, R.id.tvLocation));
        CommonSettlementActivity form = secondSlotAtFirstHospital(hospitals, "08:30-09:30");
        assertEquals("北京朝阳口腔门诊", Backend.text(form, R.id.tvHospitalName));
        submitExpectingConfirmation(form);

        JSONObject order = lastOrder();
        assertEquals("口腔服务", order.getString("orderTypeName"));
        assertTrue(order.getString("bookingTime").endsWith(" 08:30-09:30"));
    }

    /** A Watson card's package on the Watson tab is booked for the picked slot, on the card. */
    @Test
    public void aWatsonCardIsBookedForThePickedSlotOnTheCard() throws Exception {
        bind("8800300001");
        SelectHospitalActivity hospitals = firstPackageOnTab(3);
        assertEquals(5, hospitals.getIntent().getIntExtra("select_hospital_type", 0));
        CommonSettlementActivity form = secondSlotAtFirstHospital(hospitals, "08:30-09:30");
        assertEquals("沃神健康评估", Backend.text(form, R.id.tvComboName));
        submitExpectingConfirmation(form);

        JSONObject order = lastOrder();
        assertEquals("沃神服务", order.getString("orderTypeName"));
        assertEquals("8800300001", order.getString("medCardNo"));
    }

    /**
     * A gift card's package (packageType 5) goes from the card's package list straight to
     * hospital selection (type 6) and the form, which shows the package as a gift (charge type 3)
     * although the settlement says it was paid by card (2).
     */
    @Test
    public void aGiftCardPackageIsBookedAndShownAsAGift() throws Exception {
        bind("8800600001");
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent());
        Backend.first(Backend.row(cards, R.id.lvList, 0), ServiceItemView.class).performClick();
        PhysicalCardComboListActivity packages = Backend.follow(cards, PhysicalCardComboListActivity.class);
        ((ViewGroup) Backend.row(packages, R.id.lvList, 0).findViewById(R.id.llComboList)).getChildAt(0).performClick();
        SelectHospitalActivity hospitals = Backend.follow(packages, SelectHospitalActivity.class);
        assertEquals(6, hospitals.getIntent().getIntExtra("select_hospital_type", 0));

        Backend.row(hospitals, R.id.lvHospital, 0).findViewById(R.id.btnNext).performClick();
        Backend.settle();
        CommonSettlementActivity form = Backend.follow(hospitals, CommonSettlementActivity.class);
        assertEquals("入职基础体检套餐", Backend.text(form, R.id.tvComboName));
        assertEquals(form.getString(R.string.settlement_pay_give), Backend.text(form, R.id.tvComboPrice));
        submitExpectingConfirmation(form);

        JSONObject order = lastOrder();
        assertEquals("8800600001", order.getString("medCardNo"));
        assertEquals("北京朝阳体检中心", order.getString("bookingOrg"));
    }

    /** Through the product page, a Watson product is booked for the picked slot and charged at the cashier. */
    @Test
    public void aWatsonProductIsBookedForThePickedSlotAndChargedAtTheCashier() throws Exception {
        DentistryInfo item = new DentistryInfo();
        item.productCode = "P1101";
        item.productCategory = 11;
        ProductWatsonComboDetailActivity product = Backend.open(ProductWatsonComboDetailActivity.class,
                new Intent().putExtra("dentistry_info", item));
        Backend.settle();
        product.findViewById(R.id.btnStart).performClick();
        SelectHospitalActivity hospitals = Backend.follow(product, SelectHospitalActivity.class);
        CommonSettlementActivity form = secondSlotAtFirstHospital(hospitals, "08:30"); // the slot's start
        assertEquals("沃神健康评估", Backend.text(form, R.id.tvComboName));
        ProductBookingTest.fillExaminee(form);
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();

        PaymentActivity cashier = Backend.follow(form, PaymentActivity.class);
        assertEquals("¥699.00", Backend.text(cashier, R.id.tvPrice));
        JSONObject order = lastOrder();
        assertEquals("沃神服务", order.getString("orderTypeName"));
        assertTrue(order.getString("bookingTime").endsWith(" 08:30-09:30"));
    }
}
