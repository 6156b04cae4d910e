/*
 * Drives the service-card screens under Robolectric against a local backend, signed in as one
 * user. Each test binds cards, either through the bind form or by posting straight to the bind
 * endpoint. It then opens AppointmentServiceListActivity or a card detail screen and uses
 * Backend.follow to take each started activity in turn: package list, package page, hospital
 * selection, booking form, confirmation. Outcomes are checked on the screens and also on the
 * server, by posting to the card list and order list endpoints and reading the JSON replies. Every
 * test gets its own Backend from setUp and stops it in tearDown.
 */
package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.ui.appointment.combodetail.CardDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.CardPhysicalComboDetailActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalAddPkgActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalCardComboListActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalUpgradeActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.official.view.appointview.ServiceItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The service-card screen as the home tile opens it (no extras), binding a card,
 * its service -> the card's packages -> the package page (its hospitals by city) -> "start"
 * (hospital selection, type 1, listing the package's hospitals by day); a dental card's
 * services -> hospital selection (type 3); a vaccine card's service -> hospital selection (type 4) -> booked.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBookingTest {

    /**
     * The backend for the running test. Its server's baseUrl prefixes every request the tests send
     * directly, bypassing the screens.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Signing in before any screen opens makes the card list, bind and order requests act for
        // this phone number's user.
        backend.signIn("13900000001");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed, so each backend is stopped before
        // the next test builds its own.
        backend.stop();
    }

    /**
     * The card and password fields are ClearEditText, so the cast must match. setText fills them
     * without any key events.
     */
    private static void type(AppointmentServiceListActivity screen, int id, String text) {
        ((ClearEditText) screen.findViewById(id)).setText(text);
    }

    private static void bindExpecting(AppointmentServiceListActivity screen, String message) throws Exception {
        // Clearing the toasts first stops a toast from an earlier press, with the same text, from
        // satisfying the wait below.
        ShadowToast.reset();
        Backend.tapAgain(screen, R.id.btnSure);
        // Waits for the latest toast to carry the message. The assert after it makes a timeout
        // fail with the toast that was actually shown.
        Backend.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private boolean bound(String cardNumber) throws Exception {
        // Asks the server itself rather than the screen, and looks for the number anywhere in the
        // raw reply. The reply therefore shows whether a bind reached the server even when the
        // screen showed nothing.
        return backend.post(backend.server.baseUrl() + "/appService/card/service/list", "").contains(cardNumber);
    }

    @Test
    public void aBoundCardListsItsServiceWhichLeadsThroughItsPackagesToHospitalSelection() throws Exception {
        // one of 北京朝阳体检中心's 20 places on the first day the hospital list shows is taken already
        LocalDate firstDay = LocalDate.now().plusDays(1);
        // When tomorrow is a Sunday the test books Monday instead, taking that as the first day
        // the list shows. For example, run on a Saturday, tomorrow is Sunday, so the place is
        // taken on Monday.
        firstDay = firstDay.getDayOfWeek() == DayOfWeek.SUNDAY ? firstDay.plusDays(1) : firstDay;
        // Taking one place directly on the server is what makes the first hospital read 5% further
        // on: 1 of its 20 places taken.
        backend.post(backend.server.baseUrl() + "/appService/product/physical/appoint",
                "productCode=P5001&hospitalId=H0101&regDate=" + firstDay + "&regTime=1&name=" + Backend.enc("李四"));
        // An empty Intent opens the screen the way the home tile does, with no "from" extra.
        // settle then lets the card list reply arrive.
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent());
        Backend.settle();
        // btnAdd swaps the card list for the bind form. The two asserts check that only the form
        // is visible.
        cards.findViewById(R.id.btnAdd).performClick();
        assertTrue(cards.findViewById(R.id.etCard).isShown());
        assertFalse(cards.findViewById(R.id.lvContent).isShown());
        type(cards, R.id.etCard, "8800100001");
        type(cards, R.id.etPwd, "123456");
        // The card number and password are valid, so the server accepts them and the success toast
        // is shown.
        bindExpecting(cards, "绑定成功");
        // After a successful bind the form gives way again to the list, which now holds the new
        // card.
        assertTrue(cards.findViewById(R.id.lvContent).isShown());
        assertFalse(cards.findViewById(R.id.etCard).isShown());

        View card = Backend.row(cards, R.id.lvList, 0);
        assertEquals("2027-12-31", ((TextView) card.findViewById(R.id.tvEndTime)).getText().toString());
        // The card row's first ServiceItemView is its service. Tapping it opens the package list
        // for this card, with the card number passed as the "cardNumber" extra.
        Backend.first(card, ServiceItemView.class).performClick();
        PhysicalCardComboListActivity packages = Backend.follow(cards, PhysicalCardComboListActivity.class);
        assertEquals("8800100001", packages.getIntent().getStringExtra("cardNumber"));

        // The first row's llComboList holds one child view per package. This card has two
        // packages, and the first one is opened.
        ViewGroup combos = (ViewGroup) Backend.row(packages, R.id.lvList, 0).findViewById(R.id.llComboList);
        assertEquals(2, combos.getChildCount());
        combos.getChildAt(0).performClick();
        CardPhysicalComboDetailActivity detail = Backend.follow(packages, CardPhysicalComboDetailActivity.class);
        Backend.settle();
        // The branch dialog lists the package's hospitals in the current city: two in 北京.
        detail.findViewById(R.id.llBranch).performClick(); // the package's hospitals, by city
        Dialog branches = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) branches.findViewById(R.id.lvBranch)).getAdapter().getCount()); // 北京: 朝阳, 海淀
        branches.dismiss();

        // btnStart opens hospital selection as type 1. The package detail passed along carries the
        // card number, which ties the later booking to this card.
        detail.findViewById(R.id.btnStart).performClick();
        SelectHospitalActivity hospitals = Backend.follow(detail, SelectHospitalActivity.class);
        assertEquals(1, hospitals.getIntent().getIntExtra("select_hospital_type", 0));
        PmedPhysicalComboDetailInfo combo = (PmedPhysicalComboDetailInfo)
                hospitals.getIntent().getSerializableExtra("pmed_combo_detailInfo");
        assertEquals("8800100001", combo.cardNumber);
        View first = Backend.row(hospitals, R.id.lvHospital, 0);
        assertEquals("北京朝阳体检中心", ((TextView) first.findViewById(R.id.tvHospitalName)).getText().toString());
        // The 5% comes from the place taken at the start of this test: 1 of 20.
        assertEquals("预约程度5%", ((TextView) first.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals("北京", Backend.text(hospitals, R.id.tvLocation));
        // rgHeader holds one child per day of the week shown, so the count is 7.
        assertEquals(7, ((ViewGroup) hospitals.findViewById(R.id.rgHeader)).getChildCount()); // the week's days

        // Picking another city reloads the list. After settle, both the location and the first
        // hospital belong to 上海.
        HospitalSelectionTest.pickCity(hospitals, "上海"); // the picked city becomes the current one
        Backend.settle();
        assertEquals("上海", Backend.text(hospitals, R.id.tvLocation));
        assertEquals("上海浦东体检中心", ((TextView) Backend.row(hospitals, R.id.lvHospital, 0).findViewById(R.id.tvHospitalName)).getText().toString());
    }

    /**
     * Card booking and its confirmation: the parents' card (8800100002) holds P5003, whose gene test is sent home. Booked
     * on the card with a delivery address, the confirmation lists the check-up and the gene test's
     * sub-order with that address.
     */
    @Test
    public void aCardPackageHoldingAGeneTestIsBookedWithASubOrderSentToTheAddress() throws Exception {
        // The bind form is already covered by the first test, so here the card is bound directly
        // on the server.
        backend.post(backend.server.baseUrl() + "/appService/bind/personal/card", "cardNum=8800100002&password=123456");
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent());
        Backend.settle();
        Backend.first(Backend.row(cards, R.id.lvList, 0), ServiceItemView.class).performClick();
        PhysicalCardComboListActivity packages = Backend.follow(cards, PhysicalCardComboListActivity.class);
        ((ViewGroup) Backend.row(packages, R.id.lvList, 0).findViewById(R.id.llComboList)).getChildAt(0).performClick();
        CardPhysicalComboDetailActivity detail = Backend.follow(packages, CardPhysicalComboDetailActivity.class);
        Backend.settle();
        // Goes from the package page through hospital selection to the add-on screen. Both the
        // add-on and upgrade screens are then passed by tapping btnStart without choosing
        // anything.
        PhysicalAddPkgActivity addOns = Backend.addOnsAtFirstHospital(detail);
        addOns.findViewById(R.id.btnStart).performClick();
        Backend.settle();
        PhysicalUpgradeActivity upgrades = Backend.follow(addOns, PhysicalUpgradeActivity.class);
        upgrades.findViewById(R.id.btnStart).performClick();
        Backend.settle();

        CommonSettlementActivity form = Backend.follow(upgrades, CommonSettlementActivity.class);
        ProductBookingTest.fillExaminee(form);
        // The city picker has three levels. Each list is filled only once its reply arrives, so
        // each level is waited for before its first item is picked; the item's view is passed as
        // null.
        form.findViewById(R.id.tvCity).performClick();
        for (int level : new int[]{R.id.lvCity1, R.id.lvCity2, R.id.lvCity3}) {
            ListView list = form.findViewById(level);
            assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() > 0));
            list.performItemClick(null, 0, 0);
        }
        ((EditText) form.findViewById(R.id.etAddress)).setText("建国路88号");
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();

        AppointApartActivity done = Backend.follow(form, AppointApartActivity.class);
        ViewGroup orders = done.findViewById(R.id.llAppointApart);
        // The confirmation lists one child view per sub-order: the check-up first, then the gene
        // test.
        assertEquals(2, orders.getChildCount()); // the check-up, then the gene test
        assertEquals(done.getString(R.string.order_list_type_gene),
                ((TextView) orders.getChildAt(1).findViewById(R.id.tvServiceType)).getText().toString());
        assertTrue(((TextView) orders.getChildAt(1).findViewById(R.id.tvAddress)).getText().toString().endsWith("建国路88号"));
        // The user's newest order, taken from the first page of the order list, is the gene test's
        // sub-order.
        JSONObject gene = JSON.parseObject(backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1"))
                .getJSONArray("results").getJSONObject(0).getJSONArray("pageRecord").getJSONObject(0);
        assertEquals("健康风险基因检测", gene.getString("productName"));
        assertTrue(gene.getString("customAddress").endsWith("建国路88号")); // the server sends it there
    }

    @Test
    public void aDentalCardsServicesListTheCitiesAndClinicsThatOfferThem() throws Exception {
        backend.post(backend.server.baseUrl() + "/appService/bind/personal/card", "cardNum=8800200001&password=123456");
        // A dental card is built by hand with one service, so the service page opens straight from
        // the Intent extra and the card list is never shown.
        DentistryItemServiceInfo service = new DentistryItemServiceInfo();
        service.servId = "P0001";
        DentistryCardInfo card = new DentistryCardInfo();
        card.cardId = "8800200001";
        card.servList = new ArrayList<>(Collections.singletonList(service));
        CardDentistryComboDetailActivity detail = Backend.open(CardDentistryComboDetailActivity.class,
                new Intent().putExtra("dentistry_card_info", card));

        // Starting from a dental card's service opens hospital selection, and the first clinic
        // listed is in 北京.
        detail.findViewById(R.id.btnStart).performClick();
        SelectHospitalActivity hospitals = Backend.follow(detail, SelectHospitalActivity.class);
        View first = Backend.row(hospitals, R.id.lvHospital, 0);
        assertEquals("北京", Backend.text(hospitals, R.id.tvLocation));
        assertEquals("北京朝阳口腔门诊", ((TextView) first.findViewById(R.id.tvHospitalName)).getText().toString());
    }

    @Test
    public void bindingChecksEachFieldBeforeSendingAndAWrongPasswordBindsNothing() throws Exception {
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent());
        Backend.settle();
        cards.findViewById(R.id.btnAdd).performClick();

        // The fields are checked in order, and each press shows only the first failure. On the
        // card tab the card number is checked, then the password.
        bindExpecting(cards, cards.getString(R.string.service_list_toast_card_empty));
        type(cards, R.id.etCard, "8800100001");
        bindExpecting(cards, cards.getString(R.string.service_list_toast_pwd_empty));

        // Switching to the company tab changes which fields are required: the company code first,
        // then the user field.
        cards.findViewById(R.id.rbCompany).performClick();
        bindExpecting(cards, cards.getString(R.string.service_list_toast_company_code_empty));
        type(cards, R.id.etCompanyCode, "ACME");
        bindExpecting(cards, cards.getString(R.string.service_list_toast_user_empty));
        // None of the failed checks sent a bind, so the server still has no card with this number.
        assertFalse(bound("8800100001"));

        cards.findViewById(R.id.rbCard).performClick();
        type(cards, R.id.etCard, "8800100001");
        // The card number is right but the password is wrong, so the request does reach the
        // server.
        type(cards, R.id.etPwd, "654321");
        Backend.tapAgain(cards, R.id.btnSure);
        // The refusal's text isn't fixed here. The wait accepts any toast that is neither the
        // success toast nor the last local check's toast, which means the server answered.
        assertTrue(Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals("绑定成功")
                && !ShadowToast.getTextOfLatestToast().equals(cards.getString(R.string.service_list_toast_user_empty))));
        // The server's card list still lacks the card, so a wrong password binds nothing.
        assertFalse(bound("8800100001"));
    }

    /** The service-card screen as H5 (watsonCard/vaccineCard/androidToAppointment) and push open it: the "from" extra picks the tab. */
    @Test
    public void theTabTheCallerAsksForIsShownInsteadOfTheFirstNonEmptyOne() throws Exception {
        backend.post(backend.server.baseUrl() + "/appService/bind/personal/card", "cardNum=8800100001&password=123456");
        backend.post(backend.server.baseUrl() + "/appService/bind/personal/card", "cardNum=8800200001&password=123456");

        AppointmentServiceListActivity plain = Backend.open(AppointmentServiceListActivity.class, new Intent());
        // With no "from" extra, the physical tab is chosen, since the check-up card is the first
        // non-empty kind.
        assertTrue(Backend.idleUntil(() -> ((RadioButton) plain.findViewById(R.id.rbPhysical)).isChecked()));
        assertTrue(Backend.row(plain, R.id.lvList, 0).findViewById(R.id.tvCardName) != null);

        // The "from" extra set to 1 picks the dental tab, even though the physical tab also has a
        // card.
        AppointmentServiceListActivity dental = Backend.open(AppointmentServiceListActivity.class, new Intent().putExtra("from", 1));
        assertTrue(Backend.idleUntil(() -> ((RadioButton) dental.findViewById(R.id.rbDentistry)).isChecked()));
        // The card number is shown in groups of 4, 4 and 2: 8800200001 becomes 8800 2000 01.
        assertEquals("卡号：8800 2000 01",
                ((TextView) Backend.row(dental, R.id.lvList, 0).findViewById(R.id.tvCardNum)).getText().toString());
    }

    /** A vaccine card (service type 7) in the vaccine tab -> its points (type 4) -> a slot -> the form: the dose is booked. */
    @Test
    public void aVaccineCardBooksADoseAtItsVaccinationPoint() throws Exception {
        backend.post(backend.server.baseUrl() + "/appService/bind/personal/card", "cardNum=8800700001&password=123456");
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent());
        // Only a vaccine card is bound, so even with no extra the screen lands on the vaccine tab.
        assertTrue(Backend.idleUntil(() -> ((RadioButton) cards.findViewById(R.id.rbVaccine)).isChecked()));
        Backend.first(Backend.row(cards, R.id.lvList, 0), ServiceItemView.class).performClick();

        SelectHospitalActivity hospitals = Backend.follow(cards, SelectHospitalActivity.class);
        assertEquals(4, hospitals.getIntent().getIntExtra("select_hospital_type", 0));
        View point = Backend.row(hospitals, R.id.lvHospital, 0);
        assertEquals("北京朝阳疫苗接种点", ((TextView) point.findViewById(R.id.tvHospitalName)).getText().toString());
        // btnNext asks for a time slot. pickTimeSlot(0) takes the first slot, whose time is the
        // 07:30-08:30 checked at the end of this test.
        point.findViewById(R.id.btnNext).performClick();
        OrdersBackend.pickTimeSlot(0);

        CommonSettlementActivity form = Backend.follow(hospitals, CommonSettlementActivity.class);
        assertEquals("九价HPV疫苗（3针）", Backend.text(form, R.id.tvComboName));
        ((EditText) form.findViewById(R.id.etName)).setText("王芳");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900000001");
        ((EditText) form.findViewById(R.id.etIdnumber)).setText("110101199201011222");
        form.findViewById(R.id.btnSettlement).performClick();
        // The form starts the next screen only once the booking reply arrives, so the test waits
        // for a started activity before following it.
        assertTrue(Backend.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
        Backend.follow(form, AppointSuccessActivity.class);

        JSONObject order = JSON.parseObject(backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1"))
                .getJSONArray("results").getJSONObject(0).getJSONArray("pageRecord").getJSONObject(0);
        // On the server the order is filed under the card's number, with the examinee typed on the
        // form.
        assertEquals("待接种", order.getString("circleStatusName"));
        assertEquals("8800700001", order.getString("medCardNo"));
        assertEquals("王芳", order.getString("customName"));
        assertTrue(order.getString("bookingTime").endsWith(" 07:30-08:30"));
    }
}
