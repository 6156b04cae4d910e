/*
 * Question form in which the user picks a city, then one of that city's hospitals, before a report
 * check is submitted. Both lists are fetched on demand. CityListCallback refills cityList and
 * reopens a single selection dialog whose title and adapter are swapped by type. selectCity and
 * selectHospital, the SelectListener methods handed to the adapters, store the chosen indexes and
 * toggle the submit button. QuestionView6SubmitListener then sends buildRequestParams to the host
 * activity's checkQuestion, and reportsDelete locks the button by clearing submitEnabled.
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
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CityAdapter;
import com.zenvonex.official.adapter.HospitalIdTypeAdapter;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.ProductCityInfo;
import com.zenvonex.official.entity.ReportsFindInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择城市和医院的布局
 */
public class QuestionView6Fragment extends ReportsFindBaseFragment implements View.OnClickListener, SelectListener {
    private TextView questionTipView;
    private TextView cityView;
    private TextView hospitalView;

    private Button submitButton;

    ReportsQuestionCheckActivity checkActivity;

    /**
     * Read from the "reports_find_info" argument and used for mark, cardNum and reportType in
     * buildRequestParams; it stays null when no arguments were set.
     */
    private ReportsFindInfo reportsFindInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reports_find_question_type_6;
    }

    @Override
    protected void initListeners() {
        cityView.setOnClickListener(this);
        hospitalView.setOnClickListener(this);
        submitButton.setOnClickListener(new QuestionView6SubmitListener(this));

    }

    @Override
    protected void initViews(View view) {
        questionTipView = (TextView) view.findViewById(R.id.tvQuestionTip);
        cityView = (TextView) view.findViewById(R.id.tvCity);
        hospitalView = (TextView) view.findViewById(R.id.tvHospital);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initData() {
        // The lists are created before the adapters that receive them. CityListCallback refills
        // cityList with clear and addAll instead of assigning a new list, so the object handed to
        // cityAdapter is the one that changes.
        cityList = new ArrayList<>();
        cityAdapter = new CityAdapter(getContext(), cityList, this);
        hospitalList = new ArrayList<>();
        hospitalAdapter = new HospitalIdTypeAdapter(getContext(), hospitalList, this);
        String tip = getString(R.string.reports_question_type_2_tip_3);
        SpannableString spannableString = new SpannableString(tip);
        // The whole tip is dark grey, then the second span turns only the fifth character (indexes
        // 4 to 5, end exclusive) orange; the tip string must be at least five characters long or
        // setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#484848")), 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fea927")), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionTipView.setText(spannableString);

        Bundle bundle = getArguments();
        if (bundle != null) {
            reportsFindInfo = (ReportsFindInfo) bundle.getSerializable("reports_find_info");
            disableSubmit();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be ReportsQuestionCheckActivity, or this cast throws ClassCastException.
        checkActivity = (ReportsQuestionCheckActivity) activity;
    }

    private void disableSubmit() {
        submitButton.setEnabled(false);
    }

    private void updateSubmitButton(boolean enable) {
        // While submitEnabled is true, enable decides both the enabled state and the red or grey
        // background; after reportsDelete clears the flag, every call is ignored.
        if(submitEnabled) {
            if (enable) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            } else {
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
            }
        }
    }
    /**
     * 城市列表
     */
    private CityAdapter cityAdapter;

    private void showCityDialog() {
        // A non-empty cityList is reused, so after one successful fetch the picker opens with no
        // request. An empty list, on the first tap or after an empty or failed response, starts a
        // new request whose callback opens the picker.
        if (cityList != null && cityList.size() > 0) {
            showSelectDialog(ID_TYPE_CITY);
        } else {
            getProgressDialog().show();
            RequestParams params = new RequestParams();
            params.setCookie(UserManager.getAccount(getContext()).cookie);
            RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().cityListUrl, params, new CityListCallback(this));
        }
    }

    List<ProductCityInfo> cityList;

    /**
     * 医院列表
     */
    private HospitalIdTypeAdapter hospitalAdapter;
    /**
     * The hospital list is requested on every tap, for the city at selectedCityIndex. Before any
     * city list is loaded, the tap opens the city list instead.
     * hospitalListUrl is a format string that takes the cityCode and the page number (first page).
     */
    private void requestHospitalList() {
        if (cityList.isEmpty()) {
            showCityDialog();
            return;
        }
        getProgressDialog().show();
        // Until a city is picked, selectedCityIndex is 0, so the first loaded city's code goes
        // into the URL.
        String url = String.format(UrlManager.getInstance().getBaseUrl().hospitalListUrl, cityList.get(selectedCityIndex).cityCode, 1);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getContext()).cookie);
        RequestManager.getInstance().doRequest(1, url, params, new QuestionView6HospitalListCallback(this));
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
        // Closes the progress dialog left open by a list request, since CityListCallback reaches
        // here on success.
        dismissProgressDialog();
        // The dialog and its views are built once and reused; later calls only swap the title and
        // adapter. Type 1 shows cities, type 2 hospitals, and any other value reshows whatever
        // adapter was set last.
        if (selectDialog == null) {
            selectDialog = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle).create();
            selectDialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_select_id_type, null);
            selectDialogTitle = (TextView) selectDialogView.findViewById(R.id.tvTitle);
            ImageButton close = (ImageButton) selectDialogView.findViewById(R.id.btnClose);
            selectDialogList = (ListView) selectDialogView.findViewById(R.id.lvIdType);
            close.setOnClickListener(new QuestionView6HideClickListener(this));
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

        // setContentView comes after show() because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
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
        // Choosing a city blanks the hospital text and greys the button, so a hospital from the
        // new city's list must be picked before submit is enabled again.
        selectedCityIndex = position;
        cityView.setText(cityList.get(position).cityName);
        hospitalView.setText("");
        selectDialog.hide();
        updateSubmitButton(false);
    }

    private int selectedHospitalIndex;
    @Override
    public void selectHospital(int position) {
        // Only a hospital pick enables submit; buildRequestParams later reads hospitalList at this
        // stored index.
        selectedHospitalIndex = position;
        hospitalView.setText(hospitalList.get(position).orgName);
        selectDialog.hide();
        updateSubmitButton(true);
    }

    @Override
    public void reportsDelete() {
        // The button is greyed before the flag is cleared; with submitEnabled set false first,
        // updateSubmitButton would return without changing it.
        updateSubmitButton(false);
        submitEnabled = false;
    }

    /**
     * Builds the check body from the chosen hospital's orgCode and the argument's mark, cardNum
     * and reportType. Any exception while filling it is printed, and the partly filled object is
     * still returned.
     */
    final JSONObject buildRequestParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("hospitalId", hospitalList.get(selectedHospitalIndex).orgCode);
            json.put("mark", reportsFindInfo.mark);
            json.put("cardNum", reportsFindInfo.cardNum);
            json.put("reportType", reportsFindInfo.reportType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
