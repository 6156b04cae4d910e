/*
 * Runs the booking settlement screen: it reads a SettlementShowInfo from the intent, fills the
 * product, price, hospital, time and patient views from it, and on the settlement button validates
 * the form and posts one of several booking requests chosen by selectHospitalType. All the request
 * builders read the same shared state: productInfo, the chosen contactInfo, timeSpanIndex into the
 * real-time span list, and the coupon and card choices held by AppointmentPaymentData. Before
 * sending, every submit or date method stores a CompleteType so that onSessionDone can send the
 * same request again. onAppointCompleted and onNoCardCompleted turn a result into a bundle and
 * open PaymentActivity, the split-order screen or the success screen, depending on payable and on
 * whether there are sub-orders. A date picked in the calendar, which showDateMore opens, updates
 * regDate and for types 1, 10 and 15 submits the order straight away.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CityNameAdapter;
import com.zenvonex.official.adapter.IdTypeAdapter;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.ChangeInfo;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.DateItem;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.entity.IndividalCheckItemInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PmedAppointCompleteInfo;
import com.zenvonex.official.entity.PmedAppointCompleteRequest;
import com.zenvonex.official.entity.PmedAppointCompleteResult;
import com.zenvonex.official.entity.PmedContactInfo;
import com.zenvonex.official.entity.PmedZenvonexAddPkgInfo;
import com.zenvonex.official.entity.PmedSettlementPkgInfo;
import com.zenvonex.official.entity.PmedSettlementUpgradeInfo;
import com.zenvonex.official.entity.ProductAddPkgInfo;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.entity.TijianNoCardSuccessInfo;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.AppointApartActivity;
import com.zenvonex.official.ui.appointment.AppointSuccessActivity;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.ui.calendar.NewCalendarActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.view.appointview.AddPkgDetailLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约结算通用布局类
 */
public class CommonSettlementActivity extends BaseSettlementActivity implements IdTypeSelectListener {
    private TextView nameTitleText;
    private EditText nameEdit;
    private ImageButton limitButton;
    private TextView relationText;
    private RadioGroup sexGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private TextView phoneTitleText;
    private EditText phoneEdit;
    private TextView licenseText;
    private EditText idNumberEdit;
    private TextView comboNameText;
    private TextView comboPriceText;
    private TextView hospitalNameText;
    private TextView hospitalTimeText;
    private ImageView timeImage;
    private TextView timeTipText;
    /**
     * Shown only when the product supports offline payment and has a price above zero. The
     * rbOnlinePay or rbOfflinePay choice inside it sets payType in the card and Watson request
     * bodies, and through refreshPriceView it decides whether payment follows.
     */
    private LinearLayout offlinePayLayout;
    private RadioGroup offlinePayGroup;
    private TextView thirdOrgTipText;
    private TextView marryRemindText;
    private RelativeLayout expressLayout;
    private TextView cityTitleText2;
    private TextView addressTitleText;
    private TextView addressText;
    RelativeLayout thirdOrgLayout;
    private ImageView thirdOrgImage;
    private RadioGroup thirdOrgGroup;
    // 婚姻状况
    String marryStatus;
    private TextView pickPersonText;
    /**
     * Name bound to the card when limitSelf is 2. It stays null until lockCardContact runs and
     * becomes an empty string when the card contact has no name. validateForm requires the entered
     * name to equal it exactly.
     */
    private String cardContactName;
    /**
     * Index into productInfo.getRealTimeInfos() of the chosen time span. updateTimeSpanView copies
     * it from productInfo, and the dentistry, Watson and vaccine request builders read it, so it
     * must stay below that list's size.
     */
    private int timeSpanIndex;
    /**
     * Built over realTimePapersTypes, so when that list is rebuilt in place the time-span dialog
     * shows the new entries without a new adapter.
     */
    private IdTypeAdapter idTypeAdapter;
    private TextView idTypeTitleText;
    private View idTypeView;
    /**
     * Created once in showTimeSpanDialog and reused after that. selectIdType only hides it, and
     * onDestroy dismisses it.
     */
    AlertDialog idTypeDialog;
    /**
     * Copy of the last date list passed to showDateMore. onActivityResult searches it for the day
     * the user picked to take that day's span text and id.
     */
    private ArrayList<DateItem> dateItems;
    /**
     * 真实的时间段列表PapersType
     */
    private List<PapersType> realTimePapersTypes;
    /**
     * Searched by idTypeName to turn a numeric id_type into a display name. It starts empty, so
     * until it is filled every id type resolves to the default string.
     */
    List<PapersType> papersTypes;
    /**
     * Request code for the calendar screen. onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    private final int requestCode = 5001;

    /**
     * 标记预约进行哪一步，可以重试
     */
    enum CompleteType {
        /**
         * 实体卡体检
         */
        APPOINT_CARD_PHYSICAL_COMPLETE,

        /**
         * 赠送卡体检
         */
        APPOINT_CARD_GIFT_COMPLETE,

        /**
         * 牙科Mis接口
         */
        APPOINT_CARD_DENTISTRY_MIS_COMPLETE,

        /**
         * 牙科卡
         */
        APPOINT_CARD_DENTISTRY_COMPLETE,

        /**
         * 疫苗
         */
        APPOINT_CARD_VACCINE_COMPLETE,

        /**
         * 改期疫苗
         */
        CHANGE_DATE_CARD_VACCINE_COMPLETE,

        /**
         * Watson card booking. submitWatsonCardOrder sets it so that onSessionDone can send that
         * request again.
         */
        APPOINT_CARD_WATSON_COMPLETE,

        /**
         * 产品体检
         */
        APPOINT_PRODUCT_PHYSICAL_COMPLETE,

        /**
         * 产品牙科体检
         */
        APPOINT_PRODUCT_DENTISTRY_COMPLETE,

        /**
         * Product Watson booking. submitProductWatsonOrder sets it and onSessionDone replays it
         * the same way.
         */
        APPOINT_PRODUCT_WATSON_COMPLETE,

        /**
         * 调研
         */
        APPOINT_SURVEY_COMPLETE,

        /**
         * 实体卡获取可预约日期
         */
        GET_DATE_BY_HOSPITAL_CARD_PHYSICAL,

        /**
         * 产品体检获取可预约日期
         */
        GET_DATE_BY_HOSPITAL_PRODUCT_PHYSICAL;
    }

    /**
     * The request sent last. Every submit and date method in this class stores its own value here
     * before calling RequestManager, so onSessionDone repeats exactly that request with a body
     * rebuilt from the current form.
     */
    private CompleteType completeType;
    /**
     * Set to true once the vaccine case has locked the contact of an existing order. The
     * settlement button then sends submitChangeDateVaccine instead of submitVaccineOrder.
     */
    private boolean prefilledContact;
    /**
     * Read from the "order_contact_info" intent extra. It is used only to lock the contact fields
     * in lockOrderContact.
     */
    private ContactInfo orderContact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_settlement_common;
    }

    @Override
    protected void findViews() {
        // super.findViews runs first so the base-class views are bound. cityText, cityPanel and
        // the three city list views assigned below are not declared in this class and come from
        // the base class.
        super.findViews();
        nameTitleText = (TextView) findViewById(R.id.tvNameTitle);
        nameEdit = (EditText) findViewById(R.id.etName);
        limitButton = (ImageButton) findViewById(R.id.btnLimit);
        relationText = (TextView) findViewById(R.id.tvRelation);
        sexGroup = (RadioGroup) findViewById(R.id.rgSex);
        maleButton = (RadioButton) findViewById(R.id.rbMale);
        femaleButton = (RadioButton) findViewById(R.id.rbFemale);
        phoneTitleText = (TextView) findViewById(R.id.tvPhoneTitle);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        licenseText = (TextView) findViewById(R.id.tvLicense);
        idNumberEdit = (EditText) findViewById(R.id.etIdnumber);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        comboPriceText = (TextView) findViewById(R.id.tvComboPrice);
        hospitalNameText = (TextView) findViewById(R.id.tvHospitalName);
        hospitalTimeText = (TextView) findViewById(R.id.tvHospitalTime);
        timeImage = (ImageView) findViewById(R.id.ivTime);
        timeTipText = (TextView) findViewById(R.id.tvTimeTip);
        offlinePayLayout = (LinearLayout) findViewById(R.id.llOfflinePay);
        offlinePayGroup = (RadioGroup) findViewById(R.id.rgOfflinePay);
        thirdOrgTipText = (TextView) findViewById(R.id.tvThirdOrgTip);
        marryRemindText = (TextView) findViewById(R.id.tvMarryRemind);
        expressLayout = (RelativeLayout) findViewById(R.id.rlExpress);
        cityTitleText2 = (TextView) findViewById(R.id.tvCityTitle);
        cityText = (TextView) findViewById(R.id.tvCity);
        addressTitleText = (TextView) findViewById(R.id.tvAddressTitle);
        addressText = (TextView) findViewById(R.id.etAddress);
        cityPanel = (LinearLayout) findViewById(R.id.llInvoiceCityList);
        cityPanelCancel = (ImageView) findViewById(R.id.ivCityListCancle);
        cityOtherText = (TextView) findViewById(R.id.tvCityListOther);
        cityTitleText = (TextView) findViewById(R.id.tvCityListTitle);
        provinceList = (ListView) findViewById(R.id.lvCity1);
        cityList = (ListView) findViewById(R.id.lvCity2);
        districtList = (ListView) findViewById(R.id.lvCity3);
        thirdOrgLayout = (RelativeLayout) findViewById(R.id.rlThirdOrg);
        thirdOrgImage = (ImageView) findViewById(R.id.ivThirdOrg);
        thirdOrgGroup = (RadioGroup) findViewById(R.id.rgThirdOrg);
        pickPersonText = (TextView) findViewById(R.id.tvPickPerson);
    }

    @Override
    protected void initListeners() {
        super.initData();
        // The activity itself handles these clicks in onClick. Each radio group gets a listener
        // object that is built with a reference back to this activity.
        limitButton.setOnClickListener(this);
        timeImage.setOnClickListener(this);
        cityText.setOnClickListener(this);
        offlinePayGroup.setOnCheckedChangeListener(new PayModeCheckedListener(this));
        sexGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
        thirdOrgGroup.setOnCheckedChangeListener(new YesNoCheckedListener(this));
        thirdOrgImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without extras neither field is read from the intent. If productInfo is then null, the
        // rest of the method only creates the empty lists and the adapter.
        if (getIntent().getExtras() != null) {
            productInfo = (SettlementShowInfo) getIntent().getExtras().getSerializable("settlement_show_info");
            orderContact = getIntent().getExtras().getParcelable("order_contact_info");
        }
        // Both lists are created before the adapter, so the adapter and rebuildTimeSpanList work
        // on the same list instance.
        realTimePapersTypes = new ArrayList<>();
        papersTypes = new ArrayList<>();

        /*
         * 初始化证件类型适配器
         */
        idTypeAdapter = new IdTypeAdapter(this, realTimePapersTypes);
        dateItems = new ArrayList<>();
        // The views are filled from productInfo before any request is sent. initPaymentRows
        // receives the same two flags that the else branch below checks to decide whether card and
        // coupon info is fetched.
        if (productInfo != null) {
            fillSettlementInfo(productInfo);
            initPaymentRows(productInfo.isShowValueCard(), productInfo.isShowCoupon(), productInfo.getPrice());
            getProgressDialog().show();
            // Types 1, 6 and 2 load the ID document types first. Other types load card and coupon info only
            // when one of them is shown. The progress dialog opened just above stays open while a
            // request runs; it is closed here only when nothing is requested.
            if (productInfo.getSelectHospitalType() == 1
                    || productInfo.getSelectHospitalType() == 6
                    || productInfo.getSelectHospitalType() == 2) {
                getPapersType();
            } else {
                if (productInfo.isShowCoupon() || productInfo.isShowValueCard()) {
                    getCardAndCouponsInfo(buildOrderParams());
                } else {
                    dismissDialog();
                }
            }
        }
    }

    @Override
    protected void onSessionDone() {
        // super runs first. The switch then repeats the request named by completeType and builds
        // its body again from the current state of the form. Any other value only closes the
        // progress dialog.
        super.onSessionDone();
        // 重新执行上一次的请求
        switch (completeType) {
            case APPOINT_CARD_PHYSICAL_COMPLETE:
                submitPhysicalCardOrder();
                break;
            case APPOINT_CARD_GIFT_COMPLETE:
                submitGiftCardOrder();
                break;
            case APPOINT_CARD_DENTISTRY_MIS_COMPLETE:
                submitMisDentistryOrder();
                break;
            case APPOINT_CARD_DENTISTRY_COMPLETE:
                submitDentistryCardOrder();
                break;
            case APPOINT_CARD_VACCINE_COMPLETE:
                submitVaccineOrder();
                break;
            case CHANGE_DATE_CARD_VACCINE_COMPLETE:
                submitChangeDateVaccine();
                break;
            case APPOINT_CARD_WATSON_COMPLETE:
                submitWatsonCardOrder();
                break;
            case APPOINT_PRODUCT_PHYSICAL_COMPLETE:
                submitProductPhysicalOrder();
                break;
            case APPOINT_PRODUCT_DENTISTRY_COMPLETE:
                submitProductDentistryOrder();
                break;
            case APPOINT_PRODUCT_WATSON_COMPLETE:
                submitProductWatsonOrder();
                break;
            case APPOINT_SURVEY_COMPLETE:
                submitSurveyOrder();
                break;
            case GET_DATE_BY_HOSPITAL_CARD_PHYSICAL:
                getDateByHospitalCardPhysical();
                break;
            case GET_DATE_BY_HOSPITAL_PRODUCT_PHYSICAL:
                getDateByHospitalProductPhysical();
                break;
            default:
                dismissDialog();
        }

    }

    @Override
    public void refreshPriceView(double price) {
        // 一般情况按正常价格显示,选择线下支付时另行处理
        super.refreshPriceView(price);
        // The base class draws the price first. When offline payment is checked, the button is
        // relabelled and payable is cleared, so onAppointCompleted and onNoCardCompleted then open
        // a result screen instead of PaymentActivity.
        if (offlinePayGroup.getCheckedRadioButtonId() == R.id.rbOfflinePay) {
            settlementButton.setText(getString(R.string.settlement_done));
            payable = false;
        }

    }

    /**
     * Fills the read-only part of the screen from productInfo, branching on selectHospitalType. It
     * sets the price label, total price, time line and name labels. Types 1, 6, 10 and 15 also get
     * detail rows, type 3 gets dental service rows, and type 4 gets the fixed female gender.
     */
    private void fillSettlementInfo(SettlementShowInfo productInfo) {
        // 显示套餐名称
        comboNameText.setText(productInfo.getProductName());

        // 设置支付类型
        switch (productInfo.getComboChargeType()) {
            // Charge types outside 0 to 3 match no case and leave the price label as the layout
            // set it.
            case 0:
                comboPriceText.setText(getString(R.string.select_hospital_price, productInfo.getComboSalePrice()));
                break;
            case 1:
                if (productInfo.getSelectHospitalType() == 5) {
                    comboPriceText.setText(getString(R.string.settlement_pay_already));
                } else {
                    comboPriceText.setText(getString(R.string.settlement_company_pay));
                }
                break;
            case 2:
                comboPriceText.setText(getString(R.string.settlement_pay_already));
                break;
            case 3:
                comboPriceText.setText(getString(R.string.settlement_pay_give));
                break;
        }

        // 套餐名显示价格,判断是否支持线下支付
        if (productInfo.getIsSupportOffLinePay() == 1 && productInfo.getPrice() > 0) {
            offlinePayLayout.setVisibility(View.VISIBLE);
        }
        // 牙科需要处理
        if (productInfo.getSelectHospitalType() == 3) {
            // With payType 1 the label gets two colours: the first three characters in
            // color_333333 and the rest, from index 3 to the end, in color_ea5504. Any other
            // payType hides the price but keeps its space, because INVISIBLE still takes up room.
            if (productInfo.getDentistryCardInfo().payType == 1) {
                String str = getString(R.string.settlement_total_price, getString(R.string.dentistry_service_detail_price_title));
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_333333)), 0, 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置样式
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504)), 3, str.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置样式
                priceText.setText(ss);
            } else {
                priceText.setVisibility(View.INVISIBLE);
            }
            // 设置付款方式
            settlementButton.setText(getString(R.string.settlement_done));
            payable = false;
        } else {
            // All other types go through the overridden refreshPriceView, which also takes an
            // offline radio that is already checked into account.
            refreshPriceView(productInfo.getPrice());
        }
        // 设置医院
        hospitalNameText.setText(productInfo.getOrgName());
        // 设置时间
        if (productInfo.getSelectHospitalType() == 2
                || productInfo.getSelectHospitalType() == 3
                || productInfo.getSelectHospitalType() == 4
                || productInfo.getSelectHospitalType() == 5
                || productInfo.getSelectHospitalType() == 11
                || productInfo.getSelectHospitalType() == 14) {
            hospitalTimeText.setOnClickListener(this);
            updateTimeSpanView();
            timeImage.setVisibility(View.VISIBLE);
            timeTipText.setVisibility(View.VISIBLE);
        } else {
            StringBuffer buffer = new StringBuffer();
            // regDate is held as yyyy-MM-dd and shown as yyyy年MM月dd日. onActivityResult builds the
            // same text after a pick in the calendar.
            buffer.append(StringUtils.StringPattern(productInfo.getRegDate(), "yyyy-MM-dd",
                    "yyyy年MM月dd日"));
            if (!StringUtils.isEmpty(productInfo.getTimeSpanStr())) {
                buffer.append(" ");
                buffer.append(productInfo.getTimeSpanStr());
            }
            hospitalTimeText.setText(buffer.toString());
        }
        // 设置姓名
        if (productInfo.getSelectHospitalType() == 2
                || productInfo.getSelectHospitalType() == 3
                || productInfo.getSelectHospitalType() == 4
                || productInfo.getSelectHospitalType() == 5
                || productInfo.getSelectHospitalType() == 11
                || productInfo.getSelectHospitalType() == 14
                || productInfo.getSelectHospitalType() == 13) {
            nameTitleText.setText(getString(R.string.settlement_chike_user_name_title));
            nameEdit.setHint(R.string.settlement_chike_user_name_hint);
            pickPersonText.setText(getString(R.string.settlement_select_chike));
        } else {
            nameTitleText.setText(getString(R.string.settlement_user_name_title));
            nameEdit.setHint(R.string.settlement_tijian_user_name_hint);
            pickPersonText.setText(getString(R.string.settlement_select_tijian));
        }

        // Detail rows are added only for types 1, 6, 10 and 15. A single LayoutParams with a
        // 28-pixel top margin is shared by every row added in this block.
        if (productInfo.getSelectHospitalType() == 1
                || productInfo.getSelectHospitalType() == 6
                || productInfo.getSelectHospitalType() == 10
                || productInfo.getSelectHospitalType() == 15) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 28, 0, 0);
            // 添加加项
            if (productInfo.getAddPackageInfos() != null && productInfo.getAddPackageInfos().size() > 0) {
                for (PmedSettlementPkgInfo addPkgInfo : productInfo.getAddPackageInfos()) {
                    AddPkgDetailLayout addPkgDetailLayout = new AddPkgDetailLayout(getApplicationContext());
                    addPkgDetailLayout.setData(addPkgInfo);
                    addPkgDetailLayout.setLayoutParams(params);
                    comboDetailLayout.addView(addPkgDetailLayout);
                }
            }
            // 添加升级
            if (productInfo.getUpgradeInfos() != null && productInfo.getUpgradeInfos().size() > 0) {
                for (PmedSettlementUpgradeInfo upgradeInfo : productInfo.getUpgradeInfos()) {
                    AddPkgDetailLayout addPkgDetailLayout = new AddPkgDetailLayout(getApplicationContext());
                    addPkgDetailLayout.setData(upgradeInfo);
                    addPkgDetailLayout.setLayoutParams(params);
                    comboDetailLayout.addView(addPkgDetailLayout);
                }
            }
            // 添加替换
            if (productInfo.getChangeItemInfos() != null && productInfo.getChangeItemInfos().size() > 0) {
                for (ChangeInfo changeInfo : productInfo.getChangeItemInfos()) {
                    AddPkgDetailLayout addPkgDetailLayout = new AddPkgDetailLayout(getApplicationContext());
                    addPkgDetailLayout.setData(changeInfo);
                    addPkgDetailLayout.setLayoutParams(params);
                    comboDetailLayout.addView(addPkgDetailLayout);
                }
            }
            // 自定义增项
            if (productInfo.getCustomAddItemList() != null && productInfo.getCustomAddItemList().size() > 0) {
                // Each custom add package adds one row for every entry of its inner list. A
                // package whose list is null or empty adds no row, so two packages with three and
                // zero entries give three rows.
                for (PmedZenvonexAddPkgInfo addPkgInfo : productInfo.getCustomAddItemList()) {
                    if (addPkgInfo.list != null && addPkgInfo.list.size() > 0) {
                        for (PmedSettlementUpgradeInfo upgradeInfo : addPkgInfo.list) {
                            AddPkgDetailLayout addPkgDetailLayout = new AddPkgDetailLayout(getApplicationContext());
                            addPkgDetailLayout.setData(upgradeInfo);
                            addPkgDetailLayout.setLayoutParams(params);
                            comboDetailLayout.addView(addPkgDetailLayout);
                        }
                    }
                }
            }
            // 添加建议检查项
            if (productInfo.getRecommendItemList() != null && productInfo.getRecommendItemList().size() > 0) {
                for (IndividalCheckItemInfo recommendItem : productInfo.getRecommendItemList()) {
                    AddPkgDetailLayout addPkgDetailLayout = new AddPkgDetailLayout(getApplicationContext());
                    addPkgDetailLayout.setData(recommendItem);
                    addPkgDetailLayout.setLayoutParams(params);
                    comboDetailLayout.addView(addPkgDetailLayout);
                }
            }
            // 显示信用支付金额
            if (productInfo.getCreditPayPrice() > 0) {
                AddPkgDetailLayout addPkgDetailLayout = new AddPkgDetailLayout(getApplicationContext());
                PmedSettlementPkgInfo settlementPkgInfo = new PmedSettlementPkgInfo();
                settlementPkgInfo.packageName = getString(R.string.settlement_company_charge_show);
                settlementPkgInfo.salePrice = productInfo.getCreditPayPrice();
                addPkgDetailLayout.setData(settlementPkgInfo, true);
                addPkgDetailLayout.setLayoutParams(params);
                comboDetailLayout.addView(addPkgDetailLayout);
            }

            // 第三方提示
            if (productInfo.isThird()) {
                String str = getString(R.string.settlement_third_hospital_tip);
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504)), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置样式
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_808080)), 1,
                        str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置样式
                thirdOrgTipText.setText(ss);
                thirdOrgTipText.setVisibility(View.VISIBLE);
            } else {
                thirdOrgTipText.setVisibility(View.GONE);
            }
            // 第三方性别提示
            if (!StringUtils.isEmpty(productInfo.getMarryRemind())) {
                String str = getString(R.string.settlement_female_tip, productInfo.getMarryRemind());
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504)), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置样式
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_808080)), 1,
                        str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置样式
                marryRemindText.setText(ss);
                marryRemindText.setVisibility(View.VISIBLE);
            } else {
                marryRemindText.setVisibility(View.GONE);
            }
            // 如果有配送服务
            if (productInfo.getSpecialItem() == 1) {
                expressLayout.setVisibility(View.VISIBLE);
                provinces = new ArrayList<>();
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                // 设置适配器
                provinceAdapter = new CityNameAdapter(getApplicationContext(), provinces);
                provinceList.setAdapter(provinceAdapter);
                cityAdapter = new CityNameAdapter(getApplicationContext(), cities);
                cityList.setAdapter(cityAdapter);
                districtAdapter = new CityNameAdapter(getApplicationContext(), districts);
                districtList.setAdapter(districtAdapter);
            } else {
                expressLayout.setVisibility(View.GONE);
            }
        } else if (productInfo.getSelectHospitalType() == 3) {
            // 牙科卡体检,显示套餐项目列表显示
            comboNameText.setText(productInfo.getDentistryCardInfo().servList.get(0).servName);
            if (productInfo.getDentistryCardInfo().payType == 2) {
                comboPriceText.setText(getString(R.string.dentistry_settlement_pay_status_2));
            } else {
                comboPriceText.setText(getString(R.string.dentistry_settlement_pay_status_1));
            }
            if (productInfo.getDentistryCardInfo().servList != null
                    && productInfo.getDentistryCardInfo().servList.size() > 1) {
                for (int i = 1; i < productInfo.getDentistryCardInfo().servList.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 28, 0, 0);
                    DentistryItemServiceInfo itemInfo = productInfo.getDentistryCardInfo().servList.get(i);
                    AddPkgDetailLayout addPkgDetailLayout = new AddPkgDetailLayout(getApplicationContext());
                    addPkgDetailLayout.setCardDentistryData(itemInfo.servName,
                            productInfo.getDentistryCardInfo().payType);
                    addPkgDetailLayout.setLayoutParams(params);
                    comboDetailLayout.addView(addPkgDetailLayout);
                }
            }
        } else if (productInfo.getSelectHospitalType() == 4) {
            // 注射疫苗
            comboPriceText.setText(getString(R.string.settlement_pay_already));
            // 默认选中女
            femaleButton.setChecked(true);
            // 不能选男性
            sexGroup.setEnabled(false);
            maleButton.setEnabled(false);
            maleButton.setButtonDrawable(R.drawable.multiple_dis);
            // When both an existing order and the order_contact_info extra are present, this is a
            // reschedule: the contact fields are locked, and prefilledContact makes the settlement
            // button send the change-date request.
            if (productInfo.getOrderInfo() != null && orderContact != null) {
                // 已经填充联系人信息，锁住
                prefilledContact = true;
                lockOrderContact();
            }
        }
    }

    /**
     * Enables or disables the city and address fields together and recolours the express block.
     * Enabled means a white background with color_333333 text; disabled means a color_f5f5f5
     * background with color_cccccc text.
     */
    void setAddressEnabled(boolean isEnabled) {
        cityText.setEnabled(isEnabled);
        addressText.setEnabled(isEnabled);
        if (isEnabled) {
            expressLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            cityTitleText2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            cityText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            addressTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            addressText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
        } else {
            expressLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_f5f5f5));
            cityTitleText2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
            cityText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
            addressTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
            addressText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        }
    }

    /**
     * 填充选择联系人信息
     */
    @Override
    protected void applyContact(ContactInfo contactInfo) {
        // 选择完个人信息后 修改 有效证件
        if (contactInfo == null)
            return;
        // Mobile, name and ID number are cleared when the contact lacks them, so values from a
        // previously chosen contact do not stay. The ID type text, by contrast, keeps its old
        // value when id_type_str is empty.
        if (!StringUtils.isEmpty(contactInfo.mobile)) {
            phoneEdit.setText(contactInfo.mobile);
        } else {
            phoneEdit.setText("");
        }
        if (!StringUtils.isEmpty(contactInfo.name)) {
            nameEdit.setText(contactInfo.name);
        } else {
            nameEdit.setText("");
        }
        if (!StringUtils.isEmpty(contactInfo.id_type_str)) {
            licenseText.setText(contactInfo.id_type_str);
        }
        if (!StringUtils.isEmpty(contactInfo.id_number)) {
            idNumberEdit.setText(contactInfo.id_number);
        } else {
            idNumberEdit.setText("");
        }
        // A null sex leaves the radio group as it was. A value of 1 checks male and any other
        // value checks female.
        if (contactInfo.sex != null) {
            if (contactInfo.sex == 1) {// 男
                maleButton.setChecked(true);
            } else {// 女
                femaleButton.setChecked(true);
            }
        }

    }

    /**
     * 使用锁定的联系人信息
     */
    private void lockOrderContact() {
        // 设置选择联系人不可转换
        changePersonLayout.setVisibility(View.GONE);
        // 设置数据不可编辑
        nameEdit.setEnabled(false);
        phoneEdit.setEnabled(false);
        idNumberEdit.setEnabled(false);
        // The fields are written straight from orderContact and applyContact is not used, so this
        // method changes neither contactInfo nor the gender radios.
        nameEdit.setText(orderContact.name);
        phoneEdit.setText(orderContact.mobile);
        licenseText.setText(orderContact.id_type_str);
        idNumberEdit.setText(orderContact.id_number);
        // The greying is only visual. The gender buttons get the grey text colour, but this method
        // does not disable them.
        nameTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        nameEdit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        relationText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        maleButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        femaleButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        phoneTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        phoneEdit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        licenseText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
        idNumberEdit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_cccccc));
    }

    private void getPapersType() {
        // The login header is set on the params and the account's access token is added to the URL
        // as a query parameter. PapersTypeCallback, which is given this activity, handles the
        // response.
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().couponListUrl + "?access_token="
                        + UserManager.getAccount(getApplicationContext()).accessToken, params,
                new PapersTypeCallback(this));
    }

    /**
     * 使用卡绑定的联系人信息
     */
    final void applyCardContact() {
        // 限制为指定个人时锁定联系人
        if (productInfo.getLimitSelf() == 2) {
            // The lock is applied before the fill, so the name field is already disabled when
            // applyContact writes the card holder's name. fillFromCardContact also stores
            // contactInfo, which later supplies cardType and relation to the request bodies.
            lockCardContact(productInfo.getCardContactInfo());
        }
        // 填充联系人
        fillFromCardContact(productInfo.getCardContactInfo());
    }

    /**
     * 锁定联系人,不可选择
     */
    private void lockCardContact(PmedContactInfo contactInfo) {
        // 设置选择联系人不可转换
        nameEdit.setHint("");
        nameEdit.setEnabled(false);
        nameEdit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
        changePersonLayout.setVisibility(View.GONE);
        // The limit button becomes visible. Tapping it shows a toast with the card contact's name.
        limitButton.setVisibility(View.VISIBLE);
        // cardContactName stays null when contactInfo is null. validateForm compares the entered
        // name with this value by exact equality, so a typed name with an extra trailing space
        // fails the check.
        if (contactInfo != null) {
            cardContactName = contactInfo.name;
            if (StringUtils.isEmpty(cardContactName)) {
                cardContactName = "";
            }
        }
    }

    /**
     * 通过contactinfo 填充预约联系人信息
     */
    private void fillFromCardContact(PmedContactInfo contactInfo) {
        // Converts the card's PmedContactInfo into a ContactInfo, turning id_type into a display
        // name through idTypeName, and stores the result as contactInfo before showing it. A null
        // card contact changes nothing.
        if (contactInfo != null) {
            ContactInfo info = new ContactInfo();
            info.name = contactInfo.name;
            info.mobile = contactInfo.mobile;
            info.id_number = contactInfo.id_number;
            info.id_type = contactInfo.id_type;
            info.id_type_str = idTypeName(contactInfo.id_type);
            info.sex = contactInfo.sex;
            info.relation = contactInfo.relation;
            this.contactInfo = info;
            applyContact(info);
        }
    }

    /**
     * 获取证件类型
     */
    private String idTypeName(int idType) {
        // Linear search by value in which the first match wins. When papersTypes is empty or has
        // no match, the other_info_idtype_default string is returned.
        for (PapersType papersType : papersTypes) {
            if (papersType.value == idType) {
                return papersType.name;
            }
        }
        return getString(R.string.other_info_idtype_default);
    }

    /**
     * 更新就诊时间段界面
     */
    private void updateTimeSpanView() {
        // The index stored on productInfo is the source. It is copied into timeSpanIndex and used
        // to pick the span text; for example, index 1 of the spans [morning, afternoon] shows the
        // formatted date, a space and then afternoon.
        timeSpanIndex = productInfo.getTimespanIndex();
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringUtils.StringPattern(productInfo.getRegDate(), "yyyy-MM-dd",
                "yyyy年MM月dd日"));
        // The space is added even when there are no spans. onAppointCompleted and
        // onNoCardCompleted later split this text on spaces and read element 1 as the time span.
        buffer.append(" ");
        if (productInfo.getRealTimeInfos() != null && productInfo.getRealTimeInfos().size() > 0) {
            buffer.append(productInfo.getRealTimeInfos().get(productInfo.getTimespanIndex()).timespan);
        }
        hospitalTimeText.setText(buffer);
        rebuildTimeSpanList();
    }

    /**
     * 重建就诊时间段list
     */
    private void rebuildTimeSpanList() {
        // The list is cleared and refilled in place because idTypeAdapter holds this same
        // instance. Putting a new list in the field would leave the dialog showing the old spans.
        realTimePapersTypes.clear();
        for (ChikeRealTimeInfo papers : productInfo.getRealTimeInfos()) {
            PapersType type = createTimeSpanType(papers.timespan);
            realTimePapersTypes.add(type);
        }
    }

    /**
     * 创建就诊时间段Type数据
     */
    private PapersType createTimeSpanType(String data) {
        PapersType type = new PapersType();
        type.name = data;
        // Only the span text is carried. value is set to -1 for every time-span entry.
        type.value = -1;
        return type;
    }

    /**
     * 显示就诊时间段弹框
     */
    private void showTimeSpanDialog() {
        // The dialog and its view are inflated only once. Later calls only reset the adapter mode,
        // the highlighted index and the title.
        if (idTypeDialog == null) {
            // 创建dialog
            idTypeDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            idTypeView = LayoutInflater.from(CommonSettlementActivity.this).inflate(
                    R.layout.view_select_id_type, null);
            idTypeTitleText = (TextView) idTypeView.findViewById(R.id.tvTitle);
            ImageButton close = (ImageButton) idTypeView.findViewById(R.id.btnClose);
            ListView listView = (ListView) idTypeView.findViewById(R.id.lvIdType);
            listView.setAdapter(idTypeAdapter);
            close.setOnClickListener(new HidePopupClickListener(this));
        }
        // Mode 2 and the current timeSpanIndex are set every time the dialog opens, so the list
        // highlights the span chosen last.
        idTypeAdapter.setType(2);
        idTypeAdapter.setTimeIndex(timeSpanIndex);
        idTypeAdapter.notifyDataSetChanged();
        idTypeTitleText.setText(getString(R.string.select_hospital_select_time_title));
        idTypeDialog.show();
        // setContentView comes after show() so that the custom view replaces the content that
        // AlertDialog builds when it is first shown.
        idTypeDialog.setContentView(idTypeView);
    }

    /**
     * 点击就诊时间段列表选择项
     */
    @Override
    public void selectIdType(int position, int type) {
        // hide() keeps the dialog for reuse. The chosen position is written to productInfo, and
        // updateTimeSpanView copies it back into timeSpanIndex and redraws the time text. The type
        // argument is not used here.
        idTypeDialog.hide();
        productInfo.setTimespanIndex(position);
        updateTimeSpanView();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so its window is not left
        // attached to a finished activity.
        if (idTypeDialog != null) {
            idTypeDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 构建medUserRequest
     */
    @Override
    protected MedUserRequest buildMedUserRequest() {
        // Also copies the form into the base class's patient fields. Gender is 1 when male is
        // checked and 0 otherwise. cardType is 1 unless a contact was chosen, in which case its
        // id_type is used, and callers may overwrite cardType and oneself afterwards.
        patientName = nameEdit.getText().toString();
        patientIdCard = idNumberEdit.getText().toString();
        patientPhone = phoneEdit.getText().toString();
        patientGender = maleButton.isChecked() ? "1" : "0";
        MedUserRequest medUser = new MedUserRequest();
        medUser.gender = maleButton.isChecked() ? "1" : "0";
        medUser.identityCard = idNumberEdit.getText().toString();
        medUser.medUserName = nameEdit.getText().toString();
        medUser.medUserPhone = phoneEdit.getText().toString();
        if (contactInfo == null) {
            medUser.cardType = 1;
        } else {
            medUser.cardType = contactInfo.id_type;
        }
        return medUser;
    }

    /**
     * 基本参数
     */
    final JSONObject buildOrderParams() {
        // initData passes this object to getCardAndCouponsInfo. projectId is added only when it is
        // non-empty. A JSON error is printed and the partly filled object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchandiseId", productInfo.getProductCode());
            jsonObject.put("price", productInfo.getPrice());
            jsonObject.put("merchandiseType", productInfo.getMerchandiseType());
            jsonObject.put("hospitalId", productInfo.getOrgCode());
            if (!StringUtils.isEmpty(productInfo.getProjectId())) {
                jsonObject.put("projectId", productInfo.getProjectId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 对预约提交的表单进行信息验证
     *
     * @return 如有一项验证结果为false, 则返回false
     */
    private boolean validateForm() {
        // The checks run in a fixed order and stop at the first failure, which shows one toast:
        // empty name, card holder mismatch when limitSelf is 2, no gender, empty phone, phone
        // failing checkMobile, empty ID number, and then, for specialItem 1, city and address.
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String idNumber = idNumberEdit.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_name);
        } else if (productInfo.getLimitSelf() == 2 && !name.equals(cardContactName)) {
            ToastUtil.show(getApplicationContext(),
                    getString(R.string.settlement_toast_limit_card, cardContactName));
        } else if (!femaleButton.isChecked() && !maleButton.isChecked()) {
            ToastUtil.show(getApplicationContext(), R.string.other_info_toast_sex);
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_toast_phone_input);
        } else if (!StringUtils.checkMobile(phone)) {
            ToastUtil.show(getApplicationContext(), R.string.login_autocode_input_right_phone);
        } else if (StringUtils.isEmpty(idNumber)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_idnumber);
        } else {
            if (productInfo.getSpecialItem() == 1) {
                // cityText may still show the settlement_express_city_hint text as a placeholder,
                // so that text counts as no city chosen, just like an empty field.
                if (StringUtils.isEmpty(cityText.getText().toString())
                        || (cityText.getText().toString().equals(getString(R.string.settlement_express_city_hint)))) {
                    ToastUtil.show(getApplicationContext(), R.string.settlement_express_city_hint);
                    return false;
                }
                if (StringUtils.isEmpty(addressText.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), R.string.gene_product_settlement_address_empty);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 提交实体卡体检订单
     */
    private void submitPhysicalCardOrder() {
        // completeType is recorded before sending so that onSessionDone can send again. The cookie
        // comes from the stored account and the body is built from the current form.
        completeType = CompleteType.APPOINT_CARD_PHYSICAL_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(buildPhysicalCardBody());
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().appointCompleteUrl, params,
                new AppointCardPhysicalCompleteCallback(this));
    }

    /**
     * 构造实体卡体检请求body
     */
    private JSONObject buildPhysicalCardBody() {
        PmedAppointCompleteRequest completeRequest = new PmedAppointCompleteRequest();
        // Any state other than rbOnlinePay being checked sends payType 2. That includes neither
        // radio being checked, for example when the offline block stays hidden.
        if (offlinePayGroup.getCheckedRadioButtonId() == R.id.rbOnlinePay) {
            completeRequest.payType = 1; // 在线
        } else {
            completeRequest.payType = 2; // 线下
        }

        completeRequest.payAll = 1;
        completeRequest.orderSource = DeviceInfo.getOrderSource(this);
        completeRequest.medUserInfo = buildMedUserRequest();
        if (contactInfo != null) {
            completeRequest.medUserInfo.cardType = contactInfo.id_type;
            // oneself is 1 only when the contact's relation text equals the
            // examination_info_type_benren string. With no contact, the card type defaults to 1
            // and oneself to 0.
            completeRequest.medUserInfo.oneself = getString(R.string.examination_info_type_benren).equals(
                    contactInfo.relation)
                    ? "1" : "0";
        } else {
            completeRequest.medUserInfo.cardType = 1;
            completeRequest.medUserInfo.oneself = "0";
        }
        // Member and contact ids are sent only when the patient is not the account holder and a
        // contact was chosen.
        if (completeRequest.medUserInfo.oneself.equals("0") && contactInfo != null) {
            completeRequest.medUserInfo.medUserMemberId = contactInfo.member_id;
            completeRequest.medUserInfo.contactsId = contactInfo.contacts_id;
        }
        // 如果是第三方婚姻状况
        if (productInfo.isThird() && femaleButton.isChecked()) {
            completeRequest.medUserInfo.marry = marryStatus;
        }
        // 选择优惠券和卡密码
        if (productInfo.isShowValueCard() || productInfo.isShowCoupon()) {
            // Coupon and cards come from the shared AppointmentPaymentData instance and are read
            // only when the card or coupon rows are shown. cardNoList stays unset when no valuable
            // card is chosen.
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                completeRequest.couponCode = AppointmentPaymentData.getInstance().getCouponsInfo().couponCode;
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                completeRequest.cardNoList = new ArrayList<Long>();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    completeRequest.cardNoList.add(cardInfo.cardId);
                }
            }
        }
        completeRequest.regDate = productInfo.getRegDate();
        // 有配送服务且不是到店支付时填写收货地址（卡内已付、无需付款时没有支付方式可选）
        if (productInfo.getSpecialItem() == 1 && offlinePayGroup.getCheckedRadioButtonId() != R.id.rbOfflinePay) {
            completeRequest.receiveCity = cityText.getText().toString();
            completeRequest.receiveAddress = addressText.getText().toString();
        }
        JSONObject jsonObject = null;
        try {
            // The request object is serialised with fastjson and parsed again into org.json. If
            // that fails, null is returned and handed to setJsonParams.
            jsonObject = new JSONObject(JSON.toJSONString(completeRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 提交赠送卡体检订单
     */
    private void submitGiftCardOrder() {
        // Gift-card bookings send no payType or payAll and go to giftCardAppointUrl.
        completeType = CompleteType.APPOINT_CARD_GIFT_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(buildGiftCardBody());

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().giftCardAppointUrl, params,
                new AppointCardGiftCompleteCallback(this));
    }

    /**
     * 构造赠送卡体检请求body
     */
    private JSONObject buildGiftCardBody() {
        JSONObject object = new JSONObject();
        try {
            // contactsId is added only when a contact is chosen and its relation differs from
            // examination_info_type_benren. This body is built field by field instead of from
            // PmedAppointCompleteRequest.
            if (contactInfo != null && !getString(R.string.examination_info_type_benren).equals(contactInfo.relation)) {
                object.put("contactsId", contactInfo.contacts_id);
            }
            object.put("hospitalId", productInfo.getOrgCode());
            object.put("hospitalName", productInfo.getOrgName());
            object.put("orderSource", DeviceInfo.getOrderSource(this));
            object.put("regDate", productInfo.getRegDate());

            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                object.put("couponCode", AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
            }
            // cardNoList is left out completely when no valuable card is chosen, and couponCode is
            // left out when there is no coupon.
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray cards = new JSONArray();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    cards.put(cardInfo.cardId);
                }
                object.put("cardNoList", cards);
            }

            // medUserInfo is nested as its own JSON object. Unlike the physical card body, no
            // oneself flag or member id is added to it here.
            MedUserRequest medUserRequest = buildMedUserRequest();
            object.put("medUserInfo", new JSONObject(JSON.toJSONString(medUserRequest)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 提交牙科Mis接口订单
     */
    private void submitMisDentistryOrder() {
        // Uses appointCompleteUrl, the same endpoint as the physical card order, but the body
        // carries the chosen time span instead of a receiving address.
        completeType = CompleteType.APPOINT_CARD_DENTISTRY_MIS_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(buildMisDentistryBody());
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().appointCompleteUrl, params,
                new AppointCardDentistryMisCompleteCallback(this));
    }

    /**
     * 构造Mis牙科请求
     */
    private JSONObject buildMisDentistryBody() {
        PmedAppointCompleteRequest completeRequest = new PmedAppointCompleteRequest();
        if (offlinePayGroup.getCheckedRadioButtonId() == R.id.rbOnlinePay) {
            completeRequest.payType = 1;
        } else {
            completeRequest.payType = 2;
        }
        completeRequest.payAll = 1;
        completeRequest.orderSource = DeviceInfo.getOrderSource(this);
        completeRequest.medUserInfo = buildMedUserRequest();
        if (contactInfo != null) {
            // 有选择预约人，身份证类型从选择项取出
            completeRequest.medUserInfo.cardType = contactInfo.id_type;
            completeRequest.medUserInfo.oneself = getString(R.string.examination_info_type_benren).equals(
                    contactInfo.relation)
                    ? "1" : "0";
        } else {
            completeRequest.medUserInfo.cardType = 1;
            completeRequest.medUserInfo.oneself = "0";
        }
        // 非本人
        if (completeRequest.medUserInfo.oneself.equals("0") && contactInfo != null) {
            completeRequest.medUserInfo.medUserMemberId = contactInfo.member_id;
            completeRequest.medUserInfo.contactsId = contactInfo.contacts_id;
        }
        // regTime and schId come from the time span at timeSpanIndex; schId is that span's numeric
        // id written as a string.
        completeRequest.regTime = productInfo.getRealTimeInfos().get(timeSpanIndex).timespan;
        completeRequest.schId = String.valueOf(productInfo.getRealTimeInfos().get(timeSpanIndex).id);
        // 选择优惠券和卡密码
        if (productInfo.isShowValueCard() || productInfo.isShowCoupon()) {
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                completeRequest.couponCode = AppointmentPaymentData.getInstance().getCouponsInfo().couponCode;
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                completeRequest.cardNoList = new ArrayList<Long>();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    completeRequest.cardNoList.add(cardInfo.cardId);
                }
            }
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JSON.toJSONString(completeRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 预定完成操作
     */
    void onAppointCompleted(PmedAppointCompleteResult result) {
        Bundle bundle = new Bundle();
        AppointSuccessShow appointSuccessShow = new AppointSuccessShow();
        // The from code depends on the booking type: 1 gives 2, 2 gives 3, 4 gives 8, and 5 gives
        // 6 with showRemind 0. Other types keep AppointSuccessShow's default from value.
        if (productInfo.getSelectHospitalType() == 1) {
            appointSuccessShow.from = 2;
        } else if (productInfo.getSelectHospitalType() == 2) {
            appointSuccessShow.from = 3;
        } else if (productInfo.getSelectHospitalType() == 4) {
            appointSuccessShow.from = 8;
        } else if (productInfo.getSelectHospitalType() == 5) {
            appointSuccessShow.from = 6;
            appointSuccessShow.showRemind = 0;
        }
        // Only the first result is used, for the order type, the order number and the amount to
        // pay.
        PmedAppointCompleteInfo completeInfo = result.results.get(0);
        appointSuccessShow.orderType = completeInfo.orderType;
        // 用户姓名
        appointSuccessShow.userName = nameEdit.getText().toString();
        // 用户电话
        appointSuccessShow.userPhone = phoneEdit.getText().toString();
        // 医院
        appointSuccessShow.orgName = productInfo.getOrgName();
        StringBuilder sb = new StringBuilder();
        sb.append(productInfo.getRegDate());
        // For types 2, 4 and 5 the span is taken from the displayed time text: it is split on
        // spaces and element 1 is used, so "<date> 08:00-09:00" appends 08:00-09:00. Other types
        // append timeSpanStr.
        if (productInfo.getSelectHospitalType() == 2
                || productInfo.getSelectHospitalType() == 4
                || productInfo.getSelectHospitalType() == 5) {
            sb.append(" ");
            sb.append(hospitalTimeText.getText().toString().split(" ")[1]);
        } else {
            sb.append(" ");
            sb.append(productInfo.getTimeSpanStr());
        }
        // 时间
        appointSuccessShow.regDate = sb.toString();
        // 第三方渠道使用预约号
        if (productInfo.getOrderInfo() != null && productInfo.getOrderInfo().otherChannel == 1) {
            // The number goes into appointmentId when otherChannel is 1 and into orderNum
            // otherwise, never into both.
            appointSuccessShow.appointmentId = completeInfo.orderNumber;
        } else {
            // 订单号
            appointSuccessShow.orderNum = completeInfo.orderNumber;
        }
        // 子订单列表
        if (completeInfo.subOrderList != null && completeInfo.subOrderList.size() > 0) {
            // With sub-orders, the delivery city and address are passed as well. When no payment
            // follows, the split-order screen opens instead of the success screen.
            appointSuccessShow.subOrderList = new ArrayList<AppointSuccessShow>();
            appointSuccessShow.area = cityText.getText().toString();
            appointSuccessShow.productAddress = addressText.getText().toString();
            for (PmedAppointCompleteInfo info : completeInfo.subOrderList) {
                AppointSuccessShow showInfo = new AppointSuccessShow();
                showInfo.orderNum = info.orderNumber;
                showInfo.payOrderNum = info.payOrderNum;
                showInfo.orderType = info.orderType;
                appointSuccessShow.subOrderList.add(showInfo);
            }
        }
        bundle.putSerializable("appointSuccessShow", appointSuccessShow);
        // 扩展传递数据，为在线支付界面做数据准备
        if (result.results.get(0).userPayPrice > 0) {
            OrderEntity order = new OrderEntity();
            order.price = result.results.get(0).userPayPrice;
            order.phone = phoneEdit.getText().toString();
            // payOrderNum is preferred as the payment number, and orderNumber is used instead when
            // it is empty.
            if (StringUtils.isEmpty(result.results.get(0).payOrderNum)) {
                order.orderNo = result.results.get(0).orderNumber;
            } else {
                order.orderNo = result.results.get(0).payOrderNum;
            }

            bundle.putParcelable("order_info", order);
        }
        // payable decides the next screen: PaymentActivity when it is true, otherwise the
        // split-order or success screen depending on sub-orders. The same bundle is passed in
        // every case.
        if (payable) {
            openActivity(PaymentActivity.class, bundle);
        } else {
            if (appointSuccessShow.subOrderList != null && appointSuccessShow.subOrderList.size() > 0) {
                openActivity(AppointApartActivity.class, bundle);
            } else {
                openActivity(AppointSuccessActivity.class, bundle);
            }
        }
        finish();
        dismissDialog();
    }

    /**
     * 预定成功，跳转界面
     */
    void onNoCardCompleted(TijianNocardSucessResult results) {
        Bundle bundle = new Bundle();
        AppointSuccessShow appointSuccessShow = new AppointSuccessShow();
        TijianNoCardSuccessInfo tijian = results.results.get(0);
        appointSuccessShow.orderType = tijian.orderType;
        // The from codes here are: 6 gives 5 with showRemind 0, 10 and 15 give 2, 3 and 11 give 3,
        // and 14 gives 7 with showRemind 0.
        if (productInfo.getSelectHospitalType() == 6) {
            appointSuccessShow.from = 5;
            appointSuccessShow.showRemind = 0;
        } else if (productInfo.getSelectHospitalType() == 10
                || productInfo.getSelectHospitalType() == 15) {
            appointSuccessShow.from = 2;
        } else if (productInfo.getSelectHospitalType() == 3
                || productInfo.getSelectHospitalType() == 11) {
            appointSuccessShow.from = 3;
        } else if (productInfo.getSelectHospitalType() == 14) {
            appointSuccessShow.from = 7;
            appointSuccessShow.showRemind = 0;
        }
        // 用户姓名
        appointSuccessShow.userName = nameEdit.getText().toString();
        appointSuccessShow.userPhone = phoneEdit.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(productInfo.getRegDate());
        // Types 3, 11 and 14 take the span from the displayed text, as onAppointCompleted does.
        // Types 6 and 10 append timeSpanStr, and type 15 shows regDate alone.
        if (productInfo.getSelectHospitalType() == 3
                || productInfo.getSelectHospitalType() == 11
                || productInfo.getSelectHospitalType() == 14) {
            sb.append(" ");
            sb.append(hospitalTimeText.getText().toString().split(" ")[1]);
        } else if (productInfo.getSelectHospitalType() == 6
                || productInfo.getSelectHospitalType() == 10) {
            sb.append(" ");
            sb.append(productInfo.getTimeSpanStr());
        }
        // 时间
        appointSuccessShow.regDate = sb.toString();
        appointSuccessShow.orgName = productInfo.getOrgName();
        // 订单号
        appointSuccessShow.orderNum = tijian.orderNum;

        // 子订单列表
        if (tijian.subOrderList != null && tijian.subOrderList.size() > 0) {
            appointSuccessShow.subOrderList = new ArrayList<AppointSuccessShow>();
            appointSuccessShow.area = cityText.getText().toString();
            appointSuccessShow.productAddress = addressText.getText().toString();
            for (TijianNoCardSuccessInfo info : tijian.subOrderList) {
                AppointSuccessShow showInfo = new AppointSuccessShow();
                showInfo.orderNum = info.orderNum;
                showInfo.payOrderNum = info.payOrderNum;
                showInfo.orderType = info.orderType;
                appointSuccessShow.subOrderList.add(showInfo);
            }
        }
        bundle.putSerializable("appointSuccessShow", appointSuccessShow);

        // 扩展传递数据，为在线支付界面做数据准备
        if (tijian.orderPayPrice > 0) {
            OrderEntity order = new OrderEntity();
            order.price = tijian.orderPayPrice;
            order.phone = phoneEdit.getText().toString();
            if (StringUtils.isEmpty(tijian.payOrderNum)) {
                order.orderNo = tijian.orderNum;
            } else {
                order.orderNo = tijian.payOrderNum;
            }

            bundle.putParcelable("order_info", order);
        }

        if (payable) {
            openActivity(PaymentActivity.class, bundle);
        } else {
            if (appointSuccessShow.subOrderList != null && appointSuccessShow.subOrderList.size() > 0) {
                openActivity(AppointApartActivity.class, bundle);
            } else {
                openActivity(AppointSuccessActivity.class, bundle);
            }
        }
        finish();
        dismissDialog();
    }

    /**
     * 提交牙科卡的预定请求
     */
    private void submitDentistryCardOrder() {
        // Posted to dentistryCardAppointUrl. The body carries the dental card number and the id of
        // every service.
        completeType = CompleteType.APPOINT_CARD_DENTISTRY_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(buildDentistryCardBody());
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().dentistryCardAppointUrl, params,
                new AppointCardDentistryCompleteCallback(this));
    }

    /**
     * 构造牙科卡预定的请求体
     */
    private JSONObject buildDentistryCardBody() {
        JSONObject object = new JSONObject();
        JSONArray objects = new JSONArray();
        try {
            if (contactInfo != null && !getString(R.string.examination_info_type_benren).equals(contactInfo.relation)) {
                object.put("contactsId", contactInfo.contacts_id);
            }
            object.put("cardNumber", productInfo.getDentistryCardInfo().cardId);
            // serviceId is sent as an empty array when servList is null; otherwise it holds one id
            // per service, in list order.
            if (productInfo.getDentistryCardInfo().servList != null) {
                for (DentistryItemServiceInfo info : productInfo.getDentistryCardInfo().servList) {
                    objects.put(info.servId);
                }
            }
            object.put("serviceId", objects);
            object.put("productCode", productInfo.getProductCode());
            object.put("orderSource", DeviceInfo.getOrderSource(this));
            object.put("regDate", productInfo.getRegDate());
            // regTime and schedulingId come from the span at timeSpanIndex, and orgId carries the
            // org code.
            object.put("regTime", productInfo.getRealTimeInfos().get(timeSpanIndex).timespan);
            object.put("schedulingId", productInfo.getRealTimeInfos().get(timeSpanIndex).id);
            object.put("orgId", productInfo.getOrgCode());
            MedUserRequest medUserRequest = buildMedUserRequest();
            object.put("medUserInfo", new JSONObject(JSON.toJSONString(medUserRequest)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 提交接种疫苗请求
     */
    private void submitVaccineOrder() {
        completeType = CompleteType.APPOINT_CARD_VACCINE_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        params.setJsonParams(buildVaccineBody());

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().vaccineAppointUrl, params,
                new CardVaccineAppointCallback(this));
    }

    /**
     * 构造接种疫苗预定的请求主体
     */
    private JSONObject buildVaccineBody() {
        PmedAppointCompleteRequest completeRequest = new PmedAppointCompleteRequest();
        completeRequest.orderSource = DeviceInfo.getOrderSource(this);
        // A new booking sends the card number. When an existing order is present, its order number
        // is sent as originOrderNumber instead.
        if (productInfo.getOrderInfo() == null) {
            completeRequest.cardNumber = productInfo.getCardNumber();
        } else {
            completeRequest.originOrderNumber = productInfo.getOrderInfo().orderNum;
        }
        // 医院编码
        completeRequest.orgCode = productInfo.getOrgCode();
        // 医院名称
        completeRequest.orgName = productInfo.getOrgName();
        // 预定日期
        completeRequest.regDate = productInfo.getRegDate();
        // 预约人信息
        completeRequest.medUserInfo = buildMedUserRequest();
        if (contactInfo != null) {
            // oneself is 1 when the contact's relation equals examination_info_type_benren.
            // cardType stays as buildMedUserRequest set it.
            completeRequest.medUserInfo.oneself = contactInfo.relation.equals(getString(R.string.examination_info_type_benren))
                    ? "1" : "0";
        } else {
            completeRequest.medUserInfo.oneself = "0";
        }
        // 非本人
        if (completeRequest.medUserInfo.oneself.equals("0") && contactInfo != null) {
            completeRequest.medUserInfo.medUserMemberId = contactInfo.member_id;
            completeRequest.medUserInfo.contactsId = contactInfo.contacts_id;
        }
        // The span id is sent as a string, and the span text is sent as startTimeSpan.
        completeRequest.timeSpanId = String.valueOf(productInfo.getRealTimeInfos().get(timeSpanIndex).id);
        completeRequest.startTimeSpan = productInfo.getRealTimeInfos().get(timeSpanIndex).timespan;
        // 请求报文体拼装
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JSON.toJSONString(completeRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 针对Vaccine的改期请求
     */
    private void submitChangeDateVaccine() {
        // Reschedules the existing order. Only the hospital, the order reference, the channel, the
        // date, and the chosen span with its ampm value are sent, with no patient data.
        completeType = CompleteType.CHANGE_DATE_CARD_VACCINE_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        JSONObject object = new JSONObject();
        try {
            object.put("hospId", productInfo.getOrgCode());
            if (productInfo.getOrderInfo().otherChannel == 1) { // 第三方渠道使用预约号
                object.put("orderNum", productInfo.getOrderInfo().appointmentId);
            } else {
                object.put("orderNum", productInfo.getOrderInfo().orderNum);
            }
            object.put("otherChannel", productInfo.getOrderInfo().otherChannel);
            object.put("regDate", productInfo.getRegDate());
            object.put("timeSpanId", String.valueOf(productInfo.getRealTimeInfos().get(timeSpanIndex).id));
            object.put("startTimeSpan", productInfo.getRealTimeInfos().get(timeSpanIndex).timespan);
            object.put("ampm", productInfo.getRealTimeInfos().get(timeSpanIndex).ampm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(object);

        // The URL template gets the order number and channel read back from the body with
        // optString and optInt, so URL and body agree. If a put failed, these read back as an
        // empty string and 0.
        RequestManager.getInstance().doRequest(1, String.format(UrlManager.getInstance().getBaseUrl().vaccineChangeDateUrl, object.optString("orderNum"), object.optInt("otherChannel")), params,
                new ChangeDateCardVaccineCallback(this));
    }

    /**
     * 提交 Watson 卡预约请求
     */
    private void submitWatsonCardOrder() {
        // Posted to watsonCardAppointUrl. The body follows the same payment, contact and span
        // rules as the Mis dentistry body, plus the org code, org name and date.
        completeType = CompleteType.APPOINT_CARD_WATSON_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(buildWatsonCardBody());
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().watsonCardAppointUrl, params,
                new CardWatsonAppointCallback(this));
    }

    /**
     * 构造 Watson 卡请求体
     */
    private JSONObject buildWatsonCardBody() {
        PmedAppointCompleteRequest completeRequest = new PmedAppointCompleteRequest();
        if (offlinePayGroup.getCheckedRadioButtonId() == R.id.rbOnlinePay) {
            completeRequest.payType = 1;
        } else {
            completeRequest.payType = 2;
        }
        completeRequest.payAll = 1;
        completeRequest.orderSource = DeviceInfo.getOrderSource(this);
        // 医院编码
        completeRequest.orgCode = productInfo.getOrgCode();
        // 医院名称
        completeRequest.orgName = productInfo.getOrgName();
        // 预定日期
        completeRequest.regDate = productInfo.getRegDate();
        completeRequest.medUserInfo = buildMedUserRequest();
        if (contactInfo != null) {
            // 有选择预约人，身份证类型从选择项取出
            completeRequest.medUserInfo.cardType = contactInfo.id_type;
            completeRequest.medUserInfo.oneself = getString(R.string.examination_info_type_benren).equals(
                    contactInfo.relation)
                    ? "1" : "0";
        } else {
            completeRequest.medUserInfo.cardType = 1;
            completeRequest.medUserInfo.oneself = "0";
        }
        // 非本人
        if (completeRequest.medUserInfo.oneself.equals("0") && contactInfo != null) {
            completeRequest.medUserInfo.medUserMemberId = contactInfo.member_id;
            completeRequest.medUserInfo.contactsId = contactInfo.contacts_id;
        }
        completeRequest.regTime = productInfo.getRealTimeInfos().get(timeSpanIndex).timespan;
        completeRequest.schId = String.valueOf(productInfo.getRealTimeInfos().get(timeSpanIndex).id);
        // 选择优惠券和卡密码
        if (productInfo.isShowValueCard() || productInfo.isShowCoupon()) {
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                completeRequest.couponCode = AppointmentPaymentData.getInstance().getCouponsInfo().couponCode;
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                completeRequest.cardNoList = new ArrayList<Long>();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    completeRequest.cardNoList.add(cardInfo.cardId);
                }
            }
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JSON.toJSONString(completeRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 提交产品体检请求
     */
    private void submitProductPhysicalOrder() {
        // Posted to productPhysicalAppointUrl. onActivityResult also calls this directly after a
        // date is picked for type 10.
        completeType = CompleteType.APPOINT_PRODUCT_PHYSICAL_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        params.setJsonParams(buildProductPhysicalBody());

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productPhysicalAppointUrl, params,
                new ProductPhysicalAppointCallback(this));
    }

    /**
     * 构造产品体检请求body
     */
    private JSONObject buildProductPhysicalBody() {
        JSONObject object = new JSONObject();
        try {
            if (contactInfo != null && !getString(R.string.examination_info_type_benren).equals(contactInfo.relation)) {
                object.put("contactsId", contactInfo.contacts_id);
            }
            object.put("hospitalId", productInfo.getOrgCode());
            object.put("hospitalName", productInfo.getOrgName());
            object.put("orderSource", DeviceInfo.getOrderSource(this));
            object.put("productCode", productInfo.getProductCode());
            object.put("regDate", productInfo.getRegDate());
            // regTime is the timeSpanId set by the calendar flow, written as a string.
            // timeSpanIndex is not used by this body.
            object.put("regTime", String.valueOf(productInfo.getTimeSpanId()));
            // 如果是配送服务
            if (productInfo.getSpecialItem() == 1) {
                object.put("receiveCity", cityText.getText().toString());
                object.put("receiveAddress", addressText.getText().toString());
            }
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                object.put("couponCode", AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray cards = new JSONArray();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    cards.put(cardInfo.cardId);
                }
                object.put("cardNoList", cards);
            }
            MedUserRequest medUserRequest = buildMedUserRequest();
            // 如果是第三方婚姻状况
            if (productInfo.isThird() && femaleButton.isChecked()) {
                medUserRequest.marry = marryStatus;
            }
            object.put("medUserInfo", new JSONObject(JSON.toJSONString(medUserRequest)));
            // Each custom package becomes one ProductAddPkgInfo with its package id and the
            // addItemCode of every inner entry. A null inner list gives an empty code list, and a
            // package with two entries sends two codes.
            if (productInfo.getCustomAddItemList() != null && productInfo.getCustomAddItemList().size() > 0) {
                JSONArray customs = new JSONArray();
                for (PmedZenvonexAddPkgInfo addPkgInfo : productInfo.getCustomAddItemList()) {
                    ProductAddPkgInfo pkgInfo = new ProductAddPkgInfo();
                    pkgInfo.addPackageId = addPkgInfo.packageId;
                    pkgInfo.itemCodeList = new ArrayList<String>();
                    if (addPkgInfo.list != null) {
                        for (PmedSettlementUpgradeInfo settlementUpgradeInfo : addPkgInfo.list) {
                            pkgInfo.itemCodeList.add(settlementUpgradeInfo.addItemCode);
                        }
                    }
                    customs.put(new JSONObject(JSON.toJSONString(pkgInfo)));
                }
                object.put("customAddPackage", customs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 提交产品牙科体检
     */
    private void submitProductDentistryOrder() {
        // Posted to productDentistryAppointUrl. Unlike the dental card body, it sends the product
        // code and the coupon or card choices, with no card number or service ids.
        completeType = CompleteType.APPOINT_PRODUCT_DENTISTRY_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        params.setJsonParams(buildProductDentistryBody());

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productDentistryAppointUrl, params,
                new ProductDentistryAppointCallback(this));
    }

    /**
     * 构造产品牙科请求body
     */
    private JSONObject buildProductDentistryBody() {
        JSONObject object = new JSONObject();
        try {
            if (contactInfo != null && !getString(R.string.examination_info_type_benren).equals(contactInfo.relation)) {
                object.put("contactsId", contactInfo.contacts_id);
            }
            object.put("productCode", productInfo.getProductCode());
            object.put("orderSource", DeviceInfo.getOrderSource(this));
            object.put("regDate", productInfo.getRegDate());
            object.put("regTime", productInfo.getRealTimeInfos().get(timeSpanIndex).timespan);
            object.put("schedulingId", productInfo.getRealTimeInfos().get(timeSpanIndex).id);
            object.put("orgId", productInfo.getOrgCode());
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                object.put("couponCode", AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray cards = new JSONArray();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    cards.put(cardInfo.cardId);
                }
                object.put("cardNoList", cards);
            }
            MedUserRequest medUserRequest = buildMedUserRequest();
            object.put("medUserInfo", new JSONObject(JSON.toJSONString(medUserRequest)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 提交产品 Watson 预约
     */
    private void submitProductWatsonOrder() {
        completeType = CompleteType.APPOINT_PRODUCT_WATSON_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(buildProductWatsonBody());
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productWatsonAppointUrl, params,
                new ProductWatsonAppointCallback(this));
    }

    /**
     * 构造产品 Watson 预约请求体
     */
    private JSONObject buildProductWatsonBody() {
        JSONObject object = new JSONObject();
        try {
            if (contactInfo != null && !getString(R.string.examination_info_type_benren).equals(contactInfo.relation)) {
                object.put("contactsId", contactInfo.contacts_id);
            }
            object.put("hospitalId", productInfo.getOrgCode());
            object.put("hospitalName", productInfo.getOrgName());
            object.put("orderSource", DeviceInfo.getOrderSource(this));
            object.put("productCode", productInfo.getProductCode());
            object.put("regDate", productInfo.getRegDate());
            // Watson product bookings send the id and the timeSpanDesc of the span at
            // timeSpanIndex, not its timespan text.
            object.put("timeSpanId", productInfo.getRealTimeInfos().get(timeSpanIndex).id);
            object.put("timeSpanDesc", productInfo.getRealTimeInfos().get(timeSpanIndex).timeSpanDesc);
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                object.put("couponCode", AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray cards = new JSONArray();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    cards.put(cardInfo.cardId);
                }
                object.put("cardNoList", cards);
            }
            MedUserRequest medUserRequest = buildMedUserRequest();
            object.put("medUserInfo", new JSONObject(JSON.toJSONString(medUserRequest)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 调研预约
     */
    private void submitSurveyOrder() {
        // Survey bookings use the product physical body shape without address, marriage status or
        // custom packages, and regTime is timeSpanId written as a string.
        completeType = CompleteType.APPOINT_SURVEY_COMPLETE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        params.setJsonParams(buildSurveyBody());

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().surveyAppointUrl, params,
                new SurveyAppointCallback(this));
    }

    /**
     * 构造调研预约请求体
     */
    private JSONObject buildSurveyBody() {
        JSONObject object = new JSONObject();
        try {
            if (contactInfo != null && !contactInfo.relation.equals(getString(R.string.examination_info_type_benren))) {
                object.put("contactsId", contactInfo.contacts_id);
            }
            object.put("hospitalId", productInfo.getOrgCode());
            object.put("hospitalName", productInfo.getOrgName());
            object.put("orderSource", DeviceInfo.getOrderSource(this));
            object.put("productCode", productInfo.getProductCode());
            object.put("regDate", productInfo.getRegDate());
            object.put("regTime", String.valueOf(productInfo.getTimeSpanId()));
            if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
                object.put("couponCode", AppointmentPaymentData.getInstance().getCouponsInfo().couponCode);
            }
            if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
                JSONArray cards = new JSONArray();
                for (ValuableCardInfo cardInfo : AppointmentPaymentData.getInstance().getValuableCardInfos()) {
                    cards.put(cardInfo.cardId);
                }
                object.put("cardNoList", cards);
            }
            MedUserRequest medUserRequest = buildMedUserRequest();
            object.put("medUserInfo", new JSONObject(JSON.toJSONString(medUserRequest)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 获取医院可预约日期
     */
    public void getDateByHospitalCardPhysical() {
        // The org code is formatted into hospitalDateUrl and the list is requested with the
        // account cookie. CardPhysicalDateListCallback handles the result.
        completeType = CompleteType.GET_DATE_BY_HOSPITAL_CARD_PHYSICAL;
        String url = String.format(UrlManager.getInstance().getBaseUrl().hospitalDateUrl, productInfo.getOrgCode());
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0, url, params, new CardPhysicalDateListCallback(this));
    }

    /**
     * 获取产品可预约日期
     */
    public void getDateByHospitalProductPhysical() {
        // Asks for dates from today onward. productCode narrows the query only for type 10.
        completeType = CompleteType.GET_DATE_BY_HOSPITAL_PRODUCT_PHYSICAL;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        JSONObject object = new JSONObject();
        try {
            object.put("orgCode", productInfo.getOrgCode());
            object.put("startDate", StringUtils.ConverToString(Calendar.getInstance().getTime()));
            if (productInfo.getSelectHospitalType() == 10) {
                object.put("productCode", productInfo.getProductCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(object);
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productDateUrl, params,
                new GetDateByProductPhysicalCallback(this));
    }

    /**
     * 跳转可预约日历
     */
    public void showDateMore(ArrayList<DateItem> list) {
        // A null or empty list does not open the calendar; instead it closes the progress dialog
        // with the select_hsopital_calendar_none message.
        if (list != null && list.size() != 0) {
            // Kept so onActivityResult can take the picked day's time span from it.
            dateItems.clear();
            dateItems.addAll(list);
            Bundle bundle = new Bundle();
            bundle.putSerializable("arrayListDate", list);
            openActivityForResult(NewCalendarActivity.class, bundle, requestCode);
            dismissDialog();
        } else {
            dismissDialog(getString(R.string.select_hsopital_calendar_none));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or without RESULT_OK, are left to super.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // DateBean months count from 1, while Calendar months count from 0, hence the minus
            // one: month 3 becomes Calendar index 2.
            DateBean date = (DateBean) data.getExtras().getSerializable("resultDate");
            Calendar calendar = Calendar.getInstance();
            calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
            // The picked day is stored back as a string through ConverToString and then matched
            // against each DateItem by plain string equality, so both must use the same format.
            productInfo.setRegDate(StringUtils.ConverToString(calendar.getTime()));
            for (DateItem oneDate : dateItems) {
                if (!productInfo.getRegDate().equals(oneDate.getDate())) {
                    continue;
                }
                // The day's span text and id replace the values on productInfo only when present.
                // An empty text or an id of 0 keeps the previous value, and a day that is not in
                // dateItems changes neither.
                if (!StringUtils.isEmpty(oneDate.getTimeSpanStr())) {
                    productInfo.setTimeSpanStr(oneDate.getTimeSpanStr());
                }
                if (oneDate.getTimeSpanId() != 0) {
                    productInfo.setTimeSpanId(oneDate.getTimeSpanId());
                }
                break;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(StringUtils.StringPattern(productInfo.getRegDate(), "yyyy-MM-dd",
                    "yyyy年MM月dd日"));
            if (!StringUtils.isEmpty(productInfo.getTimeSpanStr())) {
                sb.append(" ");
                sb.append(productInfo.getTimeSpanStr());
            }
            hospitalTimeText.setText(sb.toString());

            // For types 1, 10 and 15 the order is submitted as soon as a date is picked, without
            // going through validateForm. Other types only update the displayed time.
            if (productInfo.getSelectHospitalType() == 1) {
                // 提交实体卡体检
                getProgressDialog().show();
                submitPhysicalCardOrder();
            } else if (productInfo.getSelectHospitalType() == 10) {
                // 产品体检预约
                getProgressDialog().show();
                submitProductPhysicalOrder();
            } else if (productInfo.getSelectHospitalType() == 15) {
                // 调研预约
                getProgressDialog().show();
                submitSurveyOrder();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, then the cases below handle this layout's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSettlement: // 完成
                // The progress dialog opens only after validation passes. Each type sends its own
                // request, and types 1, 2, 3, 10 and 11 log an analytics event first.
                if (validateForm()) {
                    getProgressDialog().show();
                    // 根据类型执行预定
                    if (productInfo.getSelectHospitalType() == 1) {
                        MobclickAgent.onEvent(getApplicationContext(), "physical_settlement_complete_by_card");
                        submitPhysicalCardOrder();
                    } else if (productInfo.getSelectHospitalType() == 6) {
                        submitGiftCardOrder();
                    } else if (productInfo.getSelectHospitalType() == 2) {
                        MobclickAgent.onEvent(getApplicationContext(), "denstistry_settlement_complete_by_card");
                        submitMisDentistryOrder();
                    } else if (productInfo.getSelectHospitalType() == 3) {
                        MobclickAgent.onEvent(getApplicationContext(), "chike_appoint_settlement_complete");
                        submitDentistryCardOrder();
                    } else if (productInfo.getSelectHospitalType() == 4) {
                        if (prefilledContact) {
                            // 如果填充过数据，使用改期请求
                            submitChangeDateVaccine();
                        } else {
                            submitVaccineOrder();
                        }
                    } else if (productInfo.getSelectHospitalType() == 5) {
                        submitWatsonCardOrder();
                    } else if (productInfo.getSelectHospitalType() == 10) {
                        MobclickAgent.onEvent(getApplicationContext(), "physical_settlement_complete_by_product");
                        submitProductPhysicalOrder();
                    } else if (productInfo.getSelectHospitalType() == 11) {
                        MobclickAgent.onEvent(getApplicationContext(), "denstistry_settlement_complete_by_product");
                        submitProductDentistryOrder();
                    } else if (productInfo.getSelectHospitalType() == 14) {
                        submitProductWatsonOrder();
                    } else if (productInfo.getSelectHospitalType() == 15) {
                        submitSurveyOrder();
                    }
                }
                break;
            case R.id.tvCity:
                // Opening the city panel clears the city and district selections before the
                // province list is loaded.
                cityPanel.setVisibility(View.VISIBLE);
                cityAdapter.setSelectPosition(-1);
                districtAdapter.setSelectPosition(-1);
                getProvinceList();
                break;
            case R.id.btnLimit: // 只能是原始联系人预约
                ToastUtil.show(getApplicationContext(),
                        getString(R.string.settlement_limit_toast, productInfo.getCardContactInfo().name));
                break;
            case R.id.ivThirdOrg:
                // 第三方说明
                DialogUtils.getInstance().showDialog(this, null,
                        getString(R.string.settlement_third_org_tip),
                        getString(R.string.settlement_third_org_dialog_btn), null, null,
                        new DismissDialogListener(this), false, null);
                break;
            case R.id.ivTime:
            case R.id.tvHospitalTime:
                // Only the time-span types open the dialog. Taps from other types match no branch
                // and do nothing.
                if (productInfo.getSelectHospitalType() == 2
                        || productInfo.getSelectHospitalType() == 3
                        || productInfo.getSelectHospitalType() == 5
                        || productInfo.getSelectHospitalType() == 4
                        || productInfo.getSelectHospitalType() == 11
                        || productInfo.getSelectHospitalType() == 14) {
                    showTimeSpanDialog();
                }
                break;
        }
    }
}
