/*
 * Question form that accepts a typed phone number, a picked hospital, or both, before a report
 * check is submitted. City and hospital lists load on demand into one reused selection dialog, and
 * picks come back through selectCity and selectHospital. updateSubmitButton greys the button only
 * when no hospital is shown, so a displayed hospital keeps submit enabled. buildRequestParams
 * always includes the typed phone and adds hospitalId only when a hospital name is displayed.
 */
package com.zenvonex.official.ui.reports.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CityAdapter;
import com.zenvonex.official.adapter.HospitalIdTypeAdapter;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.ProductCityInfo;
import com.zenvonex.official.entity.ReportsFindInfo;
import com.zenvonex.official.view.NumberInputView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 输入手机号或选择医院的布局
 */
public class QuestionView7Fragment extends ReportsFindBaseFragment implements View.OnClickListener, SelectListener {

    private TextView questionTipView;
    private TextView licenseTipView;
    private TextView licenseFirstView;
    private NumberInputView licenseInput;
    private TextView cityView;
    private TextView hospitalView;

    private Button submitButton;

    ReportsQuestionCheckActivity checkActivity;

    private ReportsFindInfo reportsFindInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reports_find_question_type_7;
    }

    @Override
    protected void initListeners() {
        cityView.setOnClickListener(this);
        hospitalView.setOnClickListener(this);
        licenseInput.setOnTextChangedListener(new QuestionView7ButtonEnableListener(this));
        submitButton.setOnClickListener(new QuestionView7CheckClickListener(this));

    }

    @Override
    protected void initViews(View view) {
        questionTipView = (TextView) view.findViewById(R.id.tvQuestionTip);
        licenseTipView = (TextView) view.findViewById(R.id.tvLicenseTip);
        licenseFirstView = (TextView) view.findViewById(R.id.tvLicenseFirst);
        licenseInput = (NumberInputView) view.findViewById(R.id.etLicense);
        cityView = (TextView) view.findViewById(R.id.tvCity);
        hospitalView = (TextView) view.findViewById(R.id.tvHospital);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initData() {
        // Lists are created before their adapters and stay empty until a list callback fills them,
        // which is what cityList.isEmpty() tests in requestHospitalList.
        cityList = new ArrayList<>();
        cityAdapter = new CityAdapter(getContext(), cityList, this);
        hospitalList = new ArrayList<>();
        hospitalAdapter = new HospitalIdTypeAdapter(getContext(), hospitalList, this);
        String tip = getString(R.string.reports_question_type_2_tip_3);
        SpannableString spannableString = new SpannableString(tip);
        // Dark grey for the whole tip, orange for the single character at index 4 (end index 5 is
        // exclusive).
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#484848")), 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fea927")), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionTipView.setText(spannableString);

        Bundle bundle = getArguments();
        if (bundle != null) {
            reportsFindInfo = (ReportsFindInfo) bundle.getSerializable("reports_find_info");
            // Only configured when arguments exist, because initLicenseInput reads phoneLength and
            // showPhone from reportsFindInfo.
            initLicenseInput();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be ReportsQuestionCheckActivity, or this cast throws ClassCastException.
        checkActivity = (ReportsQuestionCheckActivity) activity;
    }

    private void initLicenseInput() {
        submitButton.setEnabled(false);
        // Switches the input to numeric entry, formats the tip with phoneLength and shows
        // showPhone in licenseFirstView; submit stays disabled until updateSubmitButton(true)
        // runs.
        licenseInput.setTypeNumber();
        licenseTipView.setText(getString(R.string.reports_question_mobile_tip_new, reportsFindInfo.phoneLength));
        licenseFirstView.setText(reportsFindInfo.showPhone);
        submitButton.setEnabled(false);
    }

    void updateSubmitButton(boolean enable) {
        // true always makes the button red and enabled; false greys it only when hospitalView is
        // empty. Example: a hospital is shown and false arrives, say from the number input, so the
        // button stays red.
        if(submitEnabled) {
            if (enable) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            } else {
                if (StringUtils.isEmpty(hospitalView.getText().toString())) {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
                }
            }
        }
    }
    /**
     * 城市列表
     */
    private CityAdapter cityAdapter;

    private void showCityDialog() {
        // A loaded city list is reused without a request; an empty one starts the request, with a
        // progress dialog showing until the callback responds.
        if (cityList != null && cityList.size() > 0) {
            showSelectDialog(ID_TYPE_CITY);
        } else {
            getProgressDialog().show();
            RequestParams params = new RequestParams();
            params.setCookie(UserManager.getAccount(getContext()).cookie);
            RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().cityListUrl, params, new QuestionView7CityListCallback(this));
        }
    }

    List<ProductCityInfo> cityList;

    /**
     * 医院列表
     */
    private HospitalIdTypeAdapter hospitalAdapter;
    private void requestHospitalList() {
        // Before any city is loaded, a hospital tap opens the city picker instead. The URL gets
        // the selected city's cityCode and page 1, and selectedCityIndex is 0 until a city is
        // picked.
        if (cityList.isEmpty()) {
            showCityDialog();
            return;
        }
        getProgressDialog().show();
        String url = String.format(UrlManager.getInstance().getBaseUrl().hospitalListUrl, cityList.get(selectedCityIndex).cityCode, 1);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getContext()).cookie);
        RequestManager.getInstance().doRequest(1, url, params, new QuestionView7HospitalListCallback(this));
    }

    List<OdbHospitalInfo> hospitalList;

    /**
     * 展示选择列表的对话框
     */
    AlertDialog selectDialog;
    private View selectDialogView;
    private TextView selectDialogTitle;
    private ListView selectDialogList;

    protected static final int ID_TYPE_CITY = 1;
    protected static final int ID_TYPE_HOSPITAL = ID_TYPE_CITY + 1;
    void showSelectDialog(int type) {
        // Closes the progress dialog shown by a list request before the picker appears.
        dismissProgressDialog();
        // Built once and reused: later calls only change the title and adapter, type 1 for cities
        // and 2 for hospitals.
        if (selectDialog == null) {
            selectDialog = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle).create();
            selectDialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_select_id_type, null);
            selectDialogTitle = (TextView) selectDialogView.findViewById(R.id.tvTitle);
            ImageButton close = (ImageButton) selectDialogView.findViewById(R.id.btnClose);
            selectDialogList = (ListView) selectDialogView.findViewById(R.id.lvIdType);
            close.setOnClickListener(new QuestionView7HideClickListener(this));
        }
        switch (type) {
            case ID_TYPE_CITY:
                selectDialogTitle.setText(getString(R.string.reports_question_city_dialog_title));
                selectDialogList.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();
                break;
            case ID_TYPE_HOSPITAL:
                selectDialogTitle.setText(getString(R.string.reports_question_hospital_dialog_title));
                selectDialogList.setAdapter(hospitalAdapter);
                hospitalAdapter.notifyDataSetChanged();
                break;
        }

        // setContentView follows show() because AlertDialog installs its own layout on first show,
        // which would replace an earlier content view.
        selectDialog.show();
        selectDialog.setContentView(selectDialogView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCity:
                showCityDialog();
                break;
            case R.id.tvHospital:
                requestHospitalList();
                break;
        }
    }

    private int selectedCityIndex;
    @Override
    public void selectCity(int position) {
        // Choosing a city blanks the hospital; the button is greyed only if the number input is
        // not ready, so a complete number keeps submit enabled across city changes.
        selectedCityIndex = position;
        cityView.setText(cityList.get(position).cityName);
        hospitalView.setText("");
        selectDialog.hide();
        if (!licenseInput.isReady()) {
            updateSubmitButton(false);
        }
    }

    private int selectedHospitalIndex;
    @Override
    public void selectHospital(int position) {
        // A hospital pick alone is enough to enable submit.
        selectedHospitalIndex = position;
        hospitalView.setText(hospitalList.get(position).orgName);
        selectDialog.hide();
        updateSubmitButton(true);
    }

    @Override
    public void reportsDelete() {
        // The button is greyed before submitEnabled locks further updates, whether or not a
        // hospital is shown.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
        submitEnabled = false;
    }

    /**
     * hospitalId is added only while a hospital name is shown, so the blanking in selectCity drops
     * it; phone is always the raw input text. Example: a number is typed, then the city is
     * changed, and the JSON holds phone, mark, cardNum and reportType but no hospitalId.
     * Exceptions while filling are printed and the partial object is returned.
     */
    final JSONObject buildRequestParams() {
        JSONObject json = new JSONObject();
        try {
            if(!StringUtils.isEmpty(hospitalView.getText().toString())) {
                json.put("hospitalId", hospitalList.get(selectedHospitalIndex).orgCode);
            }

            json.put("phone", licenseInput.getText().toString());
            json.put("mark", reportsFindInfo.mark);
            json.put("cardNum", reportsFindInfo.cardNum);
            json.put("reportType", reportsFindInfo.reportType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
