/*
 * Drives checkout for a vaccine product. The product comes from the intent, a contact fetch
 * prefills name and phone, and VaccineContactCallback then calls showProductInfo, which draws the
 * product and prices and closes the dialog. There is no card or coupon lookup and no detail
 * address. On the settle button the form is checked, and name, phone, city, order source and
 * product code are posted with VaccineProductCompleteCallback; showOrderSuccess always opens the
 * cashier and finishes. stage records that an order post was sent so that onSessionDone can repeat
 * it.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.PaymentActivity;

import org.json.JSONObject;

/**
 * 疫苗产品结算页
 */
public class VaccineProductSettlementActivity extends BaseSettlementActivity {
    /**
     * Has a single value, so stage is null until the first order post.
     */
    private enum VaccineStage {
        VACCINE_PRODUCT_COMPLETE,   //提交订单信息
    }

    /**
     * Set only by submitVaccineOrder and never cleared in this class, so every onSessionDone after
     * the first order post sends it again.
     */
    private VaccineStage stage;
    private EditText nameInput;
    private EditText phoneInput;
    private TextView phoneTip;
    private ImageView productImage;
    private TextView productName;
    private TextView productPrice;
    private TextView totalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaccine_product_settlement;
    }

    @Override
    protected void findViews() {
        super.findViews();
        nameInput = (EditText)findViewById(R.id.etName);
        phoneInput = (EditText)findViewById(R.id.etPhone);
        phoneTip = (TextView)findViewById(R.id.tvPhoneTip);
        productImage = (ImageView)findViewById(R.id.ivProduct);
        productName = (TextView)findViewById(R.id.tvProductName);
        productPrice = (TextView)findViewById(R.id.tvProductPrice);
        totalPrice = (TextView)findViewById(R.id.tvTotalPrice);
    }

    @Override
    protected void initListeners() {
        String tip = getString(R.string.vaccine_prodcut_settlement_phone_tip);
        SpannableString ss = new SpannableString(tip);//定义提示文字
        // The first span covers index 0 up to 1 and the second covers the rest, so the first
        // character gets one color and the remainder another. The tip string needs at least one
        // character or setSpan throws.
        int firstLength = 1;
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ea5504")), 0, firstLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), firstLength, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        phoneTip.setText(ss);

        if (getIntent().getExtras() != null) {
            // If the extra is missing, productInfo keeps its prior value; when that is null no
            // request runs and the dialog is not shown.
            productInfo = (SettlementShowInfo) getIntent().getExtras().getSerializable("settlement_show_info"); //预约提交信息
        }

        if(productInfo != null) {
            initCity(); //预初始化地区的城市名
            getProgressDialog().show();
            // VaccineContactCallback calls showProductInfo on success and on network
            // failure.
            getPatientInfoList();
        }
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();

        // Repeats the post with the current form values, without calling validateInput again.
        if (stage == VaccineStage.VACCINE_PRODUCT_COMPLETE) {
            submitVaccineOrder();
        }
    }

    /**
     * 查询体检人列表
     */
    public void getPatientInfoList() {
        // The contact request uses the login header and access_token; the order post later uses
        // the account cookie instead.
        getProgressDialog().show();
        RequestParams<Object> params = new RequestParams<Object>();
        params.setLoginHeader();

        params.addParams("access_token", UserManager.getAccount(getApplicationContext()).accessToken);

        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager
                .getInstance().getBaseUrl().contactListUrl, params, new VaccineContactCallback(this));
    }

    /**
     * Needs productInfo to be non-null. Unlike the gene page, both price views and
     * refreshPriceView use salePrice rather than getPrice(), and no payment rows are set up.
     */
    final void showProductInfo() {
        ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable.icon_default_combo,
                productInfo.getComboDetailInfo().comboThumbnail, productImage);
        if (!StringUtils.isEmpty(productInfo.getComboDetailInfo().comboName)) {
            productName.setText(productInfo.getComboDetailInfo().comboName);
        }
        productPrice.setText(this.getString(R.string.select_hospital_total_price_computed, productInfo.getComboDetailInfo().salePrice));
        totalPrice.setText(getString(R.string.select_hospital_total_price_computed,productInfo.getComboDetailInfo().salePrice));
        refreshPriceView(productInfo.getComboDetailInfo().salePrice);
        // No further request follows, so the dialog opened in initListeners and getPatientInfoList
        // closes here.
        dismissDialog();
    }

    @Override
    protected void applyContact(ContactInfo contactInfo) {
        // A null contact changes nothing; a contact with an empty mobile or name clears that
        // field.
        if (contactInfo != null) {
            if (!StringUtils.isEmpty(contactInfo.mobile)) {
                phoneInput.setText(contactInfo.mobile);
            } else {
                phoneInput.setText("");
            }

            if (!StringUtils.isEmpty(contactInfo.name)) {
                nameInput.setText(contactInfo.name);
            } else {
                nameInput.setText("");
            }
        }
    }

    @Override
    protected MedUserRequest buildMedUserRequest() {
        // Returns null; this page builds no user request and sends name and phone from
        // submitVaccineOrder instead.
        return null;
    }

    /**
     * Stops at the first failure with one toast, in this order: empty name, empty phone, a phone
     * failing checkMobile, then a city that is empty or still equals the
     * vaccine_product_settlement_address_edit string. There is no detail address check here.
     */
    private boolean validateInput() {
        boolean valid = false;
        if (StringUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtil.show(getApplicationContext(), R.string.vaccine_product_settlement_name_hint);
        } else {
            String phone = phoneInput.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.show(getApplicationContext(), R.string.vaccine_product_settlement_phone_hint);
            } else {
                if (StringUtils.checkMobile(phone) == false) {
                    ToastUtil.show(getApplicationContext(), R.string.login_autocode_input_right_phone);
                } else {
                    String city = cityText.getText().toString();
                    if (StringUtils.isEmpty(city) || getString(R.string.vaccine_product_settlement_address_edit).equals(city)) {
                        ToastUtil.show(getApplicationContext(), R.string.vaccine_product_settlement_address_empty);
                    } else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * 提交预约订单信息
     */
    private void submitVaccineOrder() {
        // Set before the request so that onSessionDone can repeat this post.
        stage = VaccineStage.VACCINE_PRODUCT_COMPLETE;
        RequestParams<Object> params = new RequestParams<Object>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customName", nameInput.getText().toString());
            jsonObject.put("customTel", phoneInput.getText().toString());
            // buyAddress is just the city text, since this page has no detail address field.
            jsonObject.put("buyAddress", cityText.getText().toString());
            jsonObject.put("orderSource", DeviceInfo.getOrderSource(getApplicationContext()));
            jsonObject.put("productCode", productInfo.getComboDetailInfo().comboCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.setJsonParams(jsonObject);

        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager
                .getInstance().getBaseUrl().vaccineOrderUrl, params, new VaccineProductCompleteCallback(this));
    }

    /**
     * 显示购买成功的信息
     */
    void showOrderSuccess(TijianNocardSucessResult result) {
        Bundle bundle = new Bundle();
        OrderEntity orderEntity = new OrderEntity();
        // Reads only the first entry of result.results. When payOrderNum is empty it falls back to
        // orderNumber, not orderNum.
        orderEntity.payPrice = result.results.get(0).orderPayPrice;
        orderEntity.phone = phoneInput.getText().toString();
        if(StringUtils.isEmpty(result.results.get(0).payOrderNum)) {
            orderEntity.orderNum = result.results.get(0).orderNumber;
        } else {
            orderEntity.orderNum = result.results.get(0).payOrderNum;
        }
        orderEntity.productName = productInfo.getComboDetailInfo().comboName;
        bundle.putParcelable("order_info", orderEntity);

        AppointSuccessShow settlementSuccess = new AppointSuccessShow();
        settlementSuccess.from = 9;
        settlementSuccess.orderType = result.results.get(0).orderType;
        settlementSuccess.showRemind = 1;
        settlementSuccess.userName = nameInput.getText().toString();
        settlementSuccess.userPhone = phoneInput.getText().toString();
        // On this page the city text goes into orgName rather than area; showRemind is set to 1
        // and the success record takes orderNumber.
        settlementSuccess.orgName = cityText.getText().toString();
        settlementSuccess.orderNum = result.results.get(0).orderNumber;

        bundle.putSerializable("appointSuccessShow", settlementSuccess);
        LogUtils.e("settlementSuccess" + settlementSuccess.toString());

        //跳转到收银台
        openActivity(PaymentActivity.class, bundle);

        // Finishes this page right after starting the cashier, then closes the dialog; payable is
        // not consulted here.
        finish();
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSettlement:
                // Shows the dialog before the post; on success, showOrderSuccess closes it.
                if (validateInput() == true) {
                    getProgressDialog().show();
                    submitVaccineOrder();
                }
                break;
        }
    }
}
