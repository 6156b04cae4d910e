/*
 * Runs the dental checkup settlement screen. It reads the ProductSettlementShow from the intent,
 * shows the product, price, clinic and time slot, and asks the server how many cards and coupons
 * the user can apply. Contact, card and coupon choices come back through onActivityResult. Card
 * and coupon selections are kept in the AppointmentPaymentData singleton, which supplies the
 * amount due and so decides the button label. Pressing the settlement button validates the form,
 * posts the appointment, and on success opens either the payment page or the success page.
 * requestType records the last request so onSessionIdSuccess can send it again after the session
 * is renewed.
 */
package com.zenvonex.official.ui.appointment.product.chike;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PapersTypeAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.CardAndCouponsInfo;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.ProductSettlementShow;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.account.UserManager;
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
 * 齿科体检项目结算
 *
 */
public class ChikeProductSettlementActivity extends BaseActivity implements
        View.OnClickListener, IdTypeSelectListener {

    /**
     * Before a selection, valuableCardCountView and couponsCountView show how many cards or
     * coupons are available; after a selection they show the amount applied.
     */
    private TextView comboNameView, comboPriceView, hospitalNameView,
            hospitalTimeView, priceView, valuableCardCountView,couponsCountView;
    /**
     * Contact picked on ExaminationInfoActivity, null until one is chosen; while null,
     * buildAppointParams omits contactsId and uses card type 1.
     */
    private ContactInfo selectedContact;
    private Button settlementButton;
    private AddPkgDetailView valuableCardSummary,couponsSummary;
    private LinearLayout comboDetailLayout;
    private RelativeLayout changePersonLayout, payTypeLayout, valuableCardLayout,couponsLayout;
    private EditText nameEdit, phoneEdit, idNumberEdit;
    private TextView licenseView;
    private RadioGroup sexGroup;
    private RadioButton maleButton, femaleButton;
    /**
     * Changed in place: showSettlementInfo clamps a non-positive price to 0, so every later read
     * sees the clamped value.
     */
    private ProductSettlementShow settlementInfo;
    private String accountToken;
    /**
     * Last request sent; onSessionIdSuccess switches on it to repeat that request.
     */
    private RequestType requestType;
    /**
     * papersTypes is the list the picker adapter is bound to, refilled on each showPickerDialog
     * call; timespanTypes holds one entry per slot in settlementInfo.realTimeInfos.
     */
    private List<PapersType> papersTypes, timespanTypes, extraPapersTypes;
    private PapersTypeAdapter papersAdapter;
    /**
     * Index into settlementInfo.realTimeInfos; buildAppointParams reads regTime and schedulingId
     * from this entry.
     */
    private int selectedTimespanIndex;
    /**
     * Built on the first showPickerDialog call and reused for every picker type afterwards;
     * dismissed in onDestroy.
     */
    AlertDialog pickerDialog;
    private View pickerView,typeLine;
    private TextView pickerTitle;
    /**
     * Count labels taken from the server response, kept so the rows can fall back to them when a
     * card or coupon selection is cleared.
     */
    private String valuableCardCountText,couponsCountText;
    private ArrayList<ContactInfo> contactInfos;
    /**
     * Request codes for the card and coupon lists; onActivityResult accepts them only with result
     * codes 2101 and 3005.
     */
    private final int valuableCardRequestCode = 1001;
    private final int couponsRequestCode = 2001;
    /**
     * Set by showTotalPrice: false when the amount due is zero or less, which sends
     * onAppointSuccess to the success page instead of the payment page.
     */
    private boolean needPayment = true;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_chike_product_settlement;
    }

    @Override
    protected void initViews() {
        changePersonLayout = (RelativeLayout) findViewById(R.id.rlChangePerson);
        nameEdit = (EditText) findViewById(R.id.etName);
        sexGroup = (RadioGroup) findViewById(R.id.rgSex);
        maleButton = (RadioButton) findViewById(R.id.rbMale);
        femaleButton = (RadioButton) findViewById(R.id.rbFemale);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        licenseView = (TextView) findViewById(R.id.tvLicense);
        idNumberEdit = (EditText) findViewById(R.id.etIdnumber);
        comboNameView = (TextView) findViewById(R.id.tvComboName);
        comboPriceView = (TextView) findViewById(R.id.tvComboPrice);
        hospitalNameView = (TextView) findViewById(R.id.tvHospitalName);
        hospitalTimeView = (TextView) findViewById(R.id.tvHospitalTime);
        priceView = (TextView) findViewById(R.id.tvPrice);
        settlementButton = (Button) findViewById(R.id.btnSettlement);
        payTypeLayout = (RelativeLayout) findViewById(R.id.rlPayType);
        valuableCardLayout = (RelativeLayout)findViewById(R.id.rlValuableCard);
        valuableCardCountView = (TextView)findViewById(R.id.tvValuableCardCount);
        couponsLayout = (RelativeLayout)findViewById(R.id.rlCoupons);
        couponsCountView = (TextView)findViewById(R.id.tvCouponsCount);
        comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
        typeLine=findViewById(R.id.vTypeLine);
    }

    @Override
    protected void initListeners() {
        changePersonLayout.setOnClickListener(this);
        hospitalTimeView.setOnClickListener(this);
        settlementButton.setOnClickListener(this);
        valuableCardLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
    }

    /**
     * Called after the session is renewed; repeats the request recorded in requestType, or only
     * closes the progress dialog for any other type.
     */
    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();
        switch (requestType){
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
        initData();
    }

    /**
     * Order matters: showSettlementInfo clamps the price before that price is stored in
     * AppointmentPaymentData and sent in the card/coupon request.
     */
    private void initData() {
        settlementInfo = (ProductSettlementShow) getIntent()
                .getSerializableExtra("settlement_info");
        // Cookie read once here and reused for the appointment request; the card/coupon request
        // reads the account again.
        accountToken = UserManager.getAccount(this).cookie;
        payTypeLayout.setVisibility(View.VISIBLE);
        papersTypes = new ArrayList<PapersType>();
        extraPapersTypes = new ArrayList<PapersType>();
        timespanTypes = new ArrayList<PapersType>();
        papersAdapter = new PapersTypeAdapter(this, papersTypes);

        if (settlementInfo != null) {
            showSettlementInfo(settlementInfo);
        }

        // Seeds the shared payment data with the product price; refreshValuableCardView later
        // reads getShouldPay from the same singleton to redraw the total.
        AppointmentPaymentData.getInstance().setTotalPayPrice(settlementInfo.price);
        payTypeLayout.setVisibility(View.VISIBLE);

        if (!settlementInfo.showValueCard) {
            valuableCardLayout.setVisibility(View.GONE);
        }
        if (!settlementInfo.showCoupon) {
            couponsLayout.setVisibility(View.GONE);
        }

        // The divider sits between the two rows, so it is hidden when exactly one row is shown:
        // showValueCard true with showCoupon false hides it, while both true or both false leave
        // it visible.
        if(settlementInfo.showValueCard != settlementInfo.showCoupon){
            typeLine.setVisibility(View.GONE);
        }

        // Two summary rows appended under the product details, coupons first and then cards;
        // refreshCouponsView and refreshValuableCardView show or hide them.
        valuableCardSummary = new AddPkgDetailView(getApplicationContext());
        couponsSummary = new AddPkgDetailView(getApplicationContext());
        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this 28 top margin is not scaled for screen density; both
        // rows share this one LayoutParams object.
        summaryParams.setMargins(0, 28, 0, 0);
        couponsSummary.setLayoutParams(summaryParams);
        valuableCardSummary.setLayoutParams(summaryParams);
        comboDetailLayout.addView(couponsSummary);
        comboDetailLayout.addView(valuableCardSummary);
        // 默认不显示
        valuableCardSummary.setVisibility(View.GONE);
        couponsSummary.setVisibility(View.GONE);

        contactInfos = new ArrayList<ContactInfo>();

        // The dialog opened here is closed at the end of showCardAndCouponsInfo.
        getProgressDialog().show();
        requestCardAndCoupons();
    }

    /**
     * Changes the passed object: a price of -5 or 0 becomes 0.00 before it is displayed, so
     * showTotalPrice sets the done label and needPayment to false.
     */
    private void showSettlementInfo(ProductSettlementShow settlementInfo) {
        comboNameView.setText(settlementInfo.productName);
        if(settlementInfo.price <= 0){
            settlementInfo.price = 0.00;
        }
        comboPriceView.setText(getString(
                R.string.select_hospital_total_price,
                settlementInfo.price));
        showTotalPrice(settlementInfo.price);
        hospitalNameView.setText(settlementInfo.orgName);
        // Draws the slot stored with the settlement info and builds the list for the time-slot
        // picker.
        showTimespan(settlementInfo, settlementInfo.timespanIndex);
    }

    /**
     * Puts the formatted amount into the total label, colors its first three characters one color
     * and the rest another, then picks the button label: a total of 0 or less shows the done text
     * and clears needPayment, anything above shows the pay text.
     */
    private void showTotalPrice(double totalPrice) {
        String desc = getString(R.string.settlement_total_price, getString(
                R.string.select_hospital_total_price_computed, totalPrice));
        SpannableString ss = new SpannableString(desc);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb446")), 3,
                desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(ss);
        if(totalPrice <= 0){
            settlementButton.setText(getString(R.string.settlement_done));
            needPayment = false;
        }else{
            settlementButton.setText(getString(R.string.settlement_pay));
            needPayment = true;
        }
    }

    /*
     请求用户的体检卡和体检券
     */
    private void requestCardAndCoupons(){
        // Recorded before sending so a session renewal can resend this same request.
        requestType = RequestType.GET_CARD_AND_COUPONS_INFO;
        RequestParams<JSONObject> params = new RequestParams<>();
        params.setJsonParams(buildCardCouponsParams());
        params.setCookie(UserManager.getAccount(
                getApplicationContext()).cookie);
        RequestManager
                .getInstance()
                .doRequest(
                        com.android.volley.Request.Method.POST,
                        UrlProvider.getInstance().getBaseUrl().settlementCardCouponsUrl,
                        params,
                        new CardAndCouponsCallback(this));
    }

    /**
     * Sends the product, price and clinic for the card/coupon lookup; a JSON error is only
     * printed, so the object may go out with fewer fields.
     */
    private JSONObject buildCardCouponsParams(){
        JSONObject jo = new JSONObject();
        try {
            jo.put("merchandiseId", settlementInfo.productCode);
            jo.put("price", settlementInfo.price);
            jo.put("merchandiseType", 3);
            jo.put("hospitalId", settlementInfo.orgCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    //显示可用的卡和券数量
    void showCardAndCouponsInfo(SettlementCardAndCouponsResult result){
        if(result != null && result.results.size() > 0){
            CardAndCouponsInfo cardAndCouponsInfo = result.results.get(0);
            if(cardAndCouponsInfo != null){
                if(cardAndCouponsInfo.cardConsumeRecordNums <= 0){
                    valuableCardCountText = getString(R.string.settlement_count_epmty);
                    valuableCardCountView.setTextColor(getResources().getColor(R.color.txt_gray));
                }else{
                    valuableCardCountText = getString(R.string.settlement_count_number,
                            cardAndCouponsInfo.cardConsumeRecordNums);
                    valuableCardCountView.setTextColor(getResources().getColor(R.color.txt_orange));
                }
                valuableCardCountView.setText(valuableCardCountText);

                if(cardAndCouponsInfo.couponNums <= 0){
                    couponsCountText = getString(R.string.settlement_count_epmty);
                    couponsCountView.setTextColor(getResources().getColor(R.color.txt_gray));
                }else{
                    couponsCountText = getString(R.string.settlement_count_number,
                            cardAndCouponsInfo.couponNums);
                    couponsCountView.setTextColor(getResources().getColor(R.color.txt_orange));
                }
                couponsCountView.setText(couponsCountText);
            }
        }
        // Runs whether or not the result held data, so the progress dialog opened in initData
        // closes here in either case.
        dismissDialog();
    }

    /**
     * Builds the time text as the date, a space, then the slot. regDate is converted from
     * yyyy-MM-dd to the year/month/day character pattern, and a slot such as 09:00-10:00 follows
     * the space. onAppointSuccess later splits this text on spaces.
     */
    private void showTimespan(ProductSettlementShow settlementInfo,
                              int selectedIndex) {
        selectedTimespanIndex = selectedIndex;
        StringBuffer sbf = new StringBuffer();
        sbf.append(StringUtil.StringPattern(settlementInfo.regDate,
                "yyyy-MM-dd", "yyyy年MM月dd日"));
        sbf.append(" ");
        // With no slots only the date and a trailing space are shown, and get(selectedIndex) is
        // never reached.
        if (settlementInfo.realTimeInfos != null
                && settlementInfo.realTimeInfos.size() > 0) {
            sbf.append(settlementInfo.realTimeInfos.get(selectedIndex).timespan);
        }
        hospitalTimeView.setText(sbf);
        buildTimespanTypes();
    }

    /**
     * Rebuilt from scratch on every showTimespan call; left empty when the settlement info has no
     * slots.
     */
    private void buildTimespanTypes() {
        timespanTypes.clear();
        if (settlementInfo.realTimeInfos == null) {
            return;
        }
        for (ChikeRealTimeInfo realTimeInfo : settlementInfo.realTimeInfos) {
            PapersType papersType = createPapersType(realTimeInfo.timespan);
            timespanTypes.add(papersType);
        }
    }

    /**
     * Picker entries built from time slots carry only a name; value is fixed at -1.
     */
    private PapersType createPapersType(String name) {
        PapersType papersType = new PapersType();
        papersType.name = name;
        papersType.value = -1;
        return papersType;
    }



    /**
     * The parameter shadows the field: the given list is copied into the field list the adapter is
     * bound to, so one dialog and one adapter serve every picker type. Type 1 gives the dialog the
     * ID-type title and type 2 the time-slot title; any other type keeps the previous title.
     */
    private void showPickerDialog(List<PapersType> papersTypes, int pickerType) {
        if (pickerDialog == null) {
            pickerDialog = new AlertDialog.Builder(this,
                    R.style.Translucent_NoTitle).create();
            pickerView = LayoutInflater.from(this).inflate(
                    R.layout.view_select_id_type, null);
            pickerTitle = (TextView) pickerView.findViewById(R.id.tvTitle);
            ImageButton btnClose = (ImageButton) pickerView
                    .findViewById(R.id.btnClose);
            ListView listView = (ListView) pickerView
                    .findViewById(R.id.lvIdType);
            listView.setAdapter(papersAdapter);
            btnClose.setOnClickListener(new HideSettlementPopupClickListener(this));
        }
        this.papersTypes.clear();
        this.papersTypes.addAll(papersTypes);
        papersAdapter.setType(pickerType);
        papersAdapter.notifyDataSetChanged();
        switch (pickerType) {
            case 1:
                pickerTitle.setText(getString(R.string.other_info_idtype));
                break;
            case 2:
                pickerTitle.setText("时间段选择");
                break;
            default:
                break;
        }
        // setContentView comes after show(), once the AlertDialog has built its own window
        // content, so the custom view replaces that content.
        pickerDialog.show();
        pickerDialog.setContentView(pickerView);
    }

    /**
     * A null contact leaves the form unchanged. An empty phone, name or ID number clears its
     * field, but an empty ID type label keeps the previous label. Sex 1 checks male, and every
     * other value checks female.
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
                licenseView.setText(contactInfo.id_type_str);
            }

            if (!StringUtil.isEmpty(contactInfo.id_number)) {
                idNumberEdit.setText(contactInfo.id_number);
            } else {
                idNumberEdit.setText("");
            }

            if (contactInfo.sex == 1) {
                maleButton.setChecked(true);
            } else {
                femaleButton.setChecked(true);
            }
        }
    }

    /**
     * Checks name, phone and ID number in that order and shows a toast only for the first empty
     * one; the format of the values is not checked.
     */
    private boolean validateInput() {
        boolean valid = false;

        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String idNumber = idNumberEdit.getText().toString();

        if (StringUtil.isEmpty(name)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_name);
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(),
                    R.string.settlement_toast_phone_input);
        } else if (StringUtil.isEmpty(idNumber)) {
            ToastUtil
                    .show(getApplicationContext(), R.string.settlement_hint_idnumber);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * contactsId is sent only for a chosen contact whose relation differs from the self string
     * resource. The coupon code and card numbers come from AppointmentPaymentData and are left out
     * when nothing was chosen. Any exception is printed, and the partly filled object is still
     * returned.
     */
    private JSONObject buildAppointParams() {
        JSONObject jo = new JSONObject();
        try {
            if (selectedContact != null && !getString(R.string.examination_info_type_benren).equals(selectedContact.relation)) {
                jo.put("contactsId", selectedContact.contacts_id);
            }

            jo.put("productCode", settlementInfo.productCode);
            jo.put("orderSource", AppUtil.getOrderSource(this));
            jo.put("regDate", settlementInfo.regDate);
            // regTime and schedulingId both come from the slot at selectedTimespanIndex, which the
            // picker updates through selectIdType.
            jo.put("regTime", settlementInfo.realTimeInfos
                    .get(selectedTimespanIndex).timespan);
            jo.put("schedulingId", settlementInfo.realTimeInfos
                    .get(selectedTimespanIndex).id);
            jo.put("orgId", settlementInfo.orgCode);
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                jo.put(
                        "couponCode",
                        AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray cardNos = new JSONArray();
                for (ValuableCardInfo valuableCardInfo : AppointmentPaymentData
                        .getInstance().getValuableCardInfos()) {
                    cardNos.put(valuableCardInfo.cardId);
                }
                jo.put("cardNoList", cardNos);
            }

            // gender is "1" when male is checked and "0" otherwise; cardType falls back to 1
            // without a chosen contact. The fastjson string is parsed back into an org.json object
            // so medUserInfo is nested as an object, not as a string.
            MedUserRequest medUserInfo = new MedUserRequest();
            medUserInfo.gender = maleButton.isChecked() ? "1" : "0";
            if(selectedContact == null){
                medUserInfo.cardType = 1;
            }else{
                medUserInfo.cardType = selectedContact.id_type;
            }
            medUserInfo.identityCard = idNumberEdit.getText().toString();
            medUserInfo.medUserName = nameEdit.getText().toString();
            medUserInfo.medUserPhone = phoneEdit.getText().toString();
            jo.put("medUserInfo", new JSONObject(JSON.toJSONString(medUserInfo)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LeafLogger.e("setAppointInfo : " + jo.toString());
        return jo;
    }

    /**
     * Records its type before sending so onSessionIdSuccess can resend it, and shows the progress
     * dialog that onAppointSuccess closes.
     */
    private void submitAppointment() {
        requestType = RequestType.APPOINT_COMPLETE;
        getProgressDialog().show();

        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setCookie(accountToken);
        params.setJsonParams(buildAppointParams());
        RequestManager.getInstance().doRequest(
                com.android.volley.Request.Method.POST,
                UrlProvider.getInstance().getBaseUrl().chikeAppointUrl, params,
                new AppointCompleteCallback(this));
    }

    /**
     * Has package access. Builds the order and success-page data from the first result entry. The
     * appointment time is regDate plus the second space-separated token of the time text, so a
     * text ending in " 09:00-10:00" yields "09:00-10:00". This screen finishes on both paths.
     */
    void onAppointSuccess(TijianNocardSucessResult result) {
        // 通知订单列表刷新
        this.sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));
        Bundle bundle = new Bundle();
        OrderEntity orderEntity = new OrderEntity();
        //订单支付价格
        orderEntity.payPrice = result.results.get(0).orderPayPrice;
        orderEntity.phone = phoneEdit.getText().toString();
        //订单编号
        orderEntity.orderNum = result.results
                .get(0).orderNum;
        orderEntity.orgName = settlementInfo.orgName;
        bundle.putParcelable("order_info", orderEntity);
        AppointSuccessShow appointSuccessShow = new AppointSuccessShow();
        appointSuccessShow.from = 3;
        appointSuccessShow.userName = nameEdit.getText().toString();
        appointSuccessShow.userPhone = phoneEdit.getText().toString();
        appointSuccessShow.regDate = settlementInfo.regDate + " "
                + hospitalTimeView.getText().toString().split(" ")[1];
        appointSuccessShow.orgName = settlementInfo.orgName;
        //订单编号
        appointSuccessShow.orderNum = result.results.get(0).orderNum;
        bundle.putSerializable("appointSuccessShow", appointSuccessShow);
        // needPayment comes from the last showTotalPrice call, so a total reduced to 0 by cards or
        // coupons skips the payment page.
        if(needPayment){
            gotoActivity(PaymentActivity.class, bundle);
        }else{
            gotoActivity(AppointSuccessActivity.class, bundle);
        }
        finish();
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the picker with the time slots as type 2; the chosen slot returns through
        // selectIdType.
        if (id == R.id.tvHospitalTime) {
            showPickerDialog(timespanTypes, 2);
        } else if (id == R.id.btnSettlement) {
            // Both analytics events are logged on every press, even when validation then fails.
            MobclickAgent.onEvent(this,"denstistry_settlement_complete_by_product");
            TalkingDataAppCpa.onCustEvent5();
            if (validateInput()) {
                submitAppointment();
            }
        } else if (id == R.id.rlChangePerson) {
            Bundle bundle = new Bundle();
            // key_from 2 and request code 4001 pair with result code 4002 in onActivityResult.
            bundle.putInt("key_from", 2);
            gotoActivityForResult(ExaminationInfoActivity.class, bundle,
                    4001);
        } else if (id == R.id.rlValuableCard) {
            Bundle proBundle = new Bundle();
            // The card list and the coupon list both receive the settlement info as product_info
            // and from=10004.
            proBundle.putSerializable("product_info", settlementInfo);
            proBundle.putInt("from", 10004);
            gotoActivityForResult(ValuableCardListActivity.class, proBundle,
                    valuableCardRequestCode);
        } else if (id == R.id.rlCoupons) {
            Bundle proBundle = new Bundle();
            proBundle.putSerializable("product_info", settlementInfo);
            proBundle.putInt("from", 10004);
            gotoActivityForResult(CouponsListActivity.class,proBundle,
                    couponsRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is acted on only with its matching result code, and any other
        // combination is ignored. contactInfos is replaced by whatever list the contact page
        // returned.
        if (requestCode == 4001
                && resultCode == 4002) {
            selectedContact = data
                    .getParcelableExtra("key_contact_info");
            contactInfos = data
                    .getParcelableArrayListExtra("key_exam_infos");
            fillContactInfo(selectedContact);
        } else if (requestCode == valuableCardRequestCode
                && resultCode == 2101) {
            refreshValuableCardView();
        } else if (requestCode == couponsRequestCode
                && resultCode == 3005){
            refreshCouponsView();
        }
    }

    /**
     * With at least one card chosen, the row and the summary show the card amount; otherwise the
     * row returns to the cached count label and the summary is hidden. In both cases the total is
     * redrawn from getShouldPay, which also updates needPayment and the button label.
     */
    private void refreshValuableCardView() {
        if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
            valuableCardCountView.setText(getString(
                    R.string.settlement_price_company, AppointmentPaymentData
                            .getInstance().getCardPayMoney()));
            valuableCardSummary.setData(
                    getString(R.string.account_my_card), AppointmentPaymentData
                            .getInstance().getCardPayMoney());
            valuableCardSummary.setVisibility(View.VISIBLE);
        } else {
            valuableCardCountView.setText(valuableCardCountText);
            valuableCardSummary.setVisibility(View.GONE);
        }
        showTotalPrice(AppointmentPaymentData.getInstance().getShouldPay());
    }

    /**
     * A non-null first element of getCouponsInfos means a coupon is chosen. The method ends with
     * refreshValuableCardView so the total is recomputed after the coupon change.
     */
    private void refreshCouponsView() {
        if (AppointmentPaymentData.getInstance().getCouponsInfos()[0] != null) {
            couponsCountView.setText(getString(R.string.settlement_price_company,
                    AppointmentPaymentData.getInstance().getCouponsDiscounted()));
            couponsSummary.setData(getString(R.string.account_my_coupon),
                    AppointmentPaymentData.getInstance().getCouponsDiscounted());
            couponsSummary.setVisibility(View.VISIBLE);
        } else {
            couponsCountView.setText(couponsCountText);
            couponsSummary.setVisibility(View.GONE);
        }
        refreshValuableCardView();
    }

    /**
     * Picker selection handler: it hides rather than dismisses the shared dialog so the dialog can
     * be shown again. Only type 2, a time slot, is acted on; it redraws the time text for the
     * tapped position.
     */
    @Override
    public void selectIdType(int position, int idTypeType) {
        pickerDialog.hide();
        switch (idTypeType) {
            case 2:
                showTimespan(settlementInfo, position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
        super.onDestroy();
        // AppointmentPaymentData is a singleton. Clearing it keeps selected cards and coupons out of the
        // next settlement.
        AppointmentPaymentData.getInstance().clearData();
    }

    //重新登录后需要重发的请求类型
    private enum RequestType{
        /**
         * Matched in onSessionIdSuccess; each value is set by the request method it resends.
         */
        GET_CARD_AND_COUPONS_INFO,
        APPOINT_COMPLETE
    }
}
