/*
 * Shows the settlement (checkout) screen for a health-check booking from the PmedSettlementInfo
 * passed in the intent, then lets the user confirm the examinee, pick valuable cards and coupons,
 * choose online or offline payment and submit the order. Startup renders the package and price
 * rows, shows a progress dialog and requests the user profile; card and coupon counts come from a
 * second request whose result arrives in showCardAndCoupons. Card and coupon choices made on other
 * screens are held in the AppointmentPaymentData singleton, which this screen reads to redraw the
 * deduction rows and the total. requestType records the request in flight so onSessionIdSuccess
 * can resend it after a session refresh. After the complete request succeeds, onAppointCompleted
 * routes to payment or to the success screen and closes this one.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.CardAndCouponsInfo;
import com.zenvonex.official.entity.ChangeInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PmedAppointCompleteRequest;
import com.zenvonex.official.entity.PmedAppointCompleteResult;
import com.zenvonex.official.entity.PmedContactInfo;
import com.zenvonex.official.entity.PmedSettlementInfo;
import com.zenvonex.official.entity.PmedSettlementPkgInfo;
import com.zenvonex.official.entity.PmedSettlementUpgradeInfo;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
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
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.appointview.AddPkgDetailView;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TijianSettlementActivity extends BaseActivity implements View.OnClickListener, IdTypeSelectListener {
    /**
     * Settlement data read from the "settlement_info" intent extra; it drives every displayed row
     * and the bodies of both requests.
     */
    PmedSettlementInfo settlementInfo;
    /**
     * 信息锁定 start
     */
    private RelativeLayout changePersonLayout;
    /**
     * Holds the examinee's name; lockContactInfo disables it when the booking is limited to the
     * account holder.
     */
    private EditText nameInput;
    /**
     * Shown only when the contact is locked; tapping it explains the lock with the holder's name.
     */
    private ImageButton limitButton;
    private RadioButton maleRadio, femaleRadio;
    private EditText phoneInput;
    private TextView idTypeText;
    /**
     * Read as the identity number when the order is submitted.
     */
    private EditText idNumberInput;
    /**
     * 信息锁定 end
     */

    /**
     * 套餐信息 start
     */
    private TextView comboNameText;
    private TextView comboPriceText;
    /**
     * Container for the package, add-on, change, company-pay, coupon and card rows, in that order
     * of insertion.
     */
    private LinearLayout comboDetailLayout;
    private TextView hospitalNameText;
    private TextView hospitalTimeText;
    /**
     * Shows the amount left to pay; rewritten by showTotalPrice on load and after every card or
     * coupon change.
     */
    private TextView priceText;
    private TextView thirdOrgTipText;
    private TextView marryRemindText;
    /**
     * 套餐信息 end
     */
    /**
     * 支付类型选择 start
     */
    private LinearLayout offlinePayLayout;
    /**
     * Its checked id decides payType in the request and whether onAppointCompleted goes to the
     * payment screen.
     */
    private RadioGroup offlinePayGroup;
    /**
     * 支付类型选择 end
     */
    /**
     * 使用卡券布局 start
     */
    private RelativeLayout payTypeLayout;
    private RelativeLayout valuableCardLayout;
    private TextView valuableCardCountText;
    private RelativeLayout couponsLayout;
    private TextView couponsCountText;
    /**
     * Deduction rows created only when cards or coupons are offered; hidden until a choice comes
     * back from the list screens.
     */
    private AddPkgDetailView valuableCardItemView;
    private AddPkgDetailView couponsItemView;
    private View typeLine;
    /**
     * 使用卡券布局 end
     */

    private RequestType requestType;
    Button settlementButton;
    private ArrayList<ContactInfo> contactList;
    private String accessToken;
    /**
     * Name the examinee must match when limitSelf is 2; validateInput compares against it exactly.
     */
    private String limitedName;
    /**
     * Labels from the last count response, kept so the count views can be restored when a card or
     * coupon choice is cleared.
     */
    private String cardCountLabel, couponsCountLabel;
    /**
     * Lookup table for identity-type names and values, created empty in loadSettlementData.
     */
    List<PapersType> papersTypes;
    /**
     * Contact picked on the examinee screen; when set, it supplies the id type, relation and
     * member ids in the submit request.
     */
    private ContactInfo selectedContact;

    /**
     * Request codes for the card and coupon list screens, matched in onActivityResult together
     * with their result codes.
     */
    private final int valuableCardRequestCode = 1001;
    private final int couponsRequestCode = 2001;
    /**
     * False when the displayed total is zero or less; set by showTotalPrice and checked before
     * opening the payment screen.
     */
    boolean needsPayment = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_settlement;
    }

    @Override
    protected void initViews() {
        changePersonLayout = (RelativeLayout) findViewById(R.id.rlChangePerson);
        nameInput = (EditText) findViewById(R.id.etName);
        limitButton = (ImageButton) findViewById(R.id.btnLimit);
        maleRadio = (RadioButton) findViewById(R.id.rbMale);
        femaleRadio = (RadioButton) findViewById(R.id.rbFemale);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        idTypeText = (TextView) findViewById(R.id.tvLicense);
        idNumberInput = (EditText) findViewById(R.id.etIdnumber);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        comboPriceText = (TextView) findViewById(R.id.tvComboPrice);
        comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
        hospitalNameText = (TextView) findViewById(R.id.tvHospitalName);
        hospitalTimeText = (TextView) findViewById(R.id.tvHospitalTime);
        priceText = (TextView) findViewById(R.id.tvPrice);
        thirdOrgTipText = (TextView) findViewById(R.id.tvThirdOrgTip);
        marryRemindText = (TextView) findViewById(R.id.tvMarryRemind);
        settlementButton = (Button) findViewById(R.id.btnSettlement);
        offlinePayLayout = (LinearLayout) findViewById(R.id.llOfflinePay);
        offlinePayGroup = (RadioGroup) findViewById(R.id.rgOfflinePay);
        payTypeLayout = (RelativeLayout) findViewById(R.id.rlPayType);
        valuableCardLayout = (RelativeLayout) findViewById(R.id.rlValuableCard);
        valuableCardCountText = (TextView) findViewById(R.id.tvValuableCardCount);
        couponsLayout = (RelativeLayout) findViewById(R.id.rlCoupons);
        couponsCountText = (TextView) findViewById(R.id.tvCouponsCount);
        typeLine = findViewById(R.id.vTypeLine);
    }

    @Override
    protected void initListeners() {
        limitButton.setOnClickListener(this);
        changePersonLayout.setOnClickListener(this);
        settlementButton.setOnClickListener(this);
        valuableCardLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
        offlinePayGroup.setOnCheckedChangeListener(new SettlementPayChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views found in initViews are already bound when the
        // data is rendered.
        loadSettlementData();
    }

    private void loadSettlementData() {
        // showSettlementInfo runs only when the extra is present.
        settlementInfo = (PmedSettlementInfo) getIntent().getSerializableExtra("settlement_info");
        accessToken = UserManager.getAccount(this).accessToken;
        if (settlementInfo != null) {
            showSettlementInfo(settlementInfo);
        }
        papersTypes = new ArrayList<>();
        contactList = new ArrayList<>();
        // Seeds the shared payment data with the full user price so later card and coupon
        // deductions are worked out from it.
        AppointmentPaymentData.getInstance().setTotalPayPrice(settlementInfo.userPriceInfo.userPayPrice);

        // The deduction area appears when either cards or coupons are offered; the divider is
        // hidden when only one of the two rows remains.
        if (settlementInfo.showCoupon || settlementInfo.showValueCard) {
            payTypeLayout.setVisibility(View.VISIBLE);
            if (settlementInfo.showCoupon && !settlementInfo.showValueCard) {
                valuableCardLayout.setVisibility(View.GONE);
                typeLine.setVisibility(View.GONE);
            }
            if (settlementInfo.showValueCard && !settlementInfo.showCoupon) {
                couponsLayout.setVisibility(View.GONE);
                typeLine.setVisibility(View.GONE);
            }
            payTypeLayout.setVisibility(View.VISIBLE);
            // Both rows are appended after the rows that showSettlementInfo already added, so
            // deductions appear last in the detail list.
            valuableCardItemView = new AddPkgDetailView(getApplicationContext());
            couponsItemView = new AddPkgDetailView(getApplicationContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this 28 is a raw pixel gap above each row.
            layoutParams.setMargins(0, 28, 0, 0);
            couponsItemView.setLayoutParams(layoutParams);
            valuableCardItemView.setLayoutParams(layoutParams);

            comboDetailLayout.addView(couponsItemView);
            comboDetailLayout.addView(valuableCardItemView);
            valuableCardItemView.setVisibility(View.GONE);
            couponsItemView.setVisibility(View.GONE);
        }

        // The dialog stays up until a later callback path calls dismissDialog, for example at the
        // end of showCardAndCoupons.
        getProgressDialog().show();
        requestUserInfo();
    }

    /**
     * Makes the name field read-only, hides the change-person row and shows the lock button, so
     * the examinee cannot be switched to another contact.
     */
    private void lockContactInfo(PmedContactInfo contactInfo) {
        nameInput.setHint("");
        nameInput.setEnabled(false);
        nameInput.setTextColor(getResources().getColor(R.color.txt_gray));
        changePersonLayout.setVisibility(View.GONE);
        limitButton.setVisibility(View.VISIBLE);
        if (contactInfo != null) {
            limitedName = contactInfo.name;
            // A null or empty name is stored as "", so the later equality check compares against
            // an empty name rather than the raw value.
            if (StringUtil.isEmpty(limitedName))
                limitedName = "";
        }
    }

    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();
        // Repeats the request that was in flight when the session had to be renewed; any other
        // value just closes the dialog.
        switch (requestType) {
            case GET_CARD_AND_COUPONS_INFO:
                requestCardAndCoupons();
                break;
            case APPOINT_COMPLETE:
                requestAppointComplete();
                break;
            default:
                dismissDialog();
                break;
        }
    }

    private void showSettlementInfo(PmedSettlementInfo settlementInfo) {
        // For third-party hospitals the first character of the tip is painted red and the rest
        // gray; the same two-span pattern is used for the marriage reminder below.
        if (settlementInfo.thirdOrg) {
            String tip = getString(R.string.settlement_third_hospital_tip);
            SpannableString spanStr = new SpannableString(tip);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_red)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_gray)), 1,
                    tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            thirdOrgTipText.setText(spanStr);
            thirdOrgTipText.setVisibility(View.VISIBLE);
        } else {
            thirdOrgTipText.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(settlementInfo.comboDetailInfo.marryRemind)) {
            String tip = getString(R.string.settlement_female_tip, settlementInfo.comboDetailInfo.marryRemind);
            SpannableString spanStr = new SpannableString(tip);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_red)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_gray)), 1,
                    tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            marryRemindText.setText(spanStr);
            marryRemindText.setVisibility(View.VISIBLE);
        } else {
            marryRemindText.setVisibility(View.GONE);
        }
        if (settlementInfo.userPriceInfo != null) {
            // Offline payment is offered only when the price info flags it as supported (value 1)
            // and there is something to pay; with a price of 0 the choice stays hidden.
            if (settlementInfo.userPriceInfo.isSupportOffLinePay == 1 && settlementInfo.userPriceInfo.userPayPrice > 0) {
                offlinePayLayout.setVisibility(View.VISIBLE);
            }
        }
        comboNameText.setText(settlementInfo.comboDetailInfo.comboName);
        // Charge type 0 shows the sale price, 1 a company-pay label and 2 an already-paid label;
        // any other value leaves the view's existing text.
        switch (settlementInfo.userPriceInfo.comboChargeType) {
            case 0:
                comboPriceText.setText(getString(R.string.select_hospital_price, settlementInfo
                        .userPriceInfo.comboSalePrice));
                break;
            case 1:
                comboPriceText.setText(getString(R.string.settlement_company_pay));
                break;
            case 2:
                comboPriceText.setText(getString(R.string.settlement_pay_already));
                break;
        }
        showTotalPrice(settlementInfo.userPriceInfo.userPayPrice);

        // One params object is shared by every row added below, each getting the same full width
        // and 28 px top gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 28, 0, 0);

        // add package info
        if (settlementInfo.addPackageInfos != null && settlementInfo.addPackageInfos.size() > 0) {
            AddPkgDetailView addPkgDetailView;
            for (PmedSettlementPkgInfo addPkgInfo : settlementInfo.addPackageInfos) {
                addPkgDetailView = new AddPkgDetailView(getApplicationContext());
                addPkgDetailView.setData(addPkgInfo);
                addPkgDetailView.setLayoutParams(layoutParams);
                comboDetailLayout.addView(addPkgDetailView);
            }
        }

        // add upgrade item info
        if (settlementInfo.addItemInfos != null && settlementInfo.addItemInfos.size() > 0) {
            AddPkgDetailView addPkgDetailView;
            for (PmedSettlementUpgradeInfo upgradeInfo : settlementInfo.addItemInfos) {
                addPkgDetailView = new AddPkgDetailView(getApplicationContext());
                addPkgDetailView.setData(upgradeInfo);
                addPkgDetailView.setLayoutParams(layoutParams);
                comboDetailLayout.addView(addPkgDetailView);
            }
        }

        // change item info
        if (settlementInfo.changeItemInfos != null && settlementInfo.changeItemInfos.size() > 0) {
            AddPkgDetailView addPkgDetailView;
            for (ChangeInfo changeInfo : settlementInfo.changeItemInfos) {
                addPkgDetailView = new AddPkgDetailView(getApplicationContext());
                addPkgDetailView.setData(changeInfo);
                addPkgDetailView.setLayoutParams(layoutParams);
                comboDetailLayout.addView(addPkgDetailView);
            }
        }

        // company pay info
        if (settlementInfo.userPriceInfo.creditPayPrice > 0) {
            AddPkgDetailView addPkgDetailView = new AddPkgDetailView(getApplicationContext());
            PmedSettlementPkgInfo companyPayInfo = new PmedSettlementPkgInfo();
            companyPayInfo.packageName = getString(R.string.settlement_company_charge_show);
            companyPayInfo.salePrice = settlementInfo.userPriceInfo.creditPayPrice;
            addPkgDetailView.setData(companyPayInfo, true);
            addPkgDetailView.setLayoutParams(layoutParams);
            comboDetailLayout.addView(addPkgDetailView);
        }
        // -----end add item-----
        hospitalNameText.setText(settlementInfo.comboDetailInfo.orgName);
        // The registration date arrives as yyyy-MM-dd and is reformatted into the year, month, day
        // pattern with Chinese unit characters for display.
        hospitalTimeText.setText(StringUtil.StringPattern(settlementInfo.regDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
    }

    /**
     * Formats the amount into the total label, colours the first three characters dark gray and
     * the rest orange, and switches the button between its done and pay texts.
     */
    void showTotalPrice(double payPrice) {
        String tip = getString(R.string.settlement_total_price, getString(R.string
                .select_hospital_total_price_computed, payPrice));
        SpannableString spanStr = new SpannableString(tip);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb446")), 3, tip
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spanStr);
        // Example: a total of 0 after a full coupon sets needsPayment to false and shows the done
        // text, while 120.5 keeps the pay text and needsPayment true.
        if (payPrice <= 0) {
            settlementButton.setText(getString(R.string.settlement_done));
            needsPayment = false;
        } else {
            settlementButton.setText(getString(R.string.settlement_pay));
            needsPayment = true;
        }
    }

    /**
     * Asks the server how many valuable cards and coupons fit this package; CardAndCouponsCallback
     * hands the result back to this activity.
     */
    final void requestCardAndCoupons() {
        requestType = RequestType.GET_CARD_AND_COUPONS_INFO;
        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setJsonParams(buildCardAndCouponsParams());
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(1, UrlProvider.getInstance()
                .getBaseUrl().cardAndCouponsUrl, params, new CardAndCouponsCallback(this));
    }

    /**
     * Describes the item by package code, payable price, merchandise type, hospital code and
     * project id; if a put fails, the exception is printed and the partly filled object is still
     * returned.
     */
    private JSONObject buildCardAndCouponsParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchandiseId", settlementInfo.comboDetailInfo.comboCode);
            jsonObject.put("price", settlementInfo.userPriceInfo.userPayPrice);
            jsonObject.put("merchandiseType", settlementInfo.merchandiseType);
            jsonObject.put("hospitalId", settlementInfo.comboDetailInfo.orgCode);
            jsonObject.put("projectId", settlementInfo.projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Only the first result entry is used; a count of zero or less shows the empty label in gray,
     * otherwise the numbered label in orange.
     */
    void showCardAndCoupons(SettlementCardAndCouponsResult result) {
        if (result != null && result.results.size() > 0) {
            CardAndCouponsInfo cardAndCouponsInfo = result.results.get(0);
            if (cardAndCouponsInfo != null) {
                if (cardAndCouponsInfo.cardConsumeRecordNums <= 0) {
                    cardCountLabel = getString(R.string.settlement_count_epmty);
                    valuableCardCountText.setTextColor(getResources().getColor(R.color.txt_gray));
                } else {
                    cardCountLabel = getString(R.string.settlement_count_number, cardAndCouponsInfo
                            .cardConsumeRecordNums);
                    valuableCardCountText.setTextColor(getResources().getColor(R.color.txt_orange));
                }
                valuableCardCountText.setText(cardCountLabel);
                if (cardAndCouponsInfo.couponNums <= 0) {
                    couponsCountLabel = getString(R.string.settlement_count_epmty);
                    couponsCountText.setTextColor(getResources().getColor(R.color.txt_gray));
                } else {
                    couponsCountLabel = getString(R.string.settlement_count_number,
                            cardAndCouponsInfo.couponNums);
                    couponsCountText.setTextColor(getResources().getColor(R.color.txt_orange));
                }
                couponsCountText.setText(couponsCountLabel);
            }
        }
        // Closes the progress dialog whether or not the result held any data.
        dismissDialog();
    }


    //------Contact Info------
    private void requestUserInfo() {
        // The user-info request carries the login header and the access token as a query
        // parameter; UserInfoCallback receives the response.
        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setLoginHeader();
        String requestUrl = UrlProvider.getInstance().getBaseUrl().userInfoUrl + "?access_token=" +
                UserManager.getAccount(getApplicationContext()).accessToken;
        RequestManager.getInstance().doRequest(0, requestUrl, params, new
                UserInfoCallback(this));
    }

    /**
     * When limitSelf is 2 the form is locked to the account holder before filling, so the filled
     * name is also the one validateInput must match.
     */
    final void applyUserInfo() {
        LeafLogger.e("limitSelf >>>>> " + settlementInfo.limitSelf);
        if (settlementInfo.limitSelf == 2) {
            //限制过本人用户
            lockContactInfo(settlementInfo.userInfoView);
        }
        fillContactInfo(settlementInfo.userInfoView);
    }

    /**
     * Fills only fields that have a value, leaving whatever the form already holds for empty ones.
     */
    private void fillContactInfo(PmedContactInfo contactInfo) {
        if (contactInfo != null) {
            if (!StringUtil.isEmpty(contactInfo.mobile)) {
                phoneInput.setText(contactInfo.mobile);
            }
            if (!StringUtil.isEmpty(contactInfo.name)) {
                nameInput.setText(contactInfo.name);
            }
            // The id type name comes from papersTypes; with no matching entry, including an empty
            // list, getIdTypeName returns the default name.
            if (papersTypes != null) {
                idTypeText.setText(getIdTypeName(contactInfo.id_type));
            }
            if (!StringUtil.isEmpty(contactInfo.id_number)) {
                idNumberInput.setText(contactInfo.id_number);
            }
            // A null sex leaves both radio buttons as they are; 1 checks male and any other value
            // checks female.
            if (contactInfo.sex != null) {
                if (contactInfo.sex == 1) {
                    maleRadio.setChecked(true);
                } else {
                    femaleRadio.setChecked(true);
                }
            }
        }
    }

    /**
     * Unlike fillContactInfo, this clears name, phone and id number when the chosen contact lacks
     * them, so nothing from the previous person stays in the form.
     */
    private void fillSelectedContact(ContactInfo contactInfo) {
        if (contactInfo != null) {
            if (!StringUtil.isEmpty(contactInfo.mobile)) {
                phoneInput.setText(contactInfo.mobile);
            } else {
                phoneInput.setText("");
            }
            if (!StringUtil.isEmpty(contactInfo.name)) {
                nameInput.setText(contactInfo.name);
            } else {
                nameInput.setText("");
            }
            if (!StringUtil.isEmpty(contactInfo.id_type_str)) {
                idTypeText.setText(contactInfo.id_type_str);
            }
            if (!StringUtil.isEmpty(contactInfo.id_number)) {
                idNumberInput.setText(contactInfo.id_number);
            } else {
                idNumberInput.setText("");
            }
            if (contactInfo.sex != null) {
                if (contactInfo.sex == 1) {
                    maleRadio.setChecked(true);
                } else {
                    femaleRadio.setChecked(true);
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and only the first failure shows a toast. Example: a filled name
     * with an empty phone shows only the phone toast, and with limitSelf 2 a name differing from
     * limitedName fails before the phone is checked.
     */
    private boolean validateInput() {
        boolean flag = true;
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String idNumber = idNumberInput.getText().toString();

        if (StringUtil.isEmpty(name)) {
            flag = false;
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_name);
        } else if (settlementInfo.limitSelf == 2 && !name.equals(limitedName)) {
            flag = false;
            ToastUtil.show(getApplicationContext(), getString(R.string.settlement_toast_limit_card, limitedName));
        } else if (StringUtil.isEmpty(phone)) {
            flag = false;
            ToastUtil.show(getApplicationContext(), R.string.settlement_toast_phone_input);
        } else if (StringUtil.isEmpty(idNumber)) {
            flag = false;
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_idnumber);
        }
        return flag;
    }

    private JSONObject buildAppointCompleteParams() {
        PmedAppointCompleteRequest completeRequest = new PmedAppointCompleteRequest();
        // Any state other than the online button being checked, including no selection, sends
        // offline payType 2.
        if (offlinePayGroup.getCheckedRadioButtonId() == R.id.rbOnlinePay) {
            //线上
            completeRequest.payType = 1;
        } else {
            //线下
            completeRequest.payType = 2;
        }
        completeRequest.payAll = 1;
        completeRequest.orderSource = AppUtil.getOrderSource(this);

        MedUserRequest request = new MedUserRequest();
        // Gender is sent as "1" for male and "0" otherwise.
        request.gender = maleRadio.isChecked() ? "1" : "0";
        if (selectedContact != null) {
            // A picked contact supplies its own id type; otherwise the shown type name is mapped
            // back to a value, falling back to 1 when no entry matches.
            request.cardType = selectedContact.id_type;
        } else {
            request.cardType = getIdTypeValue(idTypeText.getText().toString());
        }
        request.identityCard = idNumberInput.getText().toString();
        request.medUserName = nameInput.getText().toString();
        request.medUserPhone = phoneInput.getText().toString();
        if (selectedContact != null) {
            // The examinee counts as the account holder only when the picked contact's relation
            // equals the self-relation string; without a picked contact it is always "0".
            request.oneself = selectedContact.relation.equals(getString(R.string.examination_info_type_benren)) ? "1" : "0";
        } else {
            request.oneself = "0";
        }
        // Member and contact ids are sent only for a picked contact who is not the holder.
        if (request.oneself.equals("0") && selectedContact != null) {
            request.medUserMemberId = selectedContact.member_id;
            request.contactsId = selectedContact.contacts_id;
        }
        completeRequest.medUserInfo = request;

        // Coupon and card choices come from the shared payment data and are sent only when the
        // screen offered them.
        if (settlementInfo.showCoupon || settlementInfo.showValueCard) {
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                completeRequest.couponCode = AppointmentPaymentData.getInstance().getCouponsInfo().couponCode;
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                completeRequest.cardNoList = new ArrayList<>();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    completeRequest.cardNoList.add(Long.valueOf(cardInfo.cardId));
                }
            }
        }

        JSONObject jsonObject = null;
        try {
            // The request object is serialized with fastjson and re-parsed as an org.json object;
            // on failure the method returns null.
            jsonObject = new JSONObject(JSON.toJSONString(completeRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Records the request type first so a session renewal can resend it, then shows the dialog
     * while the order is created.
     */
    private void requestAppointComplete() {
        requestType = RequestType.APPOINT_COMPLETE;
        getProgressDialog().show();
        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(buildAppointCompleteParams());
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().appointCompleteUrl, params, new
                        AppointCompleteCallback(this));
    }

    void onAppointCompleted(PmedAppointCompleteResult completeRes) {
        // Sends an order-refresh broadcast so any receiver registered for that action can reload
        // its order data.
        sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));
        Bundle bundle = new Bundle();
        AppointSuccessShow success = new AppointSuccessShow();
        success.from = 2;
        success.userName = nameInput.getText().toString();
        success.userPhone = phoneInput.getText().toString();
        success.regDate = settlementInfo.regDate;
        success.orgName = settlementInfo.comboDetailInfo.orgName;
        // The order number and payable amount are taken from the first result entry of the
        // response.
        success.orderNum = completeRes.results.get(0).orderNumber;
        bundle.putSerializable("appointSuccessShow", success);

        // The payment screen opens only when the server reports an amount due, online payment is
        // chosen and the local total still needs payment; every other case goes to the success
        // screen.
        if (completeRes.results.get(0).userPayPrice > 0 && offlinePayGroup
                .getCheckedRadioButtonId() == R.id.rbOnlinePay) {
            //线上支付
            OrderEntity orderEntity = new OrderEntity();
            orderEntity.payPrice = completeRes.results.get(0).userPayPrice;
            orderEntity.phone = phoneInput.getText().toString();
            orderEntity.orderNum = completeRes.results.get(0).orderNumber;
            bundle.putParcelable("order_info", orderEntity);
            if (needsPayment) {
                gotoActivity(PaymentActivity.class, bundle);
            } else {
                gotoActivity(AppointSuccessActivity.class, bundle);
            }
        } else {
            gotoActivity(AppointSuccessActivity.class, bundle);
        }
        // The activity finishes after starting the next screen, so back navigation does not return
        // to this form.
        finish();
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSettlement:
                // The analytics events fire on every tap, before validation, so they count
                // attempts as well as submissions.
                MobclickAgent.onEvent(this, "physical_settlement_complete_by_card"); // 体检:卡购买-结算完成
                TalkingDataAppCpa.onCustEvent1();
                if (validateInput()) {
                    requestAppointComplete();
                }
                break;
            case R.id.rlChangePerson:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("key_from", 1);
                // Opens the contact picker with request code 4001; onActivityResult accepts its
                // answer only with result code 4002.
                gotoActivityForResult(ExaminationInfoActivity.class, bundle2, 4001);
                break;
            case R.id.btnLimit:
                ToastUtil.show(getApplicationContext(), getString(R.string.settlement_limit_toast,
                        settlementInfo.userInfoView.name));
                break;
            case R.id.rlValuableCard:
                Bundle cardBundle = new Bundle();
                // Both list screens get the whole settlement info and the source value 10001, and
                // report back through the shared payment data.
                cardBundle.putSerializable("card_info", settlementInfo);
                cardBundle.putInt("from", 10001);
                gotoActivityForResult(ValuableCardListActivity.class, cardBundle, valuableCardRequestCode);
                break;
            case R.id.rlCoupons:
                Bundle couponsBundle = new Bundle();
                couponsBundle.putSerializable("card_info", settlementInfo);
                couponsBundle.putInt("from", 10001);
                gotoActivityForResult(CouponsListActivity.class, couponsBundle, couponsRequestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is honoured only with its matching result code; any other result, such
        // as backing out, changes nothing.
        if (requestCode == 4001 && resultCode == 4002) {
            selectedContact = data.getParcelableExtra("key_contact_info");
            fillSelectedContact(selectedContact);
        } else if (requestCode == valuableCardRequestCode && resultCode == 2101) {
            refreshValuableCardView();
        } else if (requestCode == couponsRequestCode && resultCode == 3005) {
            refreshCouponsView();
        }
    }

    /**
     * With cards chosen, the count view and the card row show the card amount from the shared
     * data; otherwise the count label from the last server response is restored and the row is
     * hidden.
     */
    private void refreshValuableCardView() {
        if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
            valuableCardCountText.setText(getString(R.string.settlement_price_company,
                    AppointmentPaymentData.getInstance().getCardPayMoney()));
            valuableCardItemView.setData(getString(R.string.account_my_card), AppointmentPaymentData.getInstance()
                    .getCardPayMoney());
            valuableCardItemView.setVisibility(View.VISIBLE);
        } else {
            valuableCardCountText.setText(cardCountLabel);
            valuableCardItemView.setVisibility(View.GONE);
        }
        // The total always comes from AppointmentPaymentData's getShouldPay, so card and coupon deductions
        // are both reflected. The button text and needsPayment follow this value.
        showTotalPrice(AppointmentPaymentData.getInstance().getShouldPay());
    }

    /**
     * A coupon counts as chosen when the first slot of the coupon array is non-null; the card view
     * is refreshed afterwards, so the total is redrawn once with both deductions.
     */
    private void refreshCouponsView() {
        if (AppointmentPaymentData.getInstance().getCouponsInfos()[0] != null) {
            couponsCountText.setText(getString(R.string.settlement_price_company,
                    AppointmentPaymentData.getInstance().getCouponsDiscounted()));
            couponsItemView.setData(getString(R.string.account_my_coupon), AppointmentPaymentData.getInstance()
                    .getCouponsDiscounted());
            couponsItemView.setVisibility(View.VISIBLE);
        } else {
            couponsCountText.setText(couponsCountLabel);
            couponsItemView.setVisibility(View.GONE);
        }
        refreshValuableCardView();
    }

    @Override
    public void selectIdType(int typeName, int typeValue) {

    }

    /**
     * Linear search by display name; the first match wins and 1 is returned when none match.
     */
    private int getIdTypeValue(String idTypeName) {
        int idTypeValue = 1;
        for (PapersType papersType : papersTypes) {
            if (idTypeName.equals(papersType.name)) {
                idTypeValue = papersType.value;
                break;
            }
        }
        return idTypeValue;
    }

    /**
     * Reverse lookup from a type value to its name, returning the default type string when nothing
     * matches.
     */
    private String getIdTypeName(int typeValue) {
        String idTypeName = getString(R.string.other_info_idtype_default);
        for (PapersType papersType : papersTypes) {
            if (papersType.value == typeValue) {
                idTypeName = papersType.name;
                break;
            }
        }
        return idTypeName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AppointmentPaymentData is a singleton. Clearing it here keeps this screen's card and coupon
        // choices and total out of the next settlement.
        AppointmentPaymentData.getInstance().clearData();
    }

    /**
     * Tags the two requests that onSessionIdSuccess knows how to resend.
     */
    private enum RequestType {
        GET_CARD_AND_COUPONS_INFO, APPOINT_COMPLETE
    }

}
