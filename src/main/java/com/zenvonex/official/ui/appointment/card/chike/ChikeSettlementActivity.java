/*
 * Runs the settlement screen for a card-based dental booking. On create it reads the
 * ChikeSettlementInfo extra, shows package, clinic, time slot and price, and starts the ID-type
 * request behind a progress dialog. Examinee details come from prefilled user info or from a
 * contact picked in another screen. Card and coupon choices are read back from the shared
 * AppointmentPaymentData instance to redraw the discount rows and the total. Submitting validates
 * the form, posts a PmedAppointCompleteRequest as JSON and routes the response to the payment or
 * success screen. The step field selects which request onSessionIdSuccess repeats, and onDestroy
 * clears the shared payment data.
 */
package com.zenvonex.official.ui.appointment.card.chike;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.adapter.PapersTypeAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.CardAndCouponsInfo;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.ChikeSettlementInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PmedAppointCompleteRequest;
import com.zenvonex.official.entity.PmedAppointCompleteResult;
import com.zenvonex.official.entity.PmedContactInfo;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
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

import org.json.JSONObject;

/**
 * Settlement screen for a dental booking made with a card. It shows the package, clinic and time
 * slot, and collects the examinee's details. It also lets the user apply valuable cards and
 * coupons through AppointmentPaymentData, then submits the appointment. The extra "settlement_info" must
 * hold a ChikeSettlementInfo.
 */
public class ChikeSettlementActivity extends BaseActivity implements
        IdTypeSelectListener, View.OnClickListener {

    /**
     * Row that opens the contact picker; it is hidden when the booking is locked to the card
     * holder.
     */
    private RelativeLayout changePersonLayout;
    private EditText nameEdit;
    /**
     * Shown only in locked mode; tapping it explains why the name cannot be edited.
     */
    private ImageButton limitButton;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText phoneEdit;
    /**
     * Displays the ID type name only; the value actually sent is taken from the contact or the
     * prefilled info in buildAppointParams.
     */
    private TextView licenseView;
    private EditText idNumberEdit;
    private TextView comboNameView;
    private TextView comboPriceView;
    /**
     * Package detail container; loadSettlementInfo appends the coupon and card discount rows to
     * it.
     */
    private LinearLayout comboDetailLayout;
    private TextView hospitalNameView;
    private TextView hospitalTimeView;
    private TextView priceView;
    Button settlementButton;
    /**
     * Online versus offline choice; anything other than rbOnlinePay, including no selection, is
     * sent as payType 2.
     */
    private RadioGroup payTypeGroup;
    private LinearLayout offlinePayLayout;
    private RelativeLayout payTypeLayout;
    private RelativeLayout valuableCardLayout;
    private RelativeLayout couponsLayout;
    private TextView valuableCardCountView;
    private TextView couponsCountView;
    /**
     * Divider between the card and coupon rows, hidden when only one of the two rows is offered.
     */
    private View typeLine;

    /**
     * Tells onSessionIdSuccess which request to run again after the session is renewed.
     */
    private enum RequestStep {
        GET_CARD_AND_COUPONS_INFO, APPOINT_COMPLETE
    }

    private RequestStep step;
    ChikeSettlementInfo settlementInfo;
    /**
     * ID types loaded from the server, searched by getIdTypeName to turn a numeric id_type into a
     * label.
     */
    List<PapersType> papersTypes;
    /**
     * Backing list of idTypeAdapter; showIdTypeDialog clears and refills it with either ID types
     * or time slots.
     */
    private List<PapersType> idTypeList;
    /**
     * One entry per regTimes element, in the same order, so a picked position doubles as an index
     * into regTimes.
     */
    private List<PapersType> timeSpanTypes;
    private PapersTypeAdapter idTypeAdapter;
    private ArrayList<ContactInfo> contacts;
    private ContactInfo selectedContact;
    AlertDialog selectDialog;
    private View dialogView;
    private TextView dialogTitleView;
    /**
     * Count texts cached from the card and coupon response, restored when the user clears a
     * selection.
     */
    private String cardCountText;
    private String couponCountText;
    /**
     * Discount rows added to comboDetailLayout, created only when cards or coupons are offered.
     */
    private AddPkgDetailView valuableCardView;
    private AddPkgDetailView couponsView;
    /**
     * Index into settlementInfo.regTimes that is used for regTime and schId on submit.
     */
    private int selectedTimeIndex;
    /**
     * Name the examinee must match exactly when limitSelf is 2; an empty source name is stored as
     * "".
     */
    private String limitName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chike_by_card_settlement;
    }

    @Override
    protected void initViews() {
        changePersonLayout = (RelativeLayout) findViewById(R.id.rlChangePerson);
        nameEdit = (EditText) findViewById(R.id.etName);
        limitButton = (ImageButton) findViewById(R.id.btnLimit);
        maleRadio = (RadioButton) findViewById(R.id.rbMale);
        femaleRadio = (RadioButton) findViewById(R.id.rbFemale);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        licenseView = (TextView) findViewById(R.id.tvLicense);
        idNumberEdit = (EditText) findViewById(R.id.etIdnumber);
        comboNameView = (TextView) findViewById(R.id.tvComboName);
        comboPriceView = (TextView) findViewById(R.id.tvComboPrice);
        comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
        hospitalNameView = (TextView) findViewById(R.id.tvHospitalName);
        hospitalTimeView = (TextView) findViewById(R.id.tvHospitalTime);
        priceView = (TextView) findViewById(R.id.tvPrice);
        settlementButton = (Button) findViewById(R.id.btnSettlement);
        offlinePayLayout = (LinearLayout) findViewById(R.id.llOfflinePay);
        payTypeGroup = (RadioGroup) findViewById(R.id.rgOfflinePay);
        payTypeLayout = (RelativeLayout) findViewById(R.id.rlPayType);
        valuableCardLayout = (RelativeLayout) findViewById(R.id.rlValuableCard);
        valuableCardCountView = (TextView) findViewById(R.id.tvValuableCardCount);
        couponsLayout = (RelativeLayout) findViewById(R.id.rlCoupons);
        couponsCountView = (TextView) findViewById(R.id.tvCouponsCount);
        typeLine = findViewById(R.id.vTypeLine);
    }

    @Override
    protected void initListeners() {
        limitButton.setOnClickListener(this);
        changePersonLayout.setOnClickListener(this);
        hospitalTimeView.setOnClickListener(this);
        settlementButton.setOnClickListener(this);
        valuableCardLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
        payTypeGroup
                .setOnCheckedChangeListener(new PayTypeCheckedListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views found in initViews already exist when the data
        // is drawn.
        loadSettlementInfo();
    }

    /**
     * Builds the lists and adapter before drawing anything, because showSettlementInfo fills
     * timeSpanTypes.
     */
    private void loadSettlementInfo() {
        settlementInfo = (ChikeSettlementInfo) getIntent().getSerializableExtra(
                "settlement_info");
        idTypeList = new ArrayList<PapersType>();
        papersTypes = new ArrayList<PapersType>();
        timeSpanTypes = new ArrayList<PapersType>();
        idTypeAdapter = new PapersTypeAdapter(this, idTypeList);
        if (settlementInfo != null) {
            showSettlementInfo(settlementInfo);
        }
        // The discount area is shown when either cards or coupons are offered; if only one is
        // offered, the other row and the divider are hidden.
        if (settlementInfo.showCoupon || settlementInfo.showValueCard) {
            payTypeLayout.setVisibility(View.VISIBLE);
            if (!settlementInfo.showCoupon
                    && settlementInfo.showValueCard) {
                couponsLayout.setVisibility(View.GONE);
                typeLine.setVisibility(View.GONE);
            }
            if (!settlementInfo.showValueCard
                    && settlementInfo.showCoupon) {
                valuableCardLayout.setVisibility(View.GONE);
                typeLine.setVisibility(View.GONE);
            }
            // AppointmentPaymentData starts from the package sale price; later card and coupon choices are
            // worked out against this total.
            AppointmentPaymentData.getInstance().setTotalPayPrice(
                    settlementInfo.salePrice);
            payTypeLayout.setVisibility(View.VISIBLE);
            valuableCardView = new AddPkgDetailView(getApplicationContext());
            couponsView = new AddPkgDetailView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 28 is a raw pixel gap, not density-scaled.
            params.setMargins(0, 28, 0, 0);
            couponsView.setLayoutParams(params);
            valuableCardView.setLayoutParams(params);
            // The coupon row is added before the card row, so it appears above it; both stay
            // hidden until a choice is applied.
            comboDetailLayout.addView(couponsView);
            comboDetailLayout.addView(valuableCardView);
            valuableCardView.setVisibility(View.GONE);
            couponsView.setVisibility(View.GONE);
        }
        contacts = new ArrayList<ContactInfo>();
        // The progress dialog stays up until a later callback calls dismissDialog.
        getProgressDialog().show();
        requestPapersType();
    }

    /**
     * Not called from within this class; it must run after the ID types load, because fillUserInfo
     * looks up the ID type label in papersTypes.
     */
    final void applyUserInfo() {
        LeafLogger.e("limitSelf >>>>> " + settlementInfo.limitSelf);
        // A limitSelf of 2 locks the examinee to the prefilled user, which also sets limitName for
        // validateInput.
        if (settlementInfo.limitSelf == 2) {
            lockLimitedUser(settlementInfo.userInfoView);
        }
        fillUserInfo(settlementInfo.userInfoView);
    }

    /**
     * Unlike fillContactInfo, empty fields are left untouched here rather than cleared, and the ID
     * type label comes from the loaded type list.
     */
    private void fillUserInfo(PmedContactInfo userInfo) {
        if (userInfo != null) {
            if (!StringUtil.isEmpty(userInfo.mobile)) {
                phoneEdit.setText(userInfo.mobile);
            }
            if (!StringUtil.isEmpty(userInfo.name)) {
                nameEdit.setText(userInfo.name);
            }
            if (papersTypes != null) {
                licenseView.setText(getIdTypeName(userInfo.id_type));
            }
            if (!StringUtil.isEmpty(userInfo.id_number)) {
                idNumberEdit.setText(userInfo.id_number);
            }
            if (userInfo.sex != null) {
                // A sex of 1 checks male; any other non-null value checks female, and null leaves
                // the radios as they are.
                if (userInfo.sex == 1) {
                    maleRadio.setChecked(true);
                } else {
                    femaleRadio.setChecked(true);
                }
            }
        }
    }

    /**
     * Disables the name field, hides the contact picker and shows the limit button, so the name
     * can only stay as prefilled.
     */
    private void lockLimitedUser(PmedContactInfo userInfo) {
        this.nameEdit.setHint("");
        this.nameEdit.setEnabled(false);
        this.nameEdit.setTextColor(getResources().getColor(R.color.txt_gray));
        this.changePersonLayout.setVisibility(View.GONE);
        this.limitButton.setVisibility(View.VISIBLE);
        if (userInfo != null) {
            this.limitName = userInfo.name;
            if (StringUtil.isEmpty(limitName)) {
                this.limitName = "";
            }
        }
    }

    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();
        // Only GET_CARD_AND_COUPONS_INFO is set within this class, by requestCardAndCoupons; the
        // other branch runs submitAppointment.
        switch (step) {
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

    /**
     * Updated by showTotalPrice; when false, onAppointComplete skips the payment screen even for
     * online pay.
     */
    boolean payRequired = true;

    private void showSettlementInfo(ChikeSettlementInfo settlementInfo) {
        comboNameView.setText(settlementInfo.comboName);
        // Type 0 shows the sale price, while types 1 and 2 show fixed labels instead of an amount;
        // other values leave the text unchanged.
        switch (settlementInfo.comboChargeType) {
            case 0:
                comboPriceView.setText(getString(
                        R.string.select_hospital_price,
                        settlementInfo.salePrice));
                break;
            case 1:
                comboPriceView
                        .setText(getString(R.string.settlement_company_pay));
                break;
            case 2:
                comboPriceView
                        .setText(getString(R.string.settlement_pay_already));
                break;
        }

        // The offline pay choice appears only when the package supports it (flag 1) and there is
        // something to pay; a zero price keeps it hidden.
        if (settlementInfo.isSupportOffLinePay == 1
                && settlementInfo.salePrice > 0) {
            this.offlinePayLayout.setVisibility(View.VISIBLE);
        }
        showTotalPrice(this.settlementInfo.salePrice);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 28, 0, 0);

        hospitalNameView.setText(settlementInfo.orgName);

        this.comboNameView.setText(settlementInfo.comboName);

        // Starts with the slot index from the incoming info, so the screen opens with the slot
        // chosen earlier.
        showRegTime(settlementInfo, settlementInfo.timespanIndex);
        buildTimeSpanTypes();
    }

    /**
     * Also decides the button label and payRequired from the amount: 0 or a negative value gives
     * the done label and false, while a value such as 120.5 gives the pay label and true.
     */
    void showTotalPrice(double totalPrice) {
        String totalPriceInfo = getString(R.string.settlement_total_price,
                getString(
                        R.string.select_hospital_total_price_computed,
                        totalPrice));
        SpannableString spanString = new SpannableString(totalPriceInfo);

        // The first three characters get one color and the remainder the highlight color; the
        // formatted text must be at least three characters long for these spans.
        spanString.setSpan(
                new ForegroundColorSpan(Color
                        .parseColor("#333333")),
                0,
                3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(
                new ForegroundColorSpan(Color
                        .parseColor("#ffb446")),
                3,
                totalPriceInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spanString);
        if (totalPrice <= 0) {
            this.settlementButton.setText(getString(R.string.settlement_done));
            payRequired = false;
        } else {
            this.settlementButton.setText(getString(R.string.settlement_pay));
            payRequired = true;
        }
    }

    /**
     * Writes the reformatted date, one space, then the chosen slot's timespan; onAppointComplete
     * relies on that single space to split the slot back out.
     */
    private void showRegTime(ChikeSettlementInfo settlementInfo, int index) {
        this.selectedTimeIndex = index;
        StringBuffer sb = new StringBuffer();
        // Converts regDate from yyyy-MM-dd into the year/month/day format shown to the user.
        sb.append(StringUtil.StringPattern(
                settlementInfo.regDate, "yyyy-MM-dd",
                "yyyy年MM月dd日"));
        sb.append(" ");
        // With no slots, only the date and a trailing space are shown, and index is not used.
        if (settlementInfo.regTimes != null && settlementInfo.regTimes.size() > 0) {
            sb.append(settlementInfo.regTimes.get(index).timespan);
        }
        hospitalTimeView.setText(sb);
    }

    private void buildTimeSpanTypes() {
        for (ChikeRealTimeInfo timeInfo : settlementInfo.regTimes) {
            PapersType type = createTimeSpanType(timeInfo.timespan);
            timeSpanTypes.add(type);
        }
    }

    /**
     * Every slot entry gets value -1; the slot is identified by its position, not by this value.
     */
    private PapersType createTimeSpanType(String name) {
        PapersType type = new PapersType();
        type.name = name;
        type.value = -1;
        return type;
    }

    final void requestCardAndCoupons() {
        // Recorded before the call, so a session renewal during this request repeats the card and
        // coupon lookup.
        step = RequestStep.GET_CARD_AND_COUPONS_INFO;
        RequestParams params = new RequestParams();
        params.setJsonParams(buildCardCouponsParams());
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().settlementCardCouponsUrl,
                params,
                new CardCouponsCallback(this));
    }

    /**
     * Sends package id, sale price, merchandise type and project id; a failed put is logged and
     * the partly filled object is still returned.
     */
    private JSONObject buildCardCouponsParams() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("merchandiseId", settlementInfo.comboId);
            jObject.put("price", settlementInfo.salePrice);
            jObject.put("merchandiseType", settlementInfo.merchandiseType);
            jObject.put("projectId", settlementInfo.projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject;
    }

    /**
     * Only the first result element is read; a null result or an empty list leaves the count texts
     * as they were, but the dialog is still dismissed.
     */
    void onCardAndCouponsLoaded(
            SettlementCardAndCouponsResult result) {
        if (result != null && result.results.size() > 0) {
            CardAndCouponsInfo cardAndCouponsInfo = result.results.get(0);
            if (cardAndCouponsInfo != null) {
                // 体检卡信息
                if (cardAndCouponsInfo.cardConsumeRecordNums <= 0) {
                    cardCountText = getString(R.string.settlement_count_epmty);
                    valuableCardCountView.setTextColor(getResources()
                            .getColor(R.color.txt_gray));
                } else {
                    cardCountText = getString(
                            R.string.settlement_count_number,
                            cardAndCouponsInfo.cardConsumeRecordNums);
                    valuableCardCountView.setTextColor(getResources()
                            .getColor(R.color.txt_orange));
                }
                valuableCardCountView.setText(cardCountText);
                if (cardAndCouponsInfo.couponNums <= 0) {
                    couponCountText = getString(R.string.settlement_count_epmty);
                    couponsCountView.setTextColor(getResources().getColor(
                            R.color.txt_gray));
                } else {
                    couponCountText = getString(
                            R.string.settlement_count_number,
                            cardAndCouponsInfo.couponNums);
                    couponsCountView.setTextColor(getResources().getColor(
                            R.color.txt_orange));
                }
                couponsCountView.setText(couponCountText);
            }
        }
        dismissDialog();
    }

    /**
     * The access token is passed as a query parameter, with the login header added too; no step is
     * recorded for this request.
     */
    private void requestPapersType() {
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        String url = UrlProvider.getInstance().getBaseUrl().papersTypeUrl
                + "?access_token=" + UserManager.getAccount(getApplicationContext()).accessToken;
        RequestManager.getInstance().doRequest(0, url, params,
                new PapersTypeCallback(this));
    }

    private static final int VALUABLE_CARD_REQUEST_CODE = 1001;
    private static final int COUPONS_REQUEST_CODE = 2001;

    /**
     * The dialog and its list are built once and reused; later calls only swap the list contents
     * and the title. index 1 means ID types and index 2 means time slots.
     */
    private void showIdTypeDialog(List<PapersType> types, int index) {
        if (selectDialog == null) {
            selectDialog = new AlertDialog.Builder(this,
                    R.style.Translucent_NoTitle).create();
            dialogView = LayoutInflater.from(this).inflate(
                    R.layout.view_select_id_type, null);
            dialogTitleView = (TextView) dialogView
                    .findViewById(R.id.tvTitle);
            ImageButton closeButton = (ImageButton) dialogView
                    .findViewById(R.id.btnClose);
            ListView lv = (ListView) dialogView.findViewById(R.id.lvIdType);
            lv.setAdapter(idTypeAdapter);
            closeButton.setOnClickListener(new HideDialogClickListener(this));
        }
        idTypeList.clear();
        idTypeList.addAll(types);
        // The adapter is told which kind of list it holds, which selectIdType later receives back
        // as its type argument.
        idTypeAdapter.setType(index);
        idTypeAdapter.notifyDataSetChanged();
        switch (index) {
            case 1:
                dialogTitleView.setText(getString(R.string.other_info_idtype));
                break;
            case 2:
                dialogTitleView
                        .setText("时间段选择");
                break;
        }

        // setContentView comes after show(), once the dialog window exists, so the inflated view
        // replaces the default alert layout.
        selectDialog.show();
        selectDialog.setContentView(dialogView);
    }

    /**
     * Fields the contact lacks are cleared, so no value from a previous person stays behind; only
     * the ID type label and sex are left when missing.
     */
    private void fillContactInfo(ContactInfo contact) {
        if (contact != null) {
            if (!StringUtil.isEmpty(contact.mobile)) {
                phoneEdit.setText(contact.mobile);
            } else {
                phoneEdit.setText("");
            }
            if (!StringUtil.isEmpty(contact.name)) {
                nameEdit.setText(contact.name);
            } else {
                nameEdit.setText("");
            }
            if (!StringUtil.isEmpty(contact.id_type_str)) {
                licenseView.setText(contact.id_type_str);
            }
            if (!StringUtil.isEmpty(contact.id_number)) {
                this.idNumberEdit.setText(contact.id_number);
            } else {
                this.idNumberEdit.setText("");
            }
            if (contact.sex != null) {
                if (contact.sex == 1) {
                    maleRadio.setChecked(true);
                } else {
                    femaleRadio.setChecked(true);
                }
            }
        }
    }

    /**
     * Checks run in order, and only the first failure is shown: name, the limited-name match,
     * phone, then ID number. It returns true only when all pass.
     */
    private boolean validateInput() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String idNumber = idNumberEdit.getText().toString();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show(getApplicationContext(),
                    R.string.settlement_hint_name);
        } else if (this.settlementInfo.limitSelf == 2
                && !name.equals(limitName)) {
            ToastUtil.show(getApplicationContext(),
                    getString(R.string.settlement_toast_limit_card, limitName));
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(),
                    R.string.settlement_toast_phone_input);
        } else if (StringUtil.isEmpty(idNumber)) {
            ToastUtil.show(getApplicationContext(),
                    R.string.settlement_hint_idnumber);
        } else {
            return true;
        }
        return false;
    }

    private JSONObject buildAppointParams() {
        PmedAppointCompleteRequest request = new PmedAppointCompleteRequest();
        // The online choice maps to payType 1, any other state to 2; payAll is always 1.
        if (payTypeGroup.getCheckedRadioButtonId() == R.id.rbOnlinePay) {
            request.payType = 1;
        } else {
            request.payType = 2;
        }
        request.payAll = 1;
        request.orderSource = AppUtil.getOrderSource(this);
        request.medUserInfo = new MedUserRequest();
        // The male radio gives "1", and anything else, including neither checked, gives "0".
        request.medUserInfo.gender = this.maleRadio.isChecked() ? "1" : "0";
        // Without a picked contact, the prefilled ID type is sent, or ID type 1 when there is no
        // prefilled info, and the examinee is marked as not the account holder.
        if (selectedContact != null) {
            request.medUserInfo.cardType = selectedContact.id_type;
        } else if (settlementInfo.userInfoView != null) {
            request.medUserInfo.cardType = settlementInfo.userInfoView.id_type;
        } else {
            request.medUserInfo.cardType = 1;
        }
        request.medUserInfo.identityCard = idNumberEdit.getText()
                .toString();
        request.medUserInfo.medUserName = nameEdit.getText()
                .toString();
        request.medUserInfo.medUserPhone = phoneEdit.getText()
                .toString();
        // A picked contact is marked as oneself only when its relation text equals the localized
        // self label; without a picked contact it is always "0".
        if (selectedContact != null) {
            request.medUserInfo.oneself = selectedContact.relation
                    .equals(getString(R.string.examination_info_type_benren)) ? "1"
                    : "0";
        } else {
            request.medUserInfo.oneself = "0";
        }
        // Member and contact ids go along only for a picked contact who is not the account holder.
        if (request.medUserInfo.oneself.equals("0") && selectedContact != null) {
            request.medUserInfo.medUserMemberId = selectedContact.member_id;
            request.medUserInfo.contactsId = selectedContact.contacts_id;
        }
        // Both slot fields use selectedTimeIndex, so they always refer to the same regTimes entry.
        request.regTime = settlementInfo.regTimes.get(selectedTimeIndex).timespan;
        request.schId = String.valueOf(settlementInfo.regTimes.get(selectedTimeIndex).id);
        // 体检卡和体检券
        if (settlementInfo.showCoupon || settlementInfo.showValueCard) {
            // Card and coupon values are read from the shared AppointmentPaymentData; the coupon
            // code is sent only if a coupon is set, and the card list only if it is non-empty.
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                request.couponCode = AppointmentPaymentData.getInstance()
                        .getCouponsInfo().couponCode;
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                request.cardNoList = new ArrayList<Long>();
                for (ValuableCardInfo info : AppointmentPaymentData.getInstance()
                        .getValuableCardInfos()) {
                    request.cardNoList.add(info.cardId);
                }
            }
        }
        JSONObject jObject = null;
        try {
            // The request is serialized with fastjson and parsed back into org.json; on failure
            // null is returned and passed as the JSON body.
            jObject = new JSONObject(JSON.toJSONString(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject;
    }

    /**
     * Unlike requestCardAndCoupons, this does not set step before posting.
     */
    private void submitAppointment() {
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(buildAppointParams());
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().pmedAppointCompleteUrl,
                params,
                new AppointCompleteCallback(this));
    }

    void onAppointComplete(PmedAppointCompleteResult result) {
        // Broadcasts an order refresh before leaving, so other screens can reload their order
        // lists.
        sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));
        Bundle bundle = new Bundle();
        AppointSuccessShow show = new AppointSuccessShow();
        // The success screen receives the examinee, the clinic and an order number taken from the
        // first result entry.
        show.from = 3;
        show.userName = nameEdit.getText().toString();
        show.userPhone = phoneEdit.getText().toString();
        // Joins the raw regDate with the slot part of the displayed text, which is everything
        // after the first space written by showRegTime.
        show.regDate = this.settlementInfo.regDate + " "
                + hospitalTimeView.getText().toString().split(" ")[1];
        show.orgName = this.settlementInfo.orgName;
        show.orderNum = result.results.get(0).orderNumber;
        bundle.putSerializable("appointSuccessShow", show);

        // The payment screen opens only when the server asks for a positive amount, online pay is
        // chosen and payRequired is true; every other case goes to the success screen.
        if (result.results.get(0).userPayPrice > 0) {
            if (payTypeGroup.getCheckedRadioButtonId() == R.id.rbOnlinePay) {
                OrderEntity orderEntity = new OrderEntity();
                orderEntity.payPrice = result.results.get(0).userPayPrice;
                orderEntity.phone = phoneEdit.getText().toString();
                orderEntity.orderNumber = result.results.get(0).orderNumber;
                bundle.putParcelable("order_info", orderEntity);
                if (payRequired) {
                    gotoActivity(PaymentActivity.class, bundle);
                } else {
                    gotoActivity(AppointSuccessActivity.class, bundle);
                }
            } else {
                gotoActivity(AppointSuccessActivity.class, bundle);
            }
        } else {
            gotoActivity(AppointSuccessActivity.class, bundle);
        }
        // This screen is finished in every case, so going back from payment or success does not
        // return here.
        finish();
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHospitalTime:
                // Reuses the selection dialog in slot mode (index 2), filled from timeSpanTypes.
                showIdTypeDialog(this.timeSpanTypes, 2);
                break;
            case R.id.btnSettlement:
                // Analytics events are sent on every tap, before validation, so failed attempts
                // are counted as well.
                MobclickAgent.onEvent(this, "denstistry_settlement_complete_by_card");
                TalkingDataAppCpa.onCustEvent2();
                if (validateInput()) {
                    submitAppointment();
                }
                break;
            case R.id.rlChangePerson:
                Bundle bundle = new Bundle();
                // The contact screen is opened with key_from 2 and request code 4001;
                // onActivityResult expects result code 4002 back.
                bundle.putInt("key_from", 2);
                gotoActivityForResult(ExaminationInfoActivity.class, bundle, 4001);
                break;
            case R.id.btnLimit:
                ToastUtil.show(getApplicationContext(), getString(
                        R.string.settlement_limit_toast,
                        this.settlementInfo.userInfoView.name));
                break;
            case R.id.rlValuableCard:
                Bundle valuableCardBundle = new Bundle();
                // The card and coupon screens both get the full settlement info and the same from
                // value of 10002, and each has its own request code.
                valuableCardBundle
                        .putSerializable("card_info",
                                this.settlementInfo);
                valuableCardBundle.putInt("from", 10002);
                gotoActivityForResult(ValuableCardListActivity.class,
                        valuableCardBundle, VALUABLE_CARD_REQUEST_CODE);
                break;
            case R.id.rlCoupons:
                Bundle couponsBundle = new Bundle();
                couponsBundle
                        .putSerializable("card_info",
                                this.settlementInfo);
                couponsBundle.putInt("from", 10002);
                gotoActivityForResult(CouponsListActivity.class,
                        couponsBundle, COUPONS_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs both a matching request code and a matching result code, so a
        // cancelled picker leaves the screen unchanged.
        if (requestCode == 4001 && resultCode == 4002) {
            selectedContact = data
                    .getParcelableExtra("key_contact_info");
            fillContactInfo(selectedContact);
        } else if (requestCode == VALUABLE_CARD_REQUEST_CODE
                && resultCode == 2101) {
            // The card screen reports a change with result code 2101; the updated choice itself is
            // read from AppointmentPaymentData.
            refreshValuableCardView();
        } else if (requestCode == COUPONS_REQUEST_CODE
                && resultCode == 3005) {
            // Coupon result code 3005; the card view is refreshed afterwards as well, so the total
            // reflects both.
            refreshCouponsView();
        }
    }

    /**
     * With cards selected, the row shows the amount covered by cards; otherwise it shows the
     * cached count text again. The total is always recomputed from AppointmentPaymentData.
     */
    private void refreshValuableCardView() {
        if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
            valuableCardCountView.setText(getString(
                    R.string.settlement_price_company,
                    AppointmentPaymentData.getInstance().getCardPayMoney()));
            valuableCardView
                    .setData(getString(R.string.account_my_card),
                            AppointmentPaymentData.getInstance()
                                    .getCardPayMoney());
            valuableCardView.setVisibility(View.VISIBLE);
        } else {
            valuableCardCountView.setText(cardCountText);
            valuableCardView.setVisibility(View.GONE);
        }
        showTotalPrice(AppointmentPaymentData.getInstance().getShouldPay());
    }

    private void refreshCouponsView() {
        // The first slot of the coupon array decides whether a coupon is applied; null restores
        // the cached count text.
        if (AppointmentPaymentData.getInstance().getCouponsInfos()[0] != null) {
            couponsCountView.setText(getString(
                    R.string.settlement_price_company,
                    AppointmentPaymentData.getInstance().getCouponsDiscounted()));
            couponsView
                    .setData(getString(R.string.account_my_coupon),
                            AppointmentPaymentData.getInstance()
                                    .getCouponsDiscounted());
            couponsView.setVisibility(View.VISIBLE);
        } else {
            couponsCountView.setText(couponCountText);
            couponsView.setVisibility(View.GONE);
        }
        // Calling this last makes showTotalPrice run once more with the amount due after both
        // coupon and card deductions.
        refreshValuableCardView();
    }

    @Override
    public void selectIdType(int value, int type) {
        // Only type 2 (time slot) changes state, with value used as the regTimes index; a type 1
        // pick only closes the dialog.
        selectDialog.hide();
        switch (type) {
            case 2:
                showRegTime(settlementInfo, value);
                break;
        }
    }

    /**
     * Returns the first matching name by linear search, or the default label when no loaded type
     * matches, including when the list is still empty.
     */
    private String getIdTypeName(int id_type) {
        for (PapersType type : papersTypes) {
            if (type.value == id_type) {
                return type.name;
            }
        }
        return getString(R.string.other_info_idtype_default);
    }

    /**
     * AppointmentPaymentData is a shared instance, so card and coupon choices are cleared here to keep
     * them out of the next settlement.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the reused dialog so its window is not left attached to a destroyed activity.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        AppointmentPaymentData.getInstance().clearData();
    }
}
