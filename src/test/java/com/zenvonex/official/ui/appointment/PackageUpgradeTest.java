package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.ui.appointment.combodetail.CardPhysicalComboDetailActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalAddPkgActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalUpgradeActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;
import com.zenvonex.official.view.appointview.UpgradeItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Card booking with an upgrade: a card's package (P5001 on card 8800100001) at the first hospital listed ->
 * add-ons -> the upgrade screen (PhysicalUpgradeActivity, the package's check items that have
 * upgrade options) -> the booking form -> the cashier; the card pays for the package, the
 * upgrade is paid by the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageUpgradeTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
        backend.post(backend.server.baseUrl() + "/appService/bind/personal/card", "cardNum=8800100001&password=123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** From the card's package page through hospital selection and add-ons to the upgrade screen. */
    private static PhysicalUpgradeActivity openUpgrades() throws Exception {
        PmedPhysicalComboDetailInfo combo = new PmedPhysicalComboDetailInfo();
        combo.cardNumber = "8800100001";
        combo.sortCardNumber = "8800100001";
        combo.packageId = "P5001";
        combo.packageCode = "C5001";
        CardPhysicalComboDetailActivity detail = Backend.open(CardPhysicalComboDetailActivity.class,
                new Intent().putExtra("pmed_combo_detailInfo", combo));
        Backend.settle();
        PhysicalAddPkgActivity addOns = Backend.addOnsAtFirstHospital(detail);
        View firstAddOn = Backend.row(addOns, R.id.lvZenvonex, 1); // row 0 is the hint header
        assertEquals("¥180.00", ((TextView) firstAddOn.findViewById(R.id.tvPkgPrice)).getText().toString()); // the user pays add-ons
        addOns.findViewById(R.id.btnStart).performClick();
        Backend.settle();
        return Backend.follow(addOns, PhysicalUpgradeActivity.class);
    }

    /** The upgrade option `option` of the upgradable check item in row `row` (row 0 is the tip header). */
    private static CheckBox option(PhysicalUpgradeActivity screen, int row, int option) throws Exception {
        View item = Backend.row(screen, R.id.lvZenvonex, row);
        return ((UpgradeItemView) ((ViewGroup) item.findViewById(R.id.llItem)).getChildAt(option))
                .findViewById(R.id.rbItem);
    }

    /** The screen's total (the list's rows have price views with the same id). */
    private static String total(PhysicalUpgradeActivity screen) {
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.lvZenvonex).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.tvPrice) {
                return ((TextView) root.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anUpgradeChosenForACardPackageIsPaidByTheUserAtTheCashier() throws Exception {
        PhysicalUpgradeActivity upgrades = openUpgrades();
        assertEquals("心电图", ((TextView) Backend.row(upgrades, R.id.lvZenvonex, 1).findViewById(R.id.tvUpgradeName)).getText().toString());
        CheckBox ct = option(upgrades, 2, 0);
        assertEquals("胸部低剂量螺旋CT", ct.getText().toString());
        ct.setChecked(true);
        assertTrue(Backend.idleUntil(() -> "¥260.0".equals(total(upgrades))));

        upgrades.findViewById(R.id.btnStart).performClick();
        Backend.settle();
        CommonSettlementActivity form = Backend.follow(upgrades, CommonSettlementActivity.class);
        assertEquals("合计：¥260.0", form.priceText.getText().toString());
        assertTrue(shows(form.comboDetailLayout, "胸部低剂量螺旋CT"));
        ProductBookingTest.fillExaminee(form);
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();

        PaymentActivity cashier = Backend.follow(form, PaymentActivity.class);
        assertEquals("¥260.00", Backend.text(cashier, R.id.tvPrice));
        JSONObject order = JSON.parseObject(backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1"))
                .getJSONArray("results").getJSONObject(0).getJSONArray("pageRecord").getJSONObject(0);
        assertEquals("入职基础体检套餐", order.getString("productName"));
        assertEquals("8800100001", order.getString("medCardNo"));
    }

    /** Each check item takes one upgrade: a second option replaces the first, unchecking drops it. */
    @Test
    public void anotherOptionForTheSameItemReplacesTheFirstAndUncheckingDropsIt() throws Exception {
        PhysicalUpgradeActivity upgrades = openUpgrades();
        option(upgrades, 1, 0).setChecked(true); // 心脏彩超 220
        assertTrue(Backend.idleUntil(() -> "¥220.0".equals(total(upgrades))));
        option(upgrades, 1, 1).setChecked(true); // 动态心电图（24小时） 300
        assertTrue(Backend.idleUntil(() -> "¥300.0".equals(total(upgrades))));
        assertFalse(option(upgrades, 1, 0).isChecked());
        option(upgrades, 1, 1).setChecked(false);
        assertTrue(Backend.idleUntil(() -> "¥0.0".equals(total(upgrades))));
    }
}
