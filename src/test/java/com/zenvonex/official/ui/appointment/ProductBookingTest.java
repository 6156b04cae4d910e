package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalAddPkgActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * B5 with C5 and C6, as the app joins them: the product page (opened as a channel list item
 * opens it), "start" -> hospital and day (SelectHospitalActivity type 10) -> add-ons
 * -> the booking form -> the cashier, against the backend stand-in, whose pay gateway answers
 * unpaid.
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

    /** Walks B5 from the product page to the booking form (P5001 at the first hospital listed). */
    static CommonSettlementActivity openBookingForm() throws Exception {
        DentistryInfo item = new DentistryInfo();
        item.productCode = "P5001";
        item.productCategory = 5;
        Intent intent = new Intent();
        intent.putExtra("dentistry_info", item);
        ProductPhysicalComboDetailActivity product = Backend.open(ProductPhysicalComboDetailActivity.class, intent);
        Backend.settle();

        product.findViewById(R.id.btnStart).performClick();
        SelectHospitalActivity hospitals = Backend.follow(product, SelectHospitalActivity.class);
        Backend.row(hospitals, R.id.lvHospital, 0).findViewById(R.id.btnNext).performClick();
        Backend.settle();

        PhysicalAddPkgActivity addOns = Backend.follow(hospitals, PhysicalAddPkgActivity.class);
        assertEquals("¥199.00", Backend.text(addOns, R.id.tvPrice));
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
        assertTrue(!cashier.isFinishing());
        String orders = backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1");
        assertEquals("待支付", JSON.parseObject(orders).getJSONArray("results").getJSONObject(0)
                .getJSONArray("pageRecord").getJSONObject(0).getString("circleStatusName"));
    }
}
