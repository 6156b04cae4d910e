/*
 * Runs a settlement screen for a booking. It reads an IndividalConfirmInfo from the intent, shows
 * the package, hospital, date and total, and queries how many value cards and coupons apply. Cards
 * and coupons are chosen on other screens. Their results return through onActivityResult and are
 * read from the shared AppointmentPaymentData singleton, which also supplies the amount still due.
 * Submitting validates the contact fields and posts the booking, then opens either payment or a
 * success page depending on canPay. requestStep records the pending request so onSessionIdSuccess
 * can repeat it after the session is renewed.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.CardAndCouponsInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.IndividalCheckItemInfo;
import com.zenvonex.official.entity.IndividalConfirmInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.ProductSettlementShow;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.AppointSuccessActivity;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.coupons.CouponsListActivity;
import com.zenvonex.official.ui.info.ExaminationInfoActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.ui.valuablecard.ValuableCardListActivity;
import com.zenvonex.official.util.AppUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.appointview.AddPkgDetailView;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndividalSettlementActivity extends BaseActivity implements View.OnClickListener, IdTypeSelectListener {
    /**
     * Names the two requests this screen can send, so a renewed session knows which one to repeat.
     */
    private enum RequestStep {
        GET_CARD_AND_COUPONS_INFO, APPOINT_COMPLETE
    }

    /**
     * Each request method sets this before sending, so it always names the most recent request.
     */
    private RequestStep requestStep;
    private RelativeLayout changePersonLayout;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText phoneEdit;
    private TextView licenseText;
    private EditText idNumberEdit;
    private ArrayList<ContactInfo> contactList;
    /**
     * Stays null until a contact comes back from ExaminationInfoActivity. While null, the booking
     * uses cardType 1 and sends no contactsId.
     */
    private ContactInfo selectedContact;
    private TextView comboNameText;
    private TextView comboPriceText;
    private LinearLayout comboDetailLayout;
    private TextView hospitalNameText;
    private TextView hospitalTimeText;
    private TextView totalPriceText;
    private Button submitButton;
    private IndividalConfirmInfo confirmInfo;
    private TextView marryRemindText;
    private TextView thirdOrgTipText;
    private List<PapersType> papersTypes;
    private RelativeLayout payTypeLayout;
    /**
     * The card and coupon screens use these request codes. A result is accepted only with result
     * code 2101 for cards and 3005 for coupons.
     */
    private final int valuableCardRequestCode = 1001;
    private final int couponsRequestCode = 2001;

    private RelativeLayout valuableCardRow;
    private TextView valuableCardCountText;
    /**
     * Holds the count text from the card and coupon query. The refresh methods restore it when a
     * selection is cleared.
     */
    private String valuableCardCountLabel;

    private RelativeLayout couponsRow;
    private TextView couponsCountText;
    private String couponsCountLabel;

    /**
     * Both price rows are created once in loadSettlementInfo and stay hidden until a card or
     * coupon is selected.
     */
    private AddPkgDetailView valuableCardPriceView;
    private AddPkgDetailView couponsPriceView;

    /**
     * Set by showTotalPrice: false once the shown total is zero or less. onAppointSuccess reads it
     * to choose between the payment and success screens.
     */
    private boolean canPay = true;

    /**
     * Passed to the card and coupon list screens so they can filter against this product, price
     * and hospital.
     */
    private ProductSettlementShow productSettlement;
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
        licenseText = (TextView) findViewById(R.id.tvLicense);
        idNumberEdit = (EditText) findViewById(R.id.etIdnumber);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        comboPriceText = (TextView) findViewById(R.id.tvComboPrice);
        comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
        hospitalNameText = (TextView) findViewById(R.id.tvHospitalName);
        hospitalTimeText = (TextView) findViewById(R.id.tvHospitalTime);
        totalPriceText = (TextView) findViewById(R.id.tvPrice);
        submitButton = (Button) findViewById(R.id.btnSettlement);
        thirdOrgTipText = (TextView) findViewById(R.id.tvThirdOrgTip);
        marryRemindText = (TextView) findViewById(R.id.tvMarryRemind);
        payTypeLayout = (RelativeLayout) findViewById(R.id.rlPayType);
        valuableCardRow = (RelativeLayout) findViewById(R.id.rlValuableCard);
        valuableCardCountText = (TextView) findViewById(R.id.tvValuableCardCount);
        couponsRow = (RelativeLayout) findViewById(R.id.rlCoupons);
        couponsCountText = (TextView) findViewById(R.id.tvCouponsCount);
        typeLine = findViewById(R.id.vTypeLine);
    }

    @Override
    protected void initListeners() {
        changePersonLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        valuableCardRow.setOnClickListener(this);
        couponsRow.setOnClickListener(this);
    }

    /**
     * The base class calls this after renewing the session. The switch repeats the last request
     * sent.
     */
    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();
        switch (requestStep) {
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
     * Fills the screen from the intent extra and starts the card and coupon query. It also seeds
     * the shared AppointmentPaymentData total that later card and coupon refreshes read back through
     * getShouldPay.
     */
    private void loadSettlementInfo() {
        confirmInfo = (IndividalConfirmInfo) getIntent().getSerializableExtra("settlement_info");
        if (confirmInfo != null) {
            showConfirmInfo(confirmInfo);
        }
        papersTypes = new ArrayList<PapersType>();
        contactList = new ArrayList<ContactInfo>();
        // The total must be seeded before any card or coupon is chosen, because
        // refreshValuableCardView derives the amount due from it.
        AppointmentPaymentData.getInstance().setTotalPayPrice(confirmInfo.totalPrice);

        payTypeLayout.setVisibility(View.VISIBLE);

        if (!confirmInfo.showValueCard) {
            valuableCardRow.setVisibility(View.GONE);
        }
        if (!confirmInfo.showCoupon) {
            couponsRow.setVisibility(View.GONE);
        }
        // The divider is hidden when exactly one of the two rows shows. When both flags are equal
        // it keeps its layout visibility.
        if (confirmInfo.showValueCard != confirmInfo.showCoupon) {
            typeLine.setVisibility(View.GONE);
        }

        // The coupon row is added before the card row, so it appears above it. Both come after any
        // recommended items that showConfirmInfo has already added.
        valuableCardPriceView = new AddPkgDetailView(getApplicationContext());
        couponsPriceView = new AddPkgDetailView(getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this top gap is 28 px whatever the screen density. The
        // LayoutParams object is shared by both rows.
        lp.setMargins(0, 28, 0, 0);
        couponsPriceView.setLayoutParams(lp);
        valuableCardPriceView.setLayoutParams(lp);
        comboDetailLayout.addView(couponsPriceView);
        comboDetailLayout.addView(valuableCardPriceView);
        valuableCardPriceView.setVisibility(View.GONE);
        couponsPriceView.setVisibility(View.GONE);

        productSettlement = new ProductSettlementShow();
        // The same merchandiseType value is sent in the card and coupon query and passed to both
        // list screens.
        productSettlement.merchandiseType = 8;
        productSettlement.price = confirmInfo.totalPrice;
        productSettlement.productCode = confirmInfo.productCode;
        productSettlement.orgCode = confirmInfo.orgCode;
        // This dialog is closed by showCardAndCouponsResult once the query answers.
        getProgressDialog().show();
        requestCardAndCoupons();
    }

    /**
     * Shows the fixed parts of the order. Recommended items each get their own detail row, and the
     * marriage reminder is shown only when its text is non-empty.
     */
    private void showConfirmInfo(IndividalConfirmInfo confirmInfo) {
        comboNameText.setText(getString(R.string.individal_settlement_combo_name));
        comboPriceText.setText(getString(R.string.select_hospital_total_price_computed, confirmInfo.comboSalePrice));
        showTotalPrice(confirmInfo.totalPrice);
        hospitalNameText.setText(confirmInfo.orgName);
        // Reformats selectDate from dash-separated year-month-day into the pattern with year,
        // month and day characters.
        hospitalTimeText.setText(StringUtil.StringPattern(confirmInfo.selectDate, "yyyy-MM-dd", "yyyy年MM月dd日"));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 28, 0, 0);
        // The layout params are shared by every row added in this loop. A null or empty list adds
        // no rows.
        if (confirmInfo.recommendItemList != null && confirmInfo.recommendItemList.size() > 0) {
            for (IndividalCheckItemInfo itemInfo : confirmInfo.recommendItemList) {
                AddPkgDetailView addDetail = new AddPkgDetailView(getApplicationContext());
                addDetail.setData(itemInfo);
                addDetail.setLayoutParams(lp);
                comboDetailLayout.addView(addDetail);
            }
        }
        if (!StringUtil.isEmpty(confirmInfo.marryRemind)) {
            String text = getString(R.string.settlement_female_tip, confirmInfo.marryRemind);
            SpannableString ss = new SpannableString(text);
            // The first character is colored red and the rest gray, so the resource's leading
            // character is the highlight.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_red)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_gray)), 1, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            marryRemindText.setText(ss);
            marryRemindText.setVisibility(View.VISIBLE);
        } else {
            marryRemindText.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the total and sets the payable state. The first three characters are dark gray and
     * the rest, the formatted amount, is orange.
     */
    private void showTotalPrice(double price) {
        String text = getString(
                R.string.settlement_total_price,
                getString(R.string.select_hospital_total_price_computed, price));
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb446")), 3, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceText.setText(ss);
        // A total of zero or less, for example when cards cover everything, changes the button to
        // its done text. It also makes a successful booking skip payment.
        if (price <= 0) {
            submitButton.setText(getString(R.string.settlement_done));
            canPay = false;
        } else {
            submitButton.setText(getString(R.string.settlement_pay));
            canPay = true;
        }
    }

    /**
     * Sends the card and coupon count query. The CardAndCouponsCallback receives this activity to
     * report back.
     */
    private void requestCardAndCoupons() {
        // This is set first so a session renewal triggered by this request repeats it.
        requestStep = RequestStep.GET_CARD_AND_COUPONS_INFO;
        RequestParams rParams = new RequestParams();
        rParams.setJsonParams(buildCardCouponsParams());
        rParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(Request.Method.POST,
                UrlProvider.getInstance().getBaseUrl().settlementCardCouponsUrl, rParams,
                new CardAndCouponsCallback(this));
    }

    /**
     * If a put throws, the exception is printed and the keys added so far are still returned.
     */
    private JSONObject buildCardCouponsParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("merchandiseId", confirmInfo.productCode);
            json.put("price", confirmInfo.totalPrice);
            json.put("merchandiseType", productSettlement.merchandiseType);
            json.put("hospitalId", confirmInfo.orgCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads only the first result entry. A count of zero or less shows the empty label in gray. A
     * positive count shows the number in orange, for example 3 cards shows the count text for 3.
     */
    void showCardAndCouponsResult(SettlementCardAndCouponsResult result) {
        if (result != null && result.results.size() > 0) {
            CardAndCouponsInfo cacInfo = result.results.get(0);
            if (cacInfo != null) {
                if (cacInfo.cardConsumeRecordNums <= 0) {
                    valuableCardCountLabel = getString(R.string.settlement_count_epmty);
                    valuableCardCountText.setTextColor(getResources().getColor(R.color.txt_gray));
                } else {
                    valuableCardCountLabel = getString(R.string.settlement_count_number, cacInfo.cardConsumeRecordNums);
                    valuableCardCountText.setTextColor(getResources().getColor(R.color.txt_orange));
                }
                valuableCardCountText.setText(valuableCardCountLabel);

                if (cacInfo.couponNums <= 0) {
                    couponsCountLabel = getString(R.string.settlement_count_epmty);
                    couponsCountText.setTextColor(getResources().getColor(R.color.txt_gray));
                } else {
                    couponsCountLabel = getString(R.string.settlement_count_number, cacInfo.couponNums);
                    couponsCountText.setTextColor(getResources().getColor(R.color.txt_orange));
                }
                couponsCountText.setText(couponsCountLabel);
            }
        }
        // The dialog closes even when the result is null or empty, so the screen is never left
        // blocked.
        dismissDialog();
    }

    /**
     * Copies a chosen contact into the form. Empty mobile, name or id number clears the matching
     * field.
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
            // An empty id type string leaves the previous license text as it was rather than
            // clearing it.
            if (!StringUtil.isEmpty(contactInfo.id_type_str)) {
                licenseText.setText(contactInfo.id_type_str);
            }
            if (!StringUtil.isEmpty(contactInfo.id_number)) {
                idNumberEdit.setText(contactInfo.id_number);
            } else {
                idNumberEdit.setText("");
            }
            // Only sex 1 checks male. Any other value checks female.
            if (contactInfo.sex == 1) {
                maleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(true);
            }
        }
    }

    /**
     * Checks name, phone and id number in that order and toasts only the first empty one. Only
     * emptiness is checked, not the format.
     */
    private boolean validateInput() {
        boolean result = false;
        String nameStr = nameEdit.getText().toString();
        String phoneStr = phoneEdit.getText().toString();
        String idNumberStr = idNumberEdit.getText().toString();
        if (StringUtil.isEmpty(nameStr)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_name);
        } else if (StringUtil.isEmpty(phoneStr)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_toast_phone_input);
        } else if (StringUtil.isEmpty(idNumberStr)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_idnumber);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds the booking body. Exceptions are printed and a partially filled object is returned.
     */
    private JSONObject buildAppointParams() {
        JSONObject json = new JSONObject();
        try {
            // A contact whose relation equals the self-relation string sends no contactsId, the
            // same as when no contact is chosen.
            if (selectedContact != null
                    && !selectedContact.relation.equals(getString(R.string.examination_info_type_benren))) {
                json.put("contactsId", selectedContact.contacts_id);
            }
            json.put("hospitalId", confirmInfo.orgCode);
            json.put("hospitalName", confirmInfo.orgName);
            json.put("orderSource", AppUtil.getOrderSource(this));
            json.put("productCode", confirmInfo.productCode);
            json.put("regDate", confirmInfo.selectDate);
            json.put("regTime", String.valueOf(confirmInfo.timeSpanId));
            // The coupon and card choices come from the shared payment data, so they reflect
            // whatever the list screens last stored there.
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                json.put("couponCode", AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
            }
            // Each selected card contributes only its cardId to cardNoList, in the order of the
            // shared list.
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray cards = new JSONArray();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    cards.put(cardInfo.cardId);
                }
                json.put("cardNoList", cards);
            }

            MedUserRequest medUser = new MedUserRequest();
            medUser.gender = maleRadio.isChecked() ? "1" : "0";
            // Without a chosen contact the id type defaults to 1. Otherwise the contact's id_type
            // is used, even if the fields were edited afterwards.
            if (selectedContact == null) {
                medUser.cardType = 1;
            } else {
                medUser.cardType = selectedContact.id_type;
            }
            medUser.identityCard = idNumberEdit.getText().toString();
            medUser.medUserName = nameEdit.getText().toString();
            medUser.medUserPhone = phoneEdit.getText().toString();
            // The fastjson string is parsed into an org.json JSONObject, so medUserInfo nests as
            // an object rather than an escaped string.
            json.put("medUserInfo", new JSONObject(JSON.toJSONString(medUser)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends the booking with the current form values. AppointCompleteCallback receives this
     * activity for the reply.
     */
    private void submitAppointment() {
        requestStep = RequestStep.APPOINT_COMPLETE;
        getProgressDialog().show();
        RequestParams rParams = new RequestParams();
        rParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        rParams.setJsonParams(buildAppointParams());
        RequestManager.getInstance().doRequest(Request.Method.POST,
                UrlProvider.getInstance().getBaseUrl().individalAppointUrl, rParams,
                new AppointCompleteCallback(this));
    }

    /**
     * Called with the booking reply. The order number and pay price are read from the first result
     * entry.
     */
    void onAppointSuccess(TijianNocardSucessResult result) {
        // The broadcast tells listeners for this action that the order list changed.
        sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));

        Bundle bundle = new Bundle();
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.payPrice = result.results.get(0).orderPayPrice;
        orderEntity.phone = phoneEdit.getText().toString();
        orderEntity.orderNum = result.results.get(0).orderNum;
        orderEntity.orgName = confirmInfo.orgName;
        bundle.putParcelable("order_info", orderEntity);
        AppointSuccessShow productInfo = new AppointSuccessShow();
        productInfo.from = 2;
        productInfo.userName = nameEdit.getText().toString();
        productInfo.userPhone = phoneEdit.getText().toString();
        productInfo.regDate = confirmInfo.selectDate;
        productInfo.orgName = confirmInfo.orgName;
        productInfo.orderNum = result.results.get(0).orderNum;
        bundle.putSerializable("appointSuccessShow", productInfo);

        // canPay reflects the last total shown, so a fully discounted order goes straight to the
        // success page.
        if (canPay) {
            // 跳转至支付页面
            gotoActivity(PaymentActivity.class, bundle);
        } else {
            // 跳转至约检成功页面
            gotoActivity(AppointSuccessActivity.class, bundle);
        }
        // This screen finishes after starting the next one. onDestroy then clears the shared
        // payment data.
        finish();
        dismissDialog();
    }

    /**
     * Routes taps on the submit button and the three selectable rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSettlement:
                // Both analytics events fire before validation, so taps with empty fields are
                // counted too.
                MobclickAgent.onEvent(this, "gxhtijian_confirm");
                TalkingDataAppCpa.onCustEvent3();
                if (validateInput()) {
                    submitAppointment();
                }
                break;
            case R.id.rlChangePerson:
                Bundle bundle = new Bundle();
                // The contact screen is opened with request code 4001, and onActivityResult
                // accepts its answer only with result code 4002.
                bundle.putInt("key_from", 1);
                gotoActivityForResult(ExaminationInfoActivity.class, bundle, 4001);
                break;
            case R.id.rlValuableCard:
                bundle = new Bundle();
                bundle.putSerializable("product_info", productSettlement);
                // The card and coupon screens get the same product and the same from value, 10005.
                bundle.putInt("from", 10005);
                gotoActivityForResult(ValuableCardListActivity.class, bundle, valuableCardRequestCode);
                break;
            case R.id.rlCoupons:
                bundle = new Bundle();
                bundle.putSerializable("product_info", productSettlement);
                bundle.putInt("from", 10005);
                gotoActivityForResult(CouponsListActivity.class, bundle, couponsRequestCode);
                break;
        }
    }

    /**
     * Any other request and result code pair is ignored, including a cancelled selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch reads data without a null check, so it relies on the contact screen
        // returning an intent with result 4002.
        if (requestCode == 4001 && resultCode == 4002) {
            selectedContact = (ContactInfo) data.getParcelableExtra("key_contact_info");
            fillContactInfo(selectedContact);
        } else if (requestCode == valuableCardRequestCode && resultCode == 2101) {
            refreshValuableCardView();
        } else if (requestCode == couponsRequestCode && resultCode == 3005) {
            refreshCouponsView();
        }
    }

    /**
     * Shows the card amount when any card is selected and restores the count label when none is.
     * It then recomputes the total from getShouldPay.
     */
    private void refreshValuableCardView() {
        if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
            valuableCardCountText.setText(getString(R.string.settlement_price_company, AppointmentPaymentData.getInstance()
                    .getCardPayMoney()));
            valuableCardPriceView.setData(getString(R.string.account_my_card), AppointmentPaymentData.getInstance()
                    .getCardPayMoney());
            valuableCardPriceView.setVisibility(View.VISIBLE);
        } else {
            valuableCardCountText.setText(valuableCardCountLabel);
            valuableCardPriceView.setVisibility(View.GONE);
        }

        // getShouldPay works from the total seeded in loadSettlementInfo, so the button text and
        // canPay follow the discount.
        showTotalPrice(AppointmentPaymentData.getInstance().getShouldPay());
    }

    /**
     * Uses the first slot of getCouponsInfos to decide whether a coupon is selected.
     */
    private void refreshCouponsView() {
        if (AppointmentPaymentData.getInstance().getCouponsInfos()[0] != null) {
            couponsCountText.setText(getString(R.string.settlement_price_company, AppointmentPaymentData.getInstance()
                    .getCouponsDiscounted()));
            couponsPriceView.setData(getString(R.string.account_my_coupon), AppointmentPaymentData.getInstance()
                    .getCouponsDiscounted());
            couponsPriceView.setVisibility(View.VISIBLE);
        } else {
            couponsCountText.setText(couponsCountLabel);
            couponsPriceView.setVisibility(View.GONE);
        }

        // Ends by refreshing the card view so the total is recomputed once with both discounts
        // applied.
        refreshValuableCardView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AppointmentPaymentData is a shared instance. Clearing it keeps card and coupon selections from
        // carrying into the next settlement.
        AppointmentPaymentData.getInstance().clearData();
    }

    @Override
    public void selectIdType(int type, int backup) {
    }
}
