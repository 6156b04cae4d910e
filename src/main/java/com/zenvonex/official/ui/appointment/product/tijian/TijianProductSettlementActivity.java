/*
 * Settlement screen for a checkup package, built from the ProductSettlementShow passed in the
 * intent under "settlement_info". On create it shows the package, hospital, date and price, resets
 * the shared AppointmentPaymentData total to the package price, and requests how many valuable
 * cards and coupons apply. The user can pick a contact, cards and coupons on other screens; their
 * results come back through onActivityResult, and the amounts are read from that singleton to
 * recompute the total. The settlement button validates the form and posts the order. A successful
 * order opens the payment screen when the total is above zero and the success screen otherwise.
 * requestType records the last request so onSessionIdSuccess can replay it.
 */
package com.zenvonex.official.ui.appointment.product.tijian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.CardAndCouponsInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.ProductSettlementShow;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.AppointSuccessActivity;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.coupons.CouponsListActivity;
import com.zenvonex.official.ui.info.ExaminationInfoActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.ui.valuablecard.ValuableCardListActivity;
import com.zenvonex.official.util.AppUtil;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.appointview.AddPkgDetailView;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 套餐商品结算页面。
 */
public class TijianProductSettlementActivity extends BaseActivity implements
        View.OnClickListener, IdTypeSelectListener {

    private RelativeLayout changePersonLayout;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private RadioButton maleRadio, femaleRadio;
    private EditText phoneEdit;
    private TextView idTypeText;
    private EditText idNumberEdit;
    private TextView comboNameText;
    private TextView comboPriceText;
    private LinearLayout comboDetailLayout;
    private TextView hospitalNameText;
    private TextView hospitalTimeText;
    private TextView priceText;
    private Button settlementButton;
    private TextView thirdOrgTipText;
    private TextView marryRemindText;
    private RelativeLayout valuableCardLayout;
    private TextView valuableCardCountText;
    private RelativeLayout couponsLayout;
    private TextView couponsCountText;
    private AddPkgDetailView valuableCardItem, couponsItem;


    /**
     * Both lists are created empty in loadSettlementInfo.
     */
    private List<PapersType> papersTypes;
    private ArrayList<ContactInfo> contacts;

    // 预约套餐商品请求类
    private RequestType requestType;

    // 预约商品请求需要信息
    private ProductSettlementShow productInfo;
    /**
     * Contact picked on the examination info screen; while it is null the order is sent with card
     * type 1 and without contactsId.
     */
    private ContactInfo selectedContact;

    /**
     * Count labels from the card and coupon reply, kept so the refresh methods can restore them
     * when a selection is removed.
     */
    private String valuableCardCountValue;
    private String couponsCountValue;

    /**
     * Request codes for the card and coupon pickers; the contact picker uses 4001 inline, and each
     * picker answers with its own result code in onActivityResult.
     */
    private final int valuableCardRequestCode = 1001;
    private final int couponsRequestCode = 2001;

    /**
     * Set only by showTotalPrice: false when the total is zero or less, which sends a finished
     * booking to the success screen instead of the payment screen.
     */
    private boolean canPay = true;
    private RelativeLayout payTypeLayout;
    private View typeLine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_settlement;
    }

    @Override
    protected void initViews() {
        changePersonLayout = (RelativeLayout) findViewById(R.id.rlChangePerson);
        nameEdit = (EditText) findViewById(R.id.etName);
        sexGroup = (RadioGroup) findViewById(R.id.rgSex);
        maleRadio = (RadioButton) findViewById(R.id.rbMale);
        femaleRadio = (RadioButton) findViewById(R.id.rbFemale);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        idTypeText = (TextView) findViewById(R.id.tvLicense);
        idNumberEdit = (EditText) findViewById(R.id.etIdnumber);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        comboPriceText = (TextView) findViewById(R.id.tvComboPrice);
        comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
        hospitalNameText = (TextView) findViewById(R.id.tvHospitalName);
        hospitalTimeText = (TextView) findViewById(R.id.tvHospitalTime);
        priceText = (TextView) findViewById(R.id.tvPrice);
        settlementButton = (Button) findViewById(R.id.btnSettlement);
        thirdOrgTipText = (TextView) findViewById(R.id.tvThirdOrgTip);
        marryRemindText = (TextView) findViewById(R.id.tvMarryRemind);
        payTypeLayout = (RelativeLayout) findViewById(R.id.rlPayType);

        valuableCardLayout = (RelativeLayout) findViewById(R.id.rlValuableCard);
        valuableCardCountText = (TextView) findViewById(R.id.tvValuableCardCount);
        couponsLayout = (RelativeLayout) findViewById(R.id.rlCoupons);
        couponsCountText = (TextView) findViewById(R.id.tvCouponsCount);
        typeLine = findViewById(R.id.vTypeLine);

    }

    @Override
    protected void initListeners() {
        changePersonLayout.setOnClickListener(this);
        settlementButton.setOnClickListener(this);
        valuableCardLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
    }

    /**
     * Runs after the base class obtains a session id and replays whichever request requestType
     * last recorded; any other value only closes the dialog.
     */
    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();
        switch (requestType) {

            case GET_CARD_AND_COUPONS_INFO:
                requestCardAndCoupons();
                break;
            case APPOINT_COMPLETE:
                submitAppointment();
                break;

            default:
                dismissDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSettlementInfo();
    }

    /**
     * Reads the settlement data from the intent and sets up the screen before the first network
     * call.
     */
    private void loadSettlementInfo() {
        productInfo = (ProductSettlementShow) getIntent().getSerializableExtra("settlement_info");

        if (productInfo != null) {
            showSettlementInfo(productInfo);
        }

        papersTypes = new ArrayList<PapersType>();
        contacts = new ArrayList<ContactInfo>();

        // 重置产品总费用
        AppointmentPaymentData.getInstance().setTotalPayPrice(productInfo.price);

        // Each of the card and coupon rows is hidden when the package does not allow that
        // discount.
        payTypeLayout.setVisibility(View.VISIBLE);

        if (!productInfo.showValueCard) {
            valuableCardLayout.setVisibility(View.GONE);
        }
        if (!productInfo.showCoupon) {
            couponsLayout.setVisibility(View.GONE);
        }

        // 显示分割线，增值卡则要优惠券都可用的时候才显示，否则不显示
        if (productInfo.showValueCard != productInfo.showCoupon) {
            typeLine.setVisibility(View.GONE);
        }

        // Two summary rows for the chosen card and coupon amounts are appended to the combo detail
        // list, coupons first. They stay hidden until a selection is made.
        valuableCardItem = new AddPkgDetailView(getApplicationContext());
        couponsItem = new AddPkgDetailView(getApplicationContext());
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 28 top margin does not scale with screen density; the
        // same params object is shared by both rows.
        params.setMargins(0, 28, 0, 0);
        couponsItem.setLayoutParams(params);
        valuableCardItem.setLayoutParams(params);
        comboDetailLayout.addView(couponsItem);
        comboDetailLayout.addView(valuableCardItem);
        
        valuableCardItem.setVisibility(View.GONE);
        couponsItem.setVisibility(View.GONE);

        // The dialog shown here is closed by showCardAndCoupons on success, or by the callback on
        // any failure.
        getProgressDialog().show();
        requestCardAndCoupons();

    }

    /**
     * Fills the static package section. The date is reformatted from yyyy-MM-dd into the Chinese
     * year-month-day pattern.
     */
    private void showSettlementInfo(ProductSettlementShow settleInfo) {

        comboNameText.setText(settleInfo.productName);

        comboPriceText.setText(getString(R.string.select_hospital_total_price_computed,
                settleInfo.price));

        showTotalPrice(settleInfo.price);
        hospitalNameText.setText(settleInfo.orgName);

        hospitalTimeText
                .setText(StringUtil.StringPattern(settleInfo.regDate, "yyyy-MM-dd",
                        "yyyy年MM月dd日"));

        // For a third-party hospital, the tip's first character is drawn red and the rest gray;
        // the span range assumes the tip string is at least one character long.
        if (settleInfo.isThird) {

            // in case of third hospital
            String thirdTip = getString(R.string.settlement_third_hospital_tip);
            SpannableString thirdString = new SpannableString(thirdTip);
            thirdString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            R.color.txt_red)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            thirdString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            R.color.txt_gray)), 1, thirdTip.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            thirdOrgTipText.setText(thirdString);
            thirdOrgTipText.setVisibility(View.VISIBLE);

        } else {
            thirdOrgTipText.setVisibility(View.GONE);
        }

        // in case of female tip
        if (!StringUtil.isEmpty(settleInfo.marryRemind)) {
            // The remind text is inserted into the string resource, and it uses the same
            // red-first-character, gray-rest colouring.
            String remind = getString(R.string.settlement_female_tip, settleInfo.marryRemind);
            SpannableString spannableString = new SpannableString(remind);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            R.color.txt_red)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            R.color.txt_gray)), 1, remind.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            marryRemindText.setText(spannableString);
            marryRemindText.setVisibility(View.VISIBLE);
        } else {
            marryRemindText.setVisibility(View.GONE);
        }

    }

    /**
     * Renders the total and chooses the button label. The first three characters of the formatted
     * text are dark gray and the rest orange.
     */
    private void showTotalPrice(double price) {
        String pricePart = getString(R.string.select_hospital_total_price_computed, price);

        String tip = getString(R.string.settlement_total_price, pricePart);
        SpannableString totalPriceString = new SpannableString(tip);
        totalPriceString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ffb446")), 3,
                tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        priceText.setText(totalPriceString);

        // A total of zero or less, for example when discounts bring getShouldPay down to 0,
        // relabels the button and clears canPay so a booking skips payment.
        if (price <= 0) {
            settlementButton.setText(getString(R.string.settlement_done));
            canPay = false;
        } else {
            settlementButton.setText(getString(R.string.settlement_pay));
            canPay = true;
        }
    }

    /**
     * Sets requestType before sending so that a session refresh replays this same request; the
     * login cookie goes with it.
     */
    private void requestCardAndCoupons() {

        requestType = RequestType.GET_CARD_AND_COUPONS_INFO;
        RequestParams params = new RequestParams<>();
        params.setJsonParams(buildCardCouponsParams());
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(Method.POST,
                UrlProvider.getInstance().getBaseUrl().cardAndCouponsUrl, params, new CardAndCouponsCallback(this));
    }

    /**
     * Static nested callback that holds the activity explicitly. On success, showCardAndCoupons
     * closes the dialog; every other path closes it here.
     */
    private static class CardAndCouponsCallback implements
            HttpResponseListener {
        final TijianProductSettlementActivity activity;

        CardAndCouponsCallback(TijianProductSettlementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HttpResponse response) {
            LeafLogger.e("getCardAndCouponsInfo onSuccess : "
                    + response.body);

            if (!StringUtil.isEmpty(response.body)) {

                try {
                    SettlementCardAndCouponsResult result = JSON.parseObject(
                            response.body, SettlementCardAndCouponsResult.class);
                    if (result != null && result.code == 1) {

                        // Runs inside the try block, so an exception thrown while rendering the
                        // counts also ends in the generic failure message.
                        activity.showCardAndCoupons(result);

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activity
                    .dismissDialog(activity.getString(R.string.msg_operate_failed));
        }

        @Override
        public void onFailed(VolleyError error) {
            LeafLogger.e("getCardAndCouponsInfo onFailed : ");
            activity.dismissDialog();
            ToastUtil.showNetError(activity.getApplicationContext(), error);
        }
    }

    /**
     * Body for the card and coupon count request. Any exception, such as a null projectInfo, is
     * only printed, and the partly filled object is still returned and sent.
     */
    private JSONObject buildCardCouponsParams() {

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("merchandiseId", productInfo.productCode);
            jsonObj.put("price", productInfo.price);
            jsonObj.put("merchandiseType", productInfo.merchandiseType);
            jsonObj.put("hospitalId", productInfo.orgCode);
            jsonObj.put("projectId", productInfo.projectInfo.projectNO);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    /**
     * Only the first entry is read. A count of zero or less shows the empty label in gray, and a
     * positive count shows the number in orange. The dialog is closed on every path, including an
     * empty result.
     */
    private void showCardAndCoupons(SettlementCardAndCouponsResult result) {
        if (result != null && result.results.size() > 0) {
            CardAndCouponsInfo cacInfo = result.results.get(0);
            if (cacInfo != null) {

                if (cacInfo.cardConsumeRecordNums <= 0) {

                    valuableCardCountValue = getString(R.string.settlement_count_epmty);

                    valuableCardCountText.setTextColor(getResources().getColor(R.color.txt_gray));
                } else {
                    
                    valuableCardCountValue = getString(R.string.settlement_count_number, cacInfo.cardConsumeRecordNums);
                    
                    valuableCardCountText.setTextColor(getResources().getColor(R.color.txt_orange));

                }
                valuableCardCountText.setText(valuableCardCountValue);

                if (cacInfo.couponNums <= 0) {

                    couponsCountValue = getString(R.string.settlement_count_epmty);
                    couponsCountText.setTextColor(getResources().getColor(R.color.txt_gray));
                } else {
                    couponsCountValue = getString(R.string.settlement_count_number, cacInfo.couponNums);
                    couponsCountText.setTextColor(getResources().getColor(R.color.txt_orange));
                }

                couponsCountText
                        .setText(couponsCountValue);

            }
        }

        dismissDialog();
    }

    /**
     * Copies a picked contact into the form. An empty mobile, name or id number clears its field,
     * but an empty id type leaves the current label in place. Sex 1 checks male, and any other
     * value checks female.
     */
    private void fillContactInfo(ContactInfo contactInfo) {
        if (contactInfo != null) {
            if (!StringUtil.isEmpty(contactInfo.mobile)) {
                phoneEdit.setText(contactInfo.mobile);
            } else {
                phoneEdit.setText("");
            }

            if (!StringUtil.isEmpty(contactInfo.name)) {
                nameEdit.setText(contactInfo.name);
            } else {
                nameEdit.setText("");
            }

            if (!StringUtil.isEmpty(contactInfo.id_type_str)) {
                idTypeText.setText(contactInfo.id_type_str);
            }

            if (!StringUtil.isEmpty(contactInfo.id_number)) {
                idNumberEdit.setText(contactInfo.id_number);
            } else {
                idNumberEdit.setText("");
            }

            if (contactInfo.sex == 1) {
                maleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(true);
            }
        }
    }

    /**
     * Checks name, phone and id number in that order, and shows a toast for the first empty one
     * only; content and format are not checked.
     */
    private boolean validateInput() {

        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String idnumber = idNumberEdit.getText().toString();

        if (StringUtil.isEmpty(name)) {
            ToastUtil.show(getApplicationContext(),
                    R.string.settlement_hint_name);
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(),
                    R.string.settlement_toast_phone_input);
        } else if (StringUtil.isEmpty(idnumber)) {
            ToastUtil.show(getApplicationContext(),
                    R.string.settlement_hint_idnumber);
        } else {
            return true;
        }

        return false;
    }

    /**
     * Builds the order body from the form, the package and the shared payment selections. A put
     * that throws is only printed, and whatever was added up to that point is returned.
     */
    private JSONObject buildOrderParams() {

        JSONObject orderParams = new JSONObject();

        try {

            // contactsId is sent only for a picked contact whose relation differs from the
            // localized "self" string, so booking for oneself omits it.
            if (selectedContact != null && !selectedContact.relation.equals(getString(R.string.examination_info_type_benren))) {
                orderParams.put("contactsId", selectedContact.contacts_id);
            }

            orderParams.put("hospitalId", productInfo.orgCode);
            orderParams.put("hospitalName", productInfo.orgName);
            orderParams.put("orderSource", AppUtil.getOrderSource(this));
            orderParams.put("productCode", productInfo.productCode);
            orderParams.put("regDate", productInfo.regDate);
            // The chosen time slot travels as regTime, turned into a string from the numeric
            // timeSpanId.
            orderParams.put("regTime", String.valueOf(productInfo.timeSpanId));

            // 支付信息
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                orderParams.put("couponCode", AppointmentPaymentData.getInstance()
                        .getCouponsInfo().couponCode);
            }

            // Each selected valuable card adds its cardId to cardNoList; when none is selected the
            // key is left out.
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance()
                        .getValuableCardInfos()) {
                    jsonArray.put(cardInfo.cardId);
                }
                orderParams.put("cardNoList", jsonArray);
            }

            MedUserRequest medUserInfo = new MedUserRequest();
            // Gender is "1" when male is checked and "0" otherwise.
            medUserInfo.gender = maleRadio.isChecked() ? "1" : "0";
            if (selectedContact == null) {
                medUserInfo.cardType = 1;
            } else {
                medUserInfo.cardType = selectedContact.id_type;
            }
            medUserInfo.identityCard = idNumberEdit.getText().toString();
            medUserInfo.medUserName = nameEdit.getText().toString();
            medUserInfo.medUserPhone = phoneEdit.getText().toString();

            // Serialized with fastjson and then reparsed into an org.json object, so medUserInfo
            // nests as a JSON object rather than a quoted string.
            JSONObject jsonObject = new JSONObject(
                    JSON.toJSONString(medUserInfo));
            orderParams.put("medUserInfo", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return orderParams;
    }

    /**
     * Records APPOINT_COMPLETE for session replay, shows the dialog, and posts the order with the
     * login cookie.
     */
    private void submitAppointment() {
        requestType = RequestType.APPOINT_COMPLETE;
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        params.setJsonParams(buildOrderParams());
        RequestManager.getInstance().doRequest(Method.POST,
                UrlProvider.getInstance().getBaseUrl().productAppointUrl, params, new AppointCompleteCallback(this));
    }

    /**
     * Static nested callback for the order post. A code of 1 hands off to onAppointSuccess; every
     * other outcome closes the dialog with a message.
     */
    private static class AppointCompleteCallback implements
            HttpResponseListener {

        final TijianProductSettlementActivity activity;

        AppointCompleteCallback(TijianProductSettlementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HttpResponse response) {
            LeafLogger.e("surgeryAppointComplete onSuccess : "
                    + response.body);

            if (!StringUtil.isEmpty(response.body)) {

                try {
                    TijianNocardSucessResult result = JSON.parseObject(
                            response.body, TijianNocardSucessResult.class);
                    if (result != null && result.code == 1) {
                        activity.onAppointSuccess(result);

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activity
                    .dismissDialog(activity.getString(R.string.msg_operate_failed));

        }

        @Override
        public void onFailed(VolleyError error) {
            LeafLogger.e("surgeryAppointComplete onFailed : ");
            activity.dismissDialog();
            ToastUtil.showNetError(activity.getApplicationContext(), error);
        }
    }

    /**
     * Broadcasts an order refresh, then passes the order details to the next screen. Only the
     * first result entry is read. The same bundle goes to either the payment screen or the success
     * screen, chosen by canPay.
     */
    private void onAppointSuccess(TijianNocardSucessResult result) {

        sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));

        Bundle bundle = new Bundle();
        OrderEntity order = new OrderEntity();
        order.payPrice = result.results.get(0).orderPayPrice;
        order.phone = phoneEdit.getText().toString();
        order.orderNum = result.results.get(0).orderNum;
        order.orgName = productInfo.orgName;
        bundle.putParcelable("order_info", order);

        AppointSuccessShow appointSuccessShow = new AppointSuccessShow();
        // from = 2 marks this success as coming from the package booking path for the success
        // screen.
        appointSuccessShow.from = 2;
        appointSuccessShow.userName = nameEdit.getText().toString();
        appointSuccessShow.userPhone = phoneEdit.getText().toString();
        appointSuccessShow.regDate = productInfo.regDate;
        appointSuccessShow.orgName = productInfo.orgName;
        appointSuccessShow.orderNum = result.results.get(0).orderNum;

        bundle.putSerializable("appointSuccessShow", appointSuccessShow);

        if (canPay) {
            gotoActivity(PaymentActivity.class, bundle);
        } else {
            gotoActivity(AppointSuccessActivity.class, bundle);
        }

        // This screen is finished so that back navigation from payment or success does not return
        // to a submitted order.
        finish();
        dismissDialog();
    }

    /**
     * Handles the four clickable areas. The analytics events fire on every settlement tap, even
     * when validation then fails.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSettlement) {

            MobclickAgent.onEvent(this, "physical_settlement_complete_by_product");
            TalkingDataAppCpa.onCustEvent3();
            if (validateInput()) {
                submitAppointment();
            }

        } else if (id == R.id.rlChangePerson) {
            Bundle bundle = new Bundle();
            // key_from 1 with request code 4001 asks the examination info screen to return a
            // contact with result code 4002.
            bundle.putInt("key_from", 1);
            gotoActivityForResult(ExaminationInfoActivity.class, bundle,
                    4001);
        } else if (id == R.id.rlValuableCard) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("product_info", productInfo);
            // Both pickers receive the package plus from = 10003 so they can filter what applies
            // to it.
            bundle.putInt("from", 10003);
            gotoActivityForResult(ValuableCardListActivity.class, bundle,
                    valuableCardRequestCode);
        } else if (id == R.id.rlCoupons) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("product_info", productInfo);
            bundle.putInt("from", 10003);
            gotoActivityForResult(CouponsListActivity.class, bundle,
                    couponsRequestCode);
        }

    }

    /**
     * Each branch needs a matching pair of request code and result code; any other pair is
     * ignored, and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从就诊人信息页面返回， 设置就诊人信息
        if ((requestCode == 4001)
                && (resultCode == 4002)) {
            // 获取信息
            selectedContact = data
                    .getParcelableExtra("key_contact_info");
            // 填充
            fillContactInfo(selectedContact);
        } else if ((requestCode == valuableCardRequestCode)
                && (resultCode == 2101)) {
            refreshValuableCardView();

        } else if ((requestCode == couponsRequestCode)
                && (resultCode == 3005)) {

            refreshCouponsView();

        }
    }

    /**
     * Shows the card discount amount when any card is selected, otherwise restores the saved count
     * label. In both cases it recomputes the total from getShouldPay, which also resets canPay.
     */
    private void refreshValuableCardView() {

        // 更新增值卡显示
        if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {

            valuableCardCountText.setText(getString(R.string.settlement_price_company,
                    AppointmentPaymentData.getInstance().getCardPayMoney()));

            valuableCardItem.setData(getString(R.string.account_my_card), AppointmentPaymentData
                    .getInstance().getCardPayMoney());
            valuableCardItem.setVisibility(View.VISIBLE);
        } else {
            valuableCardCountText.setText(valuableCardCountValue);
            valuableCardItem.setVisibility(View.GONE);
        }

        showTotalPrice(AppointmentPaymentData.getInstance().getShouldPay());

    }

    /**
     * The coupon state is read from slot 0 of getCouponsInfos. The method ends by calling
     * refreshValuableCardView, so the total is always recomputed in that one place.
     */
    private void refreshCouponsView() {
        if (AppointmentPaymentData.getInstance().getCouponsInfos()[0] != null) {
            couponsCountText.setText(getString(R.string.settlement_price_company,
                    AppointmentPaymentData.getInstance().getCouponsDiscounted()));

            couponsItem.setData(getString(R.string.account_my_coupon), AppointmentPaymentData
                    .getInstance().getCouponsDiscounted());
            couponsItem.setVisibility(View.VISIBLE);
        } else {
            couponsCountText.setText(couponsCountValue);
            couponsItem.setVisibility(View.GONE);
        }

        refreshValuableCardView();
    }

    /**
     * Required by IdTypeSelectListener and left empty here.
     */
    @Override
    public void selectIdType(int typePosition, int relationship) {
    }

    /**
     * Clears the shared payment singleton so the next settlement screen does not start with this
     * screen's cards and coupons.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointmentPaymentData.getInstance().clearData();
    }

    /**
     * Last request sent, used by onSessionIdSuccess to choose what to replay.
     */
    private enum RequestType {
        GET_CARD_AND_COUPONS_INFO, APPOINT_COMPLETE
    }
}
