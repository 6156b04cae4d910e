/*
 * Collects what a reservation needs and posts it. Intent extras give a resource type and the
 * matching booking slot, which fill the summary views, and a contact list is then fetched. The
 * listener classes in this package write isFirstVisit, medicareCardType and sendEmail into
 * package-visible fields. On confirm, validateInput gates submitReserve, which builds a JSON body
 * from the slot and those fields, posts it with the account cookie, and leaves the reply to
 * ReserveResultCallback.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.pavo_register.response.DoctorResourceList;
import com.zenvonex.pavo_register.response.DoctorResourceTimeList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 预约确认
 */
public class ReserveConfirmActivity extends BasicBaseActivity {
    /**
     * 当前预约的号源
     */
    private DoctorResourceList.Results doctorResource;

    /**
     * 当前预约的号源（带时间点）
     */
    private DoctorResourceTimeList.Results doctorResourceTime;

    /**
     * 当前预约的号源类型
     */
    private int resourceType;//1：不带时间点的号；2：带时间点的号

    /**
     * Summary labels, written once by showResourceInfo from the current slot.
     */
    private TextView hospitalText, doctorText, timeText, typeText, payText;

    private LinearLayout patientLayout;

    private TextView patientText;

    private RadioGroup typeGroup;

    private RadioGroup payTypeGroup;

    /**
     * Package-visible so MedicareTypeCheckListener can show, hide and re-hint it; validateInput
     * and buildReserveParams read its trimmed text.
     */
    EditText medicareNumberInput;

    TextView ownExpenseText;

    private CheckBox emailCheckBox;

    /**
     * Package-visible so EmailCheckListener can toggle its visibility with the checkbox.
     */
    LinearLayout emailLayout;

    private EditText emailInput;

    private Button confirmButton;

    /**
     * Created empty in initListeners and refilled by PatientListCallback. It is also passed to the
     * examination info screen and replaced by the list that screen returns.
     */
    ArrayList<ContactInfo> contactInfos;

    /**
     * Stays null until selectDefaultContact finds the self contact or the examination info screen
     * returns one. validateInput blocks submission while it is null or has no name.
     */
    private ContactInfo selectedContact;

    /**
     * 1 for a first visit and 2 for a return visit, as set by ReserveTypeCheckListener.
     */
    int isFirstVisit = 1;//默认为初诊

    /**
     * 1, 2 or 3 as set by MedicareTypeCheckListener; with 3, no card number is validated or sent.
     */
    int medicareCardType = 3;//默认为自费患者

    /**
     * 0 or 1 from EmailCheckListener; it starts at 0, so no email is sent unless the box has been
     * checked.
     */
    int sendEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_activity_reserve_confirm;
    }

    @Override
    protected void findViews() {
        //预约医院科室
        hospitalText = (TextView) findViewById(R.id.tvHospital);
        //预约号源
        doctorText = (TextView) findViewById(R.id.tvDoctor);
        //预约时间
        timeText = (TextView) findViewById(R.id.tvTime);
        //号源类型
        typeText = (TextView) findViewById(R.id.tvType);
        //费用
        payText = (TextView) findViewById(R.id.tvPay);
        //选择就诊人
        patientLayout = (LinearLayout) findViewById(R.id.reserve_patient);
        //就诊人姓名
        patientText = (TextView) findViewById(R.id.tvPatient);
        //选择初复诊
        typeGroup = (RadioGroup) findViewById(R.id.rgType);
        //支付方式
        payTypeGroup = (RadioGroup) findViewById(R.id.rgPayType);
        //医保或者病历号
        medicareNumberInput = (EditText) findViewById(R.id.etNumber);
        //自费的费用显示
        ownExpenseText = (TextView) findViewById(R.id.tvOwnExpense);
        //是否需要邮件接收检查报告
        emailCheckBox = (CheckBox) findViewById(R.id.cbEmail);
        //电子邮件输入布局
        emailLayout = (LinearLayout) findViewById(R.id.llEmail);
        //电子邮件地址输入
        emailInput = (EditText) findViewById(R.id.etEail);
        //提交预约信息
        confirmButton = (Button) findViewById(R.id.btnConfirm);
    }

    /**
     * Attaches the listener classes that write this activity's package-visible fields and start
     * confirmation and contact selection.
     */
    @Override
    protected void initData() {
        typeGroup.setOnCheckedChangeListener(new ReserveTypeCheckListener(this));

        payTypeGroup.setOnCheckedChangeListener(new MedicareTypeCheckListener(this));

        emailCheckBox.setOnCheckedChangeListener(new EmailCheckListener(this));

        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        patientLayout.setOnClickListener(new ExamInfoClickListener(this));
    }

    @Override
    protected void initListeners() {
        // resource_type decides which serialized slot is read: 1 reads key_doctor_resource and 2
        // reads key_doctor_resource_time_list. showResourceInfo and buildReserveParams then use
        // the same value to choose which slot to read.
        resourceType = getIntent().getExtras().getInt("resource_type");
        contactInfos = new ArrayList<>();

        if (resourceType == 1) {
            doctorResource = (DoctorResourceList.Results) getIntent().getExtras().getSerializable("key_doctor_resource");
            LogUtils.e("doctorResource >>>> " + JSON.toJSONString(doctorResource));
        } else if(resourceType == 2){
            doctorResourceTime = (DoctorResourceTimeList.Results) getIntent().getExtras().getSerializable("key_doctor_resource_time_list");
            LogUtils.e("doctorResourceTime >>>> " + JSON.toJSONString(doctorResourceTime));
        }

        showResourceInfo();

        // contactInfos is created just above, before this request, so PatientListCallback can
        // clear and refill it.
        requestPatientList();
    }

    /**
     * Shows the progress dialog, which PatientListCallback dismisses on success or failure. It
     * then posts the account's access token with the login header to the contact list URL.
     */
    private void requestPatientList() {
        getProgressDialog().show();

        RequestParams reqParams = new RequestParams<>();
        reqParams.setLoginHeader();
        reqParams.addParams("access_token", UserManager.getAccount(this.getApplicationContext()).accessToken);

        RequestManager.getInstance().doRequest(
                Request.Method.POST,
                UrlManager.getInstance().getBaseUrl().contactListUrl,
                reqParams,
                new PatientListCallback(this));
    }

    /**
     * Type 1 shows the slot's date view alone; any other type reads the timed slot and appends its
     * timespan description after a single space.
     */
    private void showResourceInfo() {
        String hospitalDesc, doctorDesc, timeDesc, typeDesc, payDesc;

        if (resourceType == 1) {
            hospitalDesc = doctorResource.getHospName();
            doctorDesc = doctorResource.getDoctorName();
            timeDesc = doctorResource.getResourceDateView();
            typeDesc = doctorResource.getResourceTpyeText();
            payDesc = doctorResource.getExpenseText();
        } else {
            hospitalDesc = doctorResourceTime.getHospName();
            doctorDesc = doctorResourceTime.getDoctorName();
            timeDesc = doctorResourceTime.getResourceDateView() + " " + doctorResourceTime.getTimespanDesc();
            typeDesc = doctorResourceTime.getResourceTpyeText();
            payDesc = doctorResourceTime.getExpenseText();
        }
        //预约医院科室
        hospitalText.setText(hospitalDesc);
        //预约号源
        doctorText.setText(doctorDesc);
        //预约时间
        timeText.setText(timeDesc);
        //号源类型
        typeText.setText(typeDesc);
        //费用
        payText.setText(payDesc);
    }

    /**
     * If no contact is selected yet, picks the first contact whose relation equals the self
     * string; a selection already made is kept. The name label changes only when the selection has
     * a non-empty name, so without a match it keeps its previous text.
     */
    void selectDefaultContact() {
        //未选择就诊人时，从就诊人列表中选出本人作为默认值
        if (selectedContact == null) {
            for (ContactInfo info : contactInfos) {
                if (!StringUtils.isEmpty(info.relation)
                        && info.relation.equals(getString(R.string.examination_info_type_benren))
                        ) {
                    selectedContact = info;
                    break;
                }
            }
        }

        if (selectedContact != null) {
            if (!StringUtils.isEmpty(selectedContact.name)) {
                patientText.setText(selectedContact.name);
            }
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted. The order is contact,
     * then card number for types 1 and 2 (whitespace only counts as empty), then email format when
     * the box is checked. Returns true only if every check passes.
     */
    boolean validateInput() {
        boolean isPass = false;
        if (selectedContact == null || StringUtils.isEmpty(selectedContact.name)) {
            ToastUtil.show(this.getApplicationContext(), "请您选择就诊人");
        } else if (medicareCardType == 1 && StringUtils.isEmpty(medicareNumberInput.getText().toString().trim())) {
            ToastUtil.show(this.getApplicationContext(), "请您填写医保卡号");
        } else if (medicareCardType == 2 && StringUtils.isEmpty(medicareNumberInput.getText().toString().trim())) {
            ToastUtil.show(this.getApplicationContext(), "请您填写社保卡号");
        } else if (emailCheckBox.isChecked() && !StringUtils.isEmail(emailInput.getText().toString().trim())) {
            ToastUtil.show(this.getApplicationContext(), "请您填写合法的email地址");
        } else {
            isPass = true;
        }

        return isPass;
    }

    /**
     * Shows the progress dialog and posts the JSON body with the account cookie to the reserve
     * URL. If building the body throws, the dialog is dismissed and nothing is sent. onSessionDone
     * calls this again.
     */
    void submitReserve() {
        getProgressDialog().show();

        RequestParams reqParams = new RequestParams<>();
        reqParams.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);

        JSONObject reserveInfo = null;

        try {
            reserveInfo = buildReserveParams();
        } catch (Exception e) {
            e.printStackTrace();
            getProgressDialog().dismiss();
            return;
        }

        reqParams.setJsonParams(reserveInfo);

        RequestManager.getInstance().doRequest(
                Request.Method.POST,
                UrlManager.getInstance().getBaseUrl().reserveUrl,
                reqParams,
                new ReserveResultCallback(this));
    }

    /**
     * Starts from the slot fields for the current resourceType, then adds visit type, card type,
     * email flag and patient fields. The number is added only when the card type is not 3, and the
     * email only when sendEmail is 1. A null selectedContact throws here, and submitReserve
     * catches it.
     */
    private JSONObject buildReserveParams() throws JSONException {
        JSONObject reserveInfo = new JSONObject();
        if (resourceType == 1) {
            reserveInfo = buildDoctorResourceParams(doctorResource);
        } else if(resourceType == 2) {
            reserveInfo = buildDoctorResourceTimeParams(doctorResourceTime);
        }
        //预约类型
        reserveInfo.put("isFirstVisit", isFirstVisit);
        //费用类型
        reserveInfo.put("medicareCardType", medicareCardType);
        //费用号码
        if (medicareCardType != 3) {
            reserveInfo.put("medicareNumber", medicareNumberInput.getText().toString().trim());
        }
        //是否需要邮件接收检查报告
        reserveInfo.put("sendEmail", sendEmail);
        if (sendEmail == 1) {
            reserveInfo.put("email", emailInput.getText().toString().trim());
        }
        //就诊人的姓名
        reserveInfo.put("patientName", selectedContact.name);
        //就诊人的身份证号码
        reserveInfo.put("idCard", selectedContact.id_number);
        //就诊人性别
        reserveInfo.put("sex", selectedContact.sex);
        //就诊人电话
        reserveInfo.put("phoneNum", selectedContact.mobile);
        //就诊人Id
        if (StringUtils.isEmpty(selectedContact.relation)
                || !selectedContact.relation.equals(getString(R.string.examination_info_type_benren))) {
            // Reached when relation is empty or differs from the self string; the self contact is
            // sent with an empty contactId instead.
            reserveInfo.put("contactId", selectedContact.contacts_id);
        }else{
            reserveInfo.put("contactId", "");
        }

        return reserveInfo;
    }

    /**
     * Copies the untimed slot's identifiers, half-day, doctor, type, date, fee and third-party id
     * into a new object, to which buildReserveParams adds the patient fields.
     */
    private JSONObject buildDoctorResourceParams(DoctorResourceList.Results doctorResource) throws JSONException {
        JSONObject reserveInfo = new JSONObject();
        //挂号单ID
        reserveInfo.put("resourceId", doctorResource.getResourceId());
        //运营单元
        reserveInfo.put("agentId", doctorResource.getAgentId());
        //医院上下午
        reserveInfo.put("ampm", doctorResource.getAmpm());
        //医院ID
        reserveInfo.put("hospId", doctorResource.getHospId());
        //科室ID
        reserveInfo.put("departmentId", doctorResource.getDepartmentId());
        //医生ID
        reserveInfo.put("doctorId", doctorResource.getDoctorId());
        //医生名称
        reserveInfo.put("doctorName", doctorResource.getDoctorName());
        //号源类型（无时间点）
        reserveInfo.put("resourceTpye", doctorResource.getResourceTpye());
        //号源名称（无时间点）
        reserveInfo.put("resourceTpyeText", doctorResource.getResourceTpyeText());
        //就诊日期
        reserveInfo.put("diagnosisDate", doctorResource.getResourceDate());
        //挂号费
        reserveInfo.put("expense", doctorResource.getExpense());
        //第三方ID
        reserveInfo.put("thirdpartyId", doctorResource.getThirdpartyId());

        return reserveInfo;
    }

    /**
     * Builds the same fields as buildDoctorResourceParams, plus timespanStart and timespanEnd for
     * the timed slot.
     */
    private JSONObject buildDoctorResourceTimeParams(DoctorResourceTimeList.Results doctorResourceTime) throws JSONException {
        JSONObject reserveInfo = new JSONObject();
        //挂号单ID
        reserveInfo.put("resourceId", doctorResourceTime.getResourceId());
        //运营单元
        reserveInfo.put("agentId", doctorResourceTime.getAgentId());
        //医院上下午
        reserveInfo.put("ampm", doctorResourceTime.getAmpm());
        //医院ID
        reserveInfo.put("hospId", doctorResourceTime.getHospId());
        //科室ID
        reserveInfo.put("departmentId", doctorResourceTime.getDepartmentId());
        //医生ID
        reserveInfo.put("doctorId", doctorResourceTime.getDoctorId());
        //医生名称
        reserveInfo.put("doctorName", doctorResourceTime.getDoctorName());
        //号源类型
        reserveInfo.put("resourceTpye", doctorResourceTime.getResourceTpye());
        //号源名称
        reserveInfo.put("resourceTpyeText", doctorResourceTime.getResourceTpyeText());
        //就诊日期
        reserveInfo.put("diagnosisDate", doctorResourceTime.getResourceDate());
        //开始时间
        reserveInfo.put("timespanStart", doctorResourceTime.getTimespanStart());
        //结束时间
        reserveInfo.put("timespanEnd", doctorResourceTime.getTimespanEnd());
        //挂号费
        reserveInfo.put("expense", doctorResourceTime.getExpense());
        //第三方ID
        reserveInfo.put("thirdpartyId", doctorResourceTime.getThirdpartyId());

        return reserveInfo;
    }

    /**
     * Sends the reservation again, using the current field values, each time the base class calls
     * this hook. ReserveResultCallback calls getSessionId when the result code is 2.
     */
    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        submitReserve();
    }

    /**
     * Only request 4001 with result 4002 is handled. The returned contact and list replace the
     * current ones, so selectDefaultContact keeps the returned contact and searches the list only
     * if that contact is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4001 && resultCode == 4002) {
            selectedContact = data.getParcelableExtra("key_contact_info");
            contactInfos = data.getParcelableArrayListExtra("key_exam_infos");

            selectDefaultContact();
        }
    }
}
