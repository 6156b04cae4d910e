/*
 * Drives checkout for a gene product. The product comes from the intent, a contact fetch prefills
 * name and phone, and the product, prices and payment rows are drawn once that fetch ends, with a
 * second request for cards and coupons when the product allows them. On the settle button the form
 * is checked, and an order JSON is built from the inputs plus the coupon and cards held by
 * AppointmentPaymentData and then posted. GeneCompleteCallback then calls showOrderSuccess, which
 * opens the cashier or the success page and finishes. stage records that an order post was sent so
 * that onSessionDone can repeat it.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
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
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.ui.appointment.GenePaySuccessActivity;
import com.zenvonex.official.ui.appointment.PaymentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基因产品结算页
 */
public class GeneProductSettlementActivity extends BaseSettlementActivity {
    /**
     * Has a single value, so stage is either null or GENE_COMPLETE.
     */
    private enum GeneStage {
        GENE_COMPLETE,   //提交订单信息
    }

    /**
     * Set only by submitGeneOrder and never reset in this class, so once an order has been posted
     * every later onSessionDone posts it again.
     */
    private GeneStage stage;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    private ImageView productImage;
    private TextView productName;
    private TextView productPrice;
    private TextView productQuantity;
    private TextView totalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gene_settlement;
    }

    @Override
    protected void findViews() {
        super.findViews();
        nameInput = (EditText)findViewById(R.id.etName);
        phoneInput = (EditText)findViewById(R.id.etPhone);
        addressInput = (EditText)findViewById(R.id.etAddress);
        productImage = (ImageView)findViewById(R.id.ivProduct);
        productName = (TextView)findViewById(R.id.tvProductName);
        productPrice = (TextView)findViewById(R.id.tvProductPrice);
        productQuantity = (TextView)findViewById(R.id.tvProductQuantity);
        totalPrice = (TextView)findViewById(R.id.tvTotalPrice);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs addressInput to have been bound by findViews before this runs.
        addressInput.addTextChangedListener(new AddressTextWatcher(this));
    }

    @Override
    protected void initListeners() {
        if (getIntent().getExtras() != null) {
            // Without this extra productInfo keeps its prior value; if that is null nothing below
            // runs, no dialog is shown and the product views stay empty.
            productInfo = (SettlementShowInfo) getIntent().getExtras().getSerializable("settlement_show_info"); //预约提交信息
        }
        if(productInfo != null){
            initCity();//预初始化地区的城市名
            // The dialog opened here is closed in showProductInfo when no card or coupon lookup is
            // needed, or by the contact request's failure path.
            getProgressDialog().show();
            // GeneContactCallback calls showProductInfo on success and on network
            // failure, so the prices are filled in after this request either way.
            getPatientInfoList();
        }
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();

        // Repeats the order post without calling validateInput again, so the form values at that
        // moment are sent as they are.
        if (stage == GeneStage.GENE_COMPLETE) {
            submitGeneOrder();
        }
    }

    /**
     * 查询体检人列表
     */
    public void getPatientInfoList() {
        // Shows the dialog even when initListeners already has. The contact request authenticates
        // with the login header plus the access_token parameter, while the order post sends the
        // account cookie instead.
        getProgressDialog().show();
        RequestParams<Object> params = new RequestParams<Object>();
        params.setLoginHeader();

        params.addParams("access_token", UserManager.getAccount(getApplicationContext()).accessToken);

        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager
                .getInstance().getBaseUrl().contactListUrl, params, new GeneContactCallback(this));
    }

    /**
     * Reads productInfo throughout, so it must be non-null; both contact callback branches call
     * it. The unit price shows salePrice, while the total, the price view and the payment rows all
     * use getPrice().
     */
    final void showProductInfo() {
        ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable.icon_default_combo,
                productInfo.getComboDetailInfo().comboThumbnail, productImage);
        // An empty combo name leaves the view's layout text in place.
        if (!StringUtils.isEmpty(productInfo.getComboDetailInfo().comboName)) {
            productName.setText(productInfo.getComboDetailInfo().comboName);
        }
        productPrice.setText(this.getString(R.string.select_hospital_total_price_computed, productInfo.getComboDetailInfo().salePrice));
        productQuantity.setText(getString(R.string.gene_product_settlement_quantity,productInfo.getComboDetailInfo().quantity));
        totalPrice.setText(getString(R.string.select_hospital_total_price_computed,productInfo.getPrice()));
        refreshPriceView(productInfo.getPrice());
        initPaymentRows(productInfo.getComboDetailInfo().showValueCard, productInfo.getComboDetailInfo().showCoupon, productInfo.getPrice());

        //拿卡和代金券信息
        if(productInfo.getComboDetailInfo().showCoupon || productInfo.getComboDetailInfo().showValueCard) {
            getProgressDialog().show();
            getCardAndCouponsInfo(buildCardAndCouponsParams());
        } else {
            dismissDialog();
        }
    }
    //计算代金券、卡
    private JSONObject buildCardAndCouponsParams() {
        JSONObject jsonObject = new JSONObject();
        // A failing put is only printed, so the lookup may go out with fewer fields.
        try {
            jsonObject.put("merchandiseId", productInfo.getComboDetailInfo().comboCode); //套餐 或其他 的code
            jsonObject.put("price", productInfo.getPrice()); //价格
            jsonObject.put("merchandiseType", productInfo.getMerchandiseType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void applyContact(ContactInfo contactInfo) {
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
        // Also copies name and phone into the inherited patientName and patientPhone fields as a
        // side effect.
        patientName = nameInput.getText().toString();
        patientPhone = phoneInput.getText().toString();
        MedUserRequest medUserRequest = new MedUserRequest();
        medUserRequest.medUserName = nameInput.getText().toString();
        medUserRequest.medUserPhone = phoneInput.getText().toString();
        return medUserRequest;
    }

    /**
     * Checks run in a fixed order and stop at the first problem, showing one toast each: empty
     * name, empty phone, a phone that fails checkMobile, a city that is empty or still equals the
     * vaccine_product_settlement_address_edit string, then an empty detail address. It returns
     * true only when all of them pass.
     */
    private boolean validateInput() {
        boolean valid = false;
        if (StringUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtil.show(getApplicationContext(), R.string.gene_product_settlement_name_empty);
        } else {
            String phone = phoneInput.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.show(getApplicationContext(), R.string.gene_product_settlement_phone_empty);
            } else {
                if (StringUtils.checkMobile(phone) == false) {
                    ToastUtil.show(getApplicationContext(), R.string.login_autocode_input_right_phone);
                } else {
                    String city = cityText.getText().toString();
                    if (StringUtils.isEmpty(city) || getString(R.string.vaccine_product_settlement_address_edit).equals(city)) {
                        ToastUtil.show(getApplicationContext(), R.string.vaccine_product_settlement_address_edit);
                    } else if (StringUtils.isEmpty(addressInput.getText().toString())) {
                        ToastUtil.show(getApplicationContext(), R.string.gene_product_settlement_address_empty);
                    } else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    private JSONObject buildOrderParams() {
        JSONObject params = new JSONObject();

        try {
            params.put("receiveName", nameInput.getText().toString());
            params.put("receivePhone", phoneInput.getText().toString());
            // The city text is joined directly to the detail text with no separator, so city "X"
            // and detail "Y" send "XY".
            params.put("receiveAddress", new StringBuffer().append(cityText.getText().toString()).append(addressInput.getText().toString()).toString());
            params.put("productCode", productInfo.getComboDetailInfo().comboCode);
            params.put("quantity", productInfo.getComboDetailInfo().quantity);
            // Coupon and cards come from the shared AppointmentPaymentData instance, not from this
            // page. couponCode is sent only when a coupon is held, and cardNoList only when at
            // least one card is.
            if(AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                params.put("couponCode", AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
            }
            if(AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for(ValuableCardInfo tmpCardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    jsonArray.put(tmpCardInfo.cardId);
                }
                params.put("cardNoList", jsonArray);
            }
            // needInvoice is always 0 from this page.
            params.put("needInvoice", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * 提交预约订单信息
     */
    private void submitGeneOrder() {
        // stage is set before the request so that onSessionDone can repeat this post.
        stage = GeneStage.GENE_COMPLETE;
        RequestParams<Object> params = new RequestParams<Object>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        params.setJsonParams(buildOrderParams());

        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager
                .getInstance().getBaseUrl().geneOrderUrl, params, new GeneCompleteCallback(this));
    }

    /**
     * 显示购买成功的信息
     */
    void showOrderSuccess(TijianNocardSucessResult result) {
        Bundle bundle = new Bundle();
        OrderEntity orderEntity = new OrderEntity();
        // Reads only the first entry of result.results; an empty list throws here, which
        // GeneCompleteCallback catches and turns into the generic failure message.
        orderEntity.payPrice = result.results.get(0).orderPayPrice;
        orderEntity.phone = phoneInput.getText().toString();
        // The payment order number is used when present, and the plain orderNum otherwise; the
        // success record below always takes orderNum.
        if(StringUtils.isEmpty(result.results.get(0).payOrderNum)) {
            orderEntity.orderNum = result.results.get(0).orderNum;
        } else {
            orderEntity.orderNum = result.results.get(0).payOrderNum;
        }
        orderEntity.productName = productInfo.getComboDetailInfo().comboName;
        bundle.putParcelable("order_info", orderEntity);

        AppointSuccessShow settlementSuccess = new AppointSuccessShow();
        settlementSuccess.from = 4;
        settlementSuccess.orderType = result.results.get(0).orderType;
        settlementSuccess.userName = nameInput.getText().toString();
        settlementSuccess.userPhone = phoneInput.getText().toString();
        settlementSuccess.area = cityText.getText().toString();
        settlementSuccess.address = addressInput.getText().toString();

        settlementSuccess.orderNum = result.results.get(0).orderNum;

        bundle.putSerializable("appointSuccessShow", settlementSuccess);
        LogUtils.e("settlementSuccess" + settlementSuccess.toString());
        // payable, inherited from the base class, picks the cashier when true and the gene success
        // page when false; both get the same bundle.
        if(payable) {
            //跳转到收银台
            openActivity(PaymentActivity.class, bundle);
        } else {
            //跳转到基因支付成功页面
            openActivity(GenePaySuccessActivity.class, bundle);
        }
        // The page finishes right after starting the next one, then closes its dialog.
        finish();
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSettlement:
                // The dialog is shown before the post and is closed by showOrderSuccess or by the
                // callback's failure branches.
                if (validateInput() == true) {
                    getProgressDialog().show();
                    submitGeneOrder();
                }
                break;
        }
    }
}
