/*
 * Shows the final confirmation for a dentistry appointment and submits it. The
 * ProductSettlementShow in the "settlement_info" extra supplies the service names, pay-status
 * labels, total line, clinic name and time slot. The patient form is typed by hand or filled from
 * ExaminationInfoActivity through onActivityResult. A shared selection dialog changes the slot,
 * and selectedTimespanIndex ties the slot shown to the regTime and schedulingId that are sent.
 * Settle validates the form and posts buildAppointJson with the account cookie, onSessionIdSuccess
 * rebuilds and posts it again, and onAppointSuccess broadcasts an order refresh and opens the
 * success page.
 */
package com.zenvonex.official.ui.appointment.dentistry;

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
import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PapersTypeAdapter;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.ProductSettlementShow;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.AppointSuccessActivity;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.info.ExaminationInfoActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.util.AppUtil;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 齿科产品结算页面
 */
public class DentistryProductSettlementActivity extends BaseActivity implements View.OnClickListener,IdTypeSelectListener{

    private RelativeLayout changePersonLayout;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText phoneEdit;
    private TextView licenseText;
    private EditText idNumberEdit;

    private TextView comboNameText;
    private TextView comboPriceText;
    private TextView hospitalNameText;
    private TextView hospitalTimeText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private Button settleButton;

    //页面显示的数据bean
    private ContactInfo contactInfo;
    private ProductSettlementShow settlementInfo;

    //界面选择框的数据集
    private ArrayList<ContactInfo> contacts;
    /**
     * This is the adapter's own backing list. showIdTypeDialog refills it with whichever option
     * set is being shown.
     */
    private List<PapersType> idTypes;
    private List<PapersType> extraTypes;
    /**
     * Holds one option per entry of settlementInfo.realTimeInfos, in the same order, so a dialog
     * position is also an index into realTimeInfos.
     */
    private List<PapersType> timeSpanTypes;
    private PapersTypeAdapter idTypeAdapter;

    //选择对话框
    AlertDialog selectDialog;
    private View dialogView;
    private TextView dialogTitle;
    /**
     * Index into settlementInfo.realTimeInfos of the slot shown in hospitalTimeText.
     * buildAppointJson reads regTime and schedulingId at this index.
     */
    private int selectedTimespanIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dentistry_product_settlement;
    }

    @Override
    protected void initViews() {
        changePersonLayout = (RelativeLayout) findViewById(R.id.rlChangePerson);
        nameEdit = (EditText) findViewById(R.id.etName);
        sexGroup = (RadioGroup) findViewById(R.id.rgSex);
        maleRadio =(RadioButton) findViewById(R.id.rbMale);
        femaleRadio =(RadioButton) findViewById(R.id.rbFemale);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        licenseText = (TextView) findViewById(R.id.tvLicense);
        idNumberEdit= (EditText) findViewById(R.id.etIdnumber);

        comboNameText = (TextView) findViewById(R.id.tvComboName);
        comboPriceText = (TextView) findViewById(R.id.tvComboPrice);
        hospitalNameText = (TextView) findViewById(R.id.tvHospitalName);
        hospitalTimeText = (TextView) findViewById(R.id.tvHospitalTime);

        priceLayout = (LinearLayout) findViewById(R.id.llPrice);
        priceText = (TextView) findViewById(R.id.tvPrice);
        settleButton = (Button)findViewById(R.id.btnSettlement);
    }

    @Override
    protected void initListeners() {

        changePersonLayout.setOnClickListener(this);
        hospitalTimeText.setOnClickListener(this);
        settleButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadSettlementInfo writes to views such as comboNameText, so it must run only after
        // initViews has looked them up.
        loadSettlementInfo();
    }

    /** 读取结算信息并初始化数据集 */
    private void loadSettlementInfo() {
        // If the extra is missing, settlementInfo stays null and nothing is shown. The option
        // lists and the adapter are still created, so the dialog code always has lists to fill.
        settlementInfo = (ProductSettlementShow) getIntent().getSerializableExtra("settlement_info");
        idTypes = new ArrayList<PapersType>();
        extraTypes = new ArrayList<PapersType>();
        timeSpanTypes = new ArrayList<PapersType>();
        idTypeAdapter = new PapersTypeAdapter(this, idTypes);
        if (settlementInfo != null) {
            showSettlementInfo(settlementInfo);
        }
        contacts = new ArrayList<>();
    }

    /**
     * 显示订单信息
     * @param info
     */
    private void showSettlementInfo(ProductSettlementShow info) {
        ArrayList<DentistryItemServiceInfo> servList = info.dentistryCardInfo.servList;

        // With several services, the names and the status labels are stacked one per row with
        // blank lines between them, so the two text views line up row by row. For example, three
        // services give three names and three labels, each with two separators.
        if (servList.size() > 1) {//对应多个服务详情  cardType,payType
            StringBuffer serTitle = new StringBuffer();
            StringBuffer priceStatus = new StringBuffer();
            double totalPrice = 0;
            for (int i = 0 ;i < servList.size();i++)
            {
                DentistryItemServiceInfo infoServ = servList.get(i);
                serTitle.append(infoServ.servName);
                totalPrice += infoServ.presentPrice;
                //特惠项目
                if(info.dentistryCardInfo.payType == 2)
                {
                    priceStatus.append(this.getString(R.string.dentistry_settlement_pay_status_2));
                }
                else
                {
                    priceStatus.append(this.getString(R.string.dentistry_settlement_pay_status_1));
                }
                // Separators go between rows only, never after the last one.
                if (i != servList.size()-1) {
                    serTitle.append("\r\n\r\n");
                    priceStatus.append("\r\n\r\n");
                }
            }
            comboNameText.setText(serTitle);
            comboPriceText.setText(priceStatus);
        }
        else
        {
            comboNameText.setText( servList.get(0).servName);
            double price = servList.get(0).presentPrice;

            //特惠项目
            if(info.dentistryCardInfo.payType == 2)
            {
                comboPriceText.setText(this.getString(R.string.dentistry_settlement_pay_status_2));
            }
            else
            {
                comboPriceText.setText(this.getString(R.string.dentistry_settlement_pay_status_1));
            }
        }

        //单次项目，才显示价格
        if(info.dentistryCardInfo.payType == 1)
        {
            String text = getString(R.string.settlement_total_price,getString(R.string.dentistry_service_detail_price_title));
            SpannableString span = new SpannableString(text);
            // The split point is fixed at index 3: the first three characters of the formatted
            // text take the first color and the rest take the second, whatever the string resource
            // contains.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb446")), 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(span);
        }
        else
        {
            priceText.setVisibility(View.INVISIBLE);
        }
        hospitalNameText.setText(info.orgName);
        // The starting slot comes from info.timespanIndex.
        showTimespan(info, info.timespanIndex);
    }

    /**
     * 选择时间
     * @param info
     * @param selected
     */
    private void showTimespan(ProductSettlementShow info, int selected) {
        // Recorded in the same call that builds the label, so the slot that is sent matches the
        // one displayed.
        selectedTimespanIndex = selected;
        StringBuffer builder = new StringBuffer();
        // Reformats regDate from yyyy-MM-dd to the year/month/day pattern, then adds a space and
        // the slot. onAppointSuccess splits this label on spaces and takes the second part as the
        // slot, so the separator matters.
        builder.append(StringUtil.StringPattern(info.regDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
        builder.append(" " );
        // With no realTimeInfos, the label shows only the date and a trailing space.
        if (info.realTimeInfos != null && info.realTimeInfos.size() > 0) {
            builder.append(info.realTimeInfos.get(selected).timespan);
        }

        hospitalTimeText.setText(builder);
        buildTimeSpanList();
    }

    private void buildTimeSpanList() {
        timeSpanTypes.clear();

        // Reads the field settlementInfo rather than showTimespan's info argument. Both callers
        // pass that same object.
        for (ChikeRealTimeInfo e : settlementInfo.realTimeInfos) {
            PapersType type = createPapersType(e.timespan);
            timeSpanTypes.add(type);
        }
    }

    private PapersType createPapersType(String entity) {
        PapersType type = new PapersType();
        type.name = entity;
        // Options carry only a display name. value is -1 for every entry, and selectIdType
        // receives the choice by position.
        type.value = -1;
        return type;
    }
    /**
     * 选择证件类型或时间段
     * @param dataSet 选项集合
     */
    private void showIdTypeDialog(List<PapersType> dataSet, int requestCode) {
        // The dialog, its inflated view and the adapter binding are built once. Later calls only
        // swap the data and the title.
        if (selectDialog == null) {
            selectDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            dialogView = LayoutInflater.from(this).inflate(R.layout.view_select_id_type, null);
            dialogTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            ImageButton closeButton = (ImageButton) dialogView.findViewById(R.id.btnClose);
            ListView idTypeList = (ListView) dialogView.findViewById(R.id.lvIdType);
            idTypeList.setAdapter(idTypeAdapter);
            closeButton.setOnClickListener(new SettlementHideClickListener(this));
        }

        // Copying into idTypes, the adapter's list, and then notifying refreshes the existing
        // ListView without a new adapter.
        idTypes.clear();
        idTypes.addAll(dataSet);
        // selectIdType acts only on tag 2, the requestCode used for time slots. requestCode 1 sets
        // only the title here.
        idTypeAdapter.setType(requestCode);
        idTypeAdapter.notifyDataSetChanged();

        switch (requestCode) {
            case 1:
                dialogTitle.setText(getString(R.string.other_info_idtype));
                break;
            case 2:
                dialogTitle.setText("时间段选择");
                break;
            default:
                break;
        }

        selectDialog.show();
        // setContentView comes after show() and replaces the AlertDialog's default content with
        // dialogView.
        selectDialog.setContentView(dialogView);
    }

    /** 填充就诊人信息 */
    private void fillContactInfo(ContactInfo info) {
        // A null contact leaves the form as it is.
        if (info == null ) {
            return;
        }

        if (!StringUtil.isEmpty(info.mobile)) {
            phoneEdit.setText(info.mobile);
        } else {
            phoneEdit.setText("");
        }

        if (!StringUtil.isEmpty(info.name)) {
            nameEdit.setText(info.name);
        } else {
            nameEdit.setText("");
        }

        // Empty name, phone and ID number clear their fields, but an empty id_type_str keeps the
        // previous license text.
        if (!StringUtil.isEmpty(info.id_type_str)) {
            licenseText.setText(info.id_type_str);
        }

        if (!StringUtil.isEmpty(info.id_number)) {
            idNumberEdit.setText(info.id_number);
        } else {
            idNumberEdit.setText("");
        }

        // Any sex value other than 1 checks the female button.
        if (info.sex == 1) {
            maleRadio.setChecked(true);
        } else {
            femaleRadio.setChecked(true);
        }
    }

    /** 验证输入项，如手机号码和姓名*/
    private boolean validateInput() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String idNumber = idNumberEdit.getText().toString();

        // Name, phone and ID number are checked in that order, and only the first empty one gets a
        // toast. No format checks are made.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_name);
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_toast_phone_input);
        }  else if(StringUtil.isEmpty(idNumber)) {
            ToastUtil.show(getApplicationContext(), R.string.settlement_hint_idnumber);
        } else{
            return true;
        }
        return false;
    }

    /** 生成预约参数 */
    private JSONObject buildAppointJson() {
        // Any exception while building, such as a JSON error or an out-of-range slot index, makes
        // this return null, and submitAppoint then sends nothing.
        JSONObject params = new JSONObject();
        JSONArray juniorIds = new JSONArray();

        try {
            params.put("cardNumber", settlementInfo.dentistryCardInfo.cardId);

            // Every service on the card is sent, as a JSON array of servIds under serviceId.
            for (DentistryItemServiceInfo item : settlementInfo.dentistryCardInfo.servList) {
                juniorIds.put(item.servId);
            }
            params.put("serviceId", juniorIds);//多个服务ID
            params.put("productCode", settlementInfo.productCode);
            params.put("orderSource", AppUtil.getOrderSource(this));//订单来源
            params.put("regDate", settlementInfo.regDate);
            params.put("regTime", settlementInfo.realTimeInfos.get(selectedTimespanIndex).timespan);
            params.put("schedulingId", settlementInfo.realTimeInfos.get(selectedTimespanIndex).id);
            params.put("orgId", settlementInfo.orgCode);

            // contactsId is sent only when a contact was picked and its relation differs from the
            // self-relation string. Otherwise only the typed patient fields identify the person.
            if(contactInfo != null ){
                if(!this.getString(R.string.examination_info_type_benren).equals(contactInfo.relation)){
                    params.put("contactsId", contactInfo.contacts_id);//就诊人ID
                }
            }

            MedUserRequest mMed=new MedUserRequest();
            // gender is "1" when male is checked and "0" otherwise. cardType falls back to 1 when
            // no contact was picked. The remaining fields come from the form as currently typed,
            // so edits made after picking a contact are sent.
            mMed.gender=maleRadio.isChecked()?"1":"0";
            mMed.cardType=contactInfo==null?1:contactInfo.id_type;
            mMed.identityCard=idNumberEdit.getText().toString();
            mMed.medUserName=nameEdit.getText().toString();
            mMed.medUserPhone=phoneEdit.getText().toString();

            // fastjson serializes the object and org.json parses it back, so medUserInfo nests as
            // a JSON object rather than as a quoted string.
            JSONObject json =new JSONObject(JSON.toJSONString(mMed));
            params.put("medUserInfo", json);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        LeafLogger.error("setAppointInfo : " +params.toString());
        return params;
    }
    /** 提交预约 */
    private void submitAppoint() {
        JSONObject appointJson = buildAppointJson();
        if (appointJson == null) {
            return;
        }
        // onAppointSuccess closes this progress dialog through dismissDialog.
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        // The cookie comes from the stored account. Because onSessionIdSuccess calls submitAppoint
        // again, the whole payload is rebuilt from the current form on that retry.
        params.setCookie(UserManager.getAccount(this).cookie);
        params.setJsonParams(appointJson);

        RequestManager.getInstance().doRequest(Request.Method.POST, UrlProvider.getInstance().getBaseUrl().dentistryAppointUrl, params, new AppointCompleteCallback(this));
    }

    /** 预约成功处理 */
    void onAppointSuccess(TijianNocardSucessResult p) {
        // The order-refresh broadcast is sent before leaving this page.
        sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));

        Bundle b = new Bundle();
        OrderEntity orderEntity = new OrderEntity();
        // Only the first entry of p.results supplies the price and the order number.
        orderEntity.payPrice = p.results.get(0).orderPayPrice;
        orderEntity.mobile = phoneEdit.getText().toString();
        orderEntity.orderNum = p.results.get(0).orderNum;
        orderEntity.orgName = settlementInfo.orgName;
        b.putParcelable("order_info", orderEntity);
        AppointSuccessShow o = new AppointSuccessShow();
        o.from = 3;
        o.userName = nameEdit.getText().toString();
        o.userPhone = phoneEdit.getText().toString();
        // Joins the raw yyyy-MM-dd regDate with the token right after the first space in
        // hospitalTimeText. A label of formatted date, space and slot becomes raw date, space and
        // slot.
        o.regDate = settlementInfo.regDate + " " +  hospitalTimeText.getText().toString().split(" ")[1];
        o.orgName = settlementInfo.orgName;
        o.orderNum = p.results.get(0).orderNum;
        b.putSerializable("appointSuccessShow", o);
        gotoActivity(AppointSuccessActivity.class, b);
        // finish() follows the navigation, so Back does not return to this form.
        finish();
        dismissDialog();
    }


    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();
        submitAppoint();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHospitalTime:
                showIdTypeDialog(timeSpanTypes, 2);
                break;
            case R.id.btnSettlement:
                // Both analytics events fire on every tap, before validation.
                MobclickAgent.onEvent(this, "chike_appoint_settlement_complete");
                TalkingDataAppCpa.onCustEvent4();
                if (validateInput()) {
                    submitAppoint();
                }
                break;
            case R.id.rlChangePerson:
                Bundle b = new Bundle();
                // Request code 4001 pairs with onActivityResult, which accepts only result code
                // 4002.
                b.putInt("key_from", 2);
                gotoActivityForResult(ExaminationInfoActivity.class, b, 4001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, including a cancelled pick, leaves contactInfo
        // unchanged.
        if (requestCode == 4001 && resultCode == 4002) {
            contactInfo = data.getParcelableExtra("key_contact_info");
            fillContactInfo(contactInfo);
        }
    }

    @Override
    public void selectIdType(int position, int tag) {
        // hide() keeps the dialog for reuse. onDestroy dismisses it.
        selectDialog.hide();
        switch (tag) {
            case 2:
                // position indexes timeSpanTypes, which mirrors realTimeInfos, so it is used
                // directly as the slot index.
                showTimespan(settlementInfo, position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because each pick only hides it.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        super.onDestroy();
    }
}
