package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductGeneComboDetailActivity;
import com.zenvonex.official.ui.appointment.settlement.GeneProductSettlementActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductVaccineComboDetailActivity;
import com.zenvonex.official.ui.appointment.settlement.VaccineProductSettlementActivity;
import com.zenvonex.official.ui.appointment.physical.ComboDetailActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalAddPkgActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying products, as the app joins the screens: the physical product page (as
 * a channel list item opens it, "start" -> hospital and day (SelectHospitalActivity type 10) ->
 * add-ons (with the package's items) -> the booking form -> the cashier), a dental
 * product booked for a time slot, a vaccine bought for a buyer and a gene test bought
 * in quantity, against the backend stand-in, whose pay gateway answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductBookingTest {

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

    static void fillExaminee(CommonSettlementActivity form) {
        ((EditText) form.findViewById(R.id.etName)).setText("张三");
        ((RadioButton) form.findViewById(R.id.rbMale)).setChecked(true);
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900000001");
        ((EditText) form.findViewById(R.id.etIdnumber)).setText("110101199001011234");
    }

    /** Walks from the physical product page to the add-ons (P5001 at the first hospital listed). */
    static PhysicalAddPkgActivity openAddOns() throws Exception {
        DentistryInfo item = new DentistryInfo();
        item.productCode = "P5001";
        item.productCategory = 5;
        Intent intent = new Intent();
        intent.putExtra("dentistry_info", item);
        ProductPhysicalComboDetailActivity product = Backend.open(ProductPhysicalComboDetailActivity.class, intent);
        Backend.settle();

        PhysicalAddPkgActivity addOns = Backend.addOnsAtFirstHospital(product);
        assertEquals("¥199.00", Backend.text(addOns, R.id.tvPrice));
        return addOns;
    }

    /** Walks from the physical product page to the booking form (P5001 at the first hospital listed). */
    static CommonSettlementActivity openBookingForm() throws Exception {
        PhysicalAddPkgActivity addOns = openAddOns();
        addOns.findViewById(R.id.btnStart).performClick();
        Backend.settle();

        CommonSettlementActivity form = Backend.follow(addOns, CommonSettlementActivity.class);
        assertEquals("入职基础体检套餐", Backend.text(form, R.id.tvComboName));
        assertEquals("北京朝阳体检中心", Backend.text(form, R.id.tvHospitalName));
        return form;
    }

    @Test
    public void physicalProductIsBookedAndStaysUnpaidWhenTheGatewayDoesNotCharge() throws Exception {
        CommonSettlementActivity form = openBookingForm();
        fillExaminee(form);
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();

        PaymentActivity cashier = Backend.follow(form, PaymentActivity.class);
        assertEquals("¥199.00", Backend.text(cashier, R.id.tvPrice));
        LinearLayout payTypes = cashier.findViewById(R.id.llPayType);
        assertTrue(Backend.idleUntil(() -> payTypes.getChildCount() == 3));
        payTypes.getChildAt(0).performClick(); // 支付宝
        assertTrue(Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("支付未完成")));

        // Unpaid: no confirmation screen, the cashier stays, and the order waits for payment.
        assertNull(shadowOf(cashier).getNextStartedActivity());
        assertFalse(cashier.isFinishing());
        String orders = backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1");
        JSONObject order = JSON.parseObject(orders).getJSONArray("results").getJSONObject(0)
                .getJSONArray("pageRecord").getJSONObject(0);
        assertEquals("待支付", order.getString("circleStatusName"));
        assertTrue(order.getString("bookingTime").endsWith(" 07:30-08:30")); // the hospital's first slot
    }

    /**
     * A dental product takes the time slot picked for the day (the slot dialog of
     * SelectHospitalActivity type 11) into the booking form, and is booked for it.
     */
    @Test
    public void dentalProductIsBookedForThePickedTimeSlot() throws Exception {
        DentistryInfo item = new DentistryInfo();
        item.productCode = "P0001";
        item.productCategory = 0;
        ProductDentistryComboDetailActivity product = Backend.open(ProductDentistryComboDetailActivity.class,
                new Intent().putExtra("dentistry_info", item));
        Backend.settle();
        product.findViewById(R.id.btnStart).performClick();
        SelectHospitalActivity hospitals = Backend.follow(product, SelectHospitalActivity.class);
        CommonSettlementActivity form = CardKindsBookingTest.secondSlotAtFirstHospital(hospitals, "08:30-09:30");
        fillExaminee(form);
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();

        PaymentActivity cashier = Backend.follow(form, PaymentActivity.class);
        assertEquals("¥128.00", Backend.text(cashier, R.id.tvPrice));
    }

    /** A vaccine bought for the buyer named on the form, delivered in the city picked (two levels). */
    @Test
    public void aVaccineIsBoughtForTheBuyerNamedOnTheForm() throws Exception {
        DentistryInfo item = new DentistryInfo();
        item.productCode = "P1301";
        item.productCategory = 13;
        ProductVaccineComboDetailActivity product = Backend.open(ProductVaccineComboDetailActivity.class,
                new Intent().putExtra("dentistry_info", item));
        Backend.settle();
        product.findViewById(R.id.btnStart).performClick();
        VaccineProductSettlementActivity form = Backend.follow(product, VaccineProductSettlementActivity.class);
        Backend.settle(); // the form fills itself from the user's contacts first; typed text comes after
        ((EditText) form.findViewById(R.id.etName)).setText("王五");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900000001");
        form.findViewById(R.id.tvCity).performClick();
        for (int level : new int[]{R.id.lvCity1, R.id.lvCity2}) {
            ListView list = form.findViewById(level);
            assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() > 0));
            list.performItemClick(null, 0, 0);
        }
        assertFalse(form.findViewById(R.id.lvCity1).isShown());
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();

        PaymentActivity cashier = Backend.follow(form, PaymentActivity.class);
        assertEquals("¥3990.00", Backend.text(cashier, R.id.tvPrice));
        String orders = backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1");
        assertEquals("王五", JSON.parseObject(orders).getJSONArray("results").getJSONObject(0)
                .getJSONArray("pageRecord").getJSONObject(0).getString("customName"));
    }

    /** A gene test bought three at a time, delivered to an address chosen province/city/district. */
    @Test
    public void aGeneTestBoughtInQuantityIsChargedForThatQuantityAtTheCashier() throws Exception {
        ProductGeneComboDetailActivity product = startGeneTestPurchase();
        Dialog quantity = ShadowDialog.getLatestDialog();
        Backend.tapAgain(quantity.findViewById(R.id.btnPlus));
        Backend.tapAgain(quantity.findViewById(R.id.btnPlus));
        assertEquals("3", ((TextView) quantity.findViewById(R.id.txtQuantity)).getText().toString());
        assertEquals("-+", ((TextView) quantity.findViewById(R.id.btnReduce)).getText().toString()
                + ((TextView) quantity.findViewById(R.id.btnPlus)).getText().toString());
        Backend.tapAgain(quantity.findViewById(R.id.btnSure));

        GeneProductSettlementActivity form = Backend.follow(product, GeneProductSettlementActivity.class);
        Backend.settle();
        assertEquals("¥2997.0", Backend.text(form, R.id.tvTotalPrice));
        ((EditText) form.findViewById(R.id.etName)).setText("张三");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900000001");
        assertFalse(form.findViewById(R.id.lvCity1).isShown());
        form.findViewById(R.id.btnSettlement).performClick(); // no address yet
        assertEquals(form.getString(R.string.vaccine_product_settlement_address_edit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        form.findViewById(R.id.tvCity).performClick();
        assertTrue(form.findViewById(R.id.lvCity1).isShown());
        for (int level : new int[]{R.id.lvCity1, R.id.lvCity2, R.id.lvCity3}) {
            ListView list = form.findViewById(level);
            assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() > 0));
            list.performItemClick(null, 0, 0);
        }
        assertEquals(2, Backend.text(form, R.id.tvCity).split("--").length - 1);
        assertFalse(form.findViewById(R.id.lvCity1).isShown());
        ((EditText) form.findViewById(R.id.etAddress)).setText("建国路88号");
        Backend.tapAgain(form, R.id.btnSettlement);
        Backend.settle();

        PaymentActivity cashier = Backend.follow(form, PaymentActivity.class);
        assertEquals("¥2997.00", Backend.text(cashier, R.id.tvPrice));
    }

    /** The gene test P6001's page, its buy button tapped: the quantity dialog shows. */
    private static ProductGeneComboDetailActivity startGeneTestPurchase() throws Exception {
        DentistryInfo item = new DentistryInfo();
        item.productCode = "P6001";
        item.productCategory = 7;
        ProductGeneComboDetailActivity product = Backend.open(ProductGeneComboDetailActivity.class,
                new Intent().putExtra("dentistry_info", item));
        Backend.settle();
        product.findViewById(R.id.btnStart).performClick();
        return product;
    }

    /** An address pasted with a line break at its end is kept on one line. */
    @Test
    public void anAddressPastedWithALineBreakIsKeptOnOneLine() throws Exception {
        ProductGeneComboDetailActivity product = startGeneTestPurchase();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        GeneProductSettlementActivity form = Backend.follow(product, GeneProductSettlementActivity.class);
        Backend.settle();

        EditText address = form.findViewById(R.id.etAddress);
        address.setText("建国路88号\r\n");
        assertEquals("建国路88号", address.getText().toString());
    }

    /** The add-on step with the package's items: an add-on item raises the price, and the package's items are listed by section. */
    @Test
    public void anAddOnRaisesThePriceAndThePackageItemsAreListedBySection() throws Exception {
        PhysicalAddPkgActivity addOns = openAddOns();
        ListView packages = addOns.findViewById(R.id.lvZenvonex);
        View firstAddOn = packages.getAdapter().getView(1, null, packages); // row 0 is the hint header
        Backend.first(firstAddOn, CheckBox.class).performClick();
        assertTrue(Backend.idleUntil(() -> "¥235.0".equals(Backend.text(addOns, R.id.tvPrice))));
        assertEquals("已选加项1个", Backend.text(addOns, R.id.tvAddPkgSelectCount));

        addOns.findViewById(R.id.tvComboCount).performClick();
        ComboDetailActivity items = Backend.follow(addOns, ComboDetailActivity.class);
        ListView list = items.findViewById(R.id.lvCheckList);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
        View first = list.getAdapter().getView(1, null, list); // after the package header
        assertEquals("科室检查", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvTitle).getVisibility());
        assertEquals("一般检查", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("身高、体重、血压、腰围", ((TextView) first.findViewById(R.id.tvMean)).getText().toString()); // the item's indexes
        ViewGroup tags = list.getAdapter().getView(0, null, list).findViewById(R.id.llTag); // the package header
        assertEquals("入职", ((TextView) tags.getChildAt(0)).getText().toString()); // the tag's name, not its code
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.tvTitle).getVisibility());
    }
}
