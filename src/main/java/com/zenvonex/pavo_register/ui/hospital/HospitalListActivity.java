/*
 * Shows a paged list of hospitals for one area and lets the user search it or pick another area.
 * Start-up resolves the area code with requestAreaByCityCode, and its callback stores the areaId
 * and calls requestHospitalList. Each request records its RequestType so the reload and pull
 * listeners can repeat the last kind of request. The callbacks report back through showHospitals,
 * showEmptyResult and showError, which read pageNo, refreshing and the loading container's
 * visibility to tell a first load, a pull-down and a pull-up apart.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.pavo_register.adapter.HospitalAdapter;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.entity.HospitalInfo;
import com.zenvonex.pavo_register.ui.area.AreaFirstActivity;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;

import org.json.JSONObject;

public class HospitalListActivity extends BasicBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Area code used by every request. It starts from this initial value and is replaced by the
     * located city's code, then by the areaId from the area lookup or the area picker.
     */
    String cityCode = "110000";
    private LocationInfo locationInfo;
    private AreaInfo areaInfo;

    /**
     * Kind of the last request sent; ListRefreshListener and ListReloadListener read it to repeat
     * that request.
     */
    RequestType requestType;
    String keyword;
    /**
     * Page formatted into the list URL. showLoading and pull-down reset it to 1 and pull-up adds
     * one. showError and showEmptyResult take that one back after a pull-up.
     */
    int pageNo;
    /**
     * True for a first load or a pull-down, whose results replace the list; false for a pull-up,
     * whose results are appended.
     */
    boolean refreshing;
    private HospitalAdapter hospitalAdapter;
    private ArrayList<HospitalInfo> hospitals;

    private TextView titleText;
    private ImageButton backButton;

    private EditText keywordInput;
    private ImageButton searchButton;


    XPullListview pullListView;
    private ListView listView;

    private LinearLayout loadingContainer;


    private LoadingLayout loadingLayout;

    /**
     * Request code that onActivityResult matches before it accepts the area picker's result.
     */
    int areaRequestCode = 1001;

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_activity_hospital_list;
    }

    @Override
    protected void findViews() {
        titleText = (TextView) findViewById(com.zenvonex.login.R.id.tvTitle);
        backButton = (ImageButton) findViewById(com.zenvonex.login.R.id.btnLeft);

        keywordInput = (EditText) findViewById(R.id.etKeyword);
        searchButton = (ImageButton) findViewById(R.id.btnSearch);

        pullListView = (XPullListview) findViewById(R.id.XPullListview);
        listView = pullListView.getRefreshableView();

        loadingContainer = (LinearLayout)findViewById(R.id.llLoading);

        // The loading layout sits inside loadingContainer. The show methods check that container's
        // visibility to tell a first load from a pull refresh.
        loadingLayout = new LoadingLayout(this);
        loadingLayout.attachToView(loadingContainer);
    }

    @Override
    protected void initData() {
        titleText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        loadingLayout.setLoadListener(new ListReloadListener(this));
        keywordInput.setOnEditorActionListener(new EditorSearchListener(this));
    }

    @Override
    protected void initListeners() {
        hospitals = new ArrayList<>();
        hospitalAdapter = new HospitalAdapter(this,hospitals);
        listView.setAdapter(hospitalAdapter);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new ListRefreshListener(this));
        // showLoading runs before any request, so the first result arrives with pageNo at 1 and
        // refreshing set.
        showLoading();


        locationInfo = LocationService.getInstance().getLocationInfo();
        // Without a location, cityCode keeps its initial value and an error dialog is shown, but
        // the area lookup below still runs.
        if (locationInfo != null) {
            cityCode = locationInfo.cityCode;
            titleText.setText(LocationService.getInstance().getLocationInfo().cityName);
        }else{
            showLocationError();
        }
        requestAreaByCityCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the area picker is handled. A null aModel keeps the current
        // cityCode and title but still reloads page 1.
        if(requestCode == areaRequestCode&&resultCode==RESULT_OK){
            areaInfo = data.getExtras().getParcelable("aModel");
            if(areaInfo!=null){
                cityCode = areaInfo.areaId;
                titleText.setText(areaInfo.areaName);
            }
            showLoading();
            requestHospitalList();
        }
    }

    final void requestAreaByCityCode(){
        // The lookup type is recorded first, so a failed lookup is retried as a lookup by
        // ListReloadListener.
        setRequestType(RequestType.BAIDU_CITY_CODE);
        String reqUrl = String.format(UrlManager.getInstance().getBaseUrl().cityCodeUrl, cityCode);
        RequestManager.getInstance().doRequest(Request.Method.GET, reqUrl, new RequestParams<>(), new AreaLocationCallback(this));
    }

    final void requestHospitalList() {
        setRequestType(RequestType.GET_HOSPITAL_LIST);
        // The URL template takes cityCode and then pageNo; after one pull-up, for example, it asks
        // for page 2 of the current area.
        String reqUrl = String.format(UrlManager.getInstance().getBaseUrl().hospitalListUrl, cityCode, pageNo);
        LogUtils.e("getHospitalList >>>>> " + reqUrl);
        RequestManager.getInstance().doRequest(Request.Method.GET, reqUrl, new RequestParams<>(), new HospitalListCallback(this));
    }

    void searchHospital(String keyword) {
        // Sends the keyword as "key" and cityCode as "areaId" in a JSON body, by POST, to
        // searchHospitalUrl.
        setRequestType(RequestType.SEARCH_HOSPITAL);
        RequestParams params = new RequestParams<>();
        JSONObject params_json = new JSONObject();
        try {
            params_json.put("key", keyword);
            params_json.put("areaId", cityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(params_json);
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance().getBaseUrl().searchHospitalUrl, params, new HospitalSearchCallback(this));
    }

    private void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    enum RequestType {
        GET_HOSPITAL_LIST,
        SEARCH_HOSPITAL,
        BAIDU_CITY_CODE
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An empty or blank keyword shows a prompt instead of searching; otherwise the list is
        // reset to page 1 before the search.
        if (id == R.id.btnSearch) {
            keyword = keywordInput.getText().toString().trim();
            if (!StringUtils.isEmpty(keyword)) {
                showLoading();
                searchHospital(keyword);
            } else {
                ToastUtil.show(HospitalListActivity.this, "请输入搜索关键词");
            }
        } else if (id == com.zenvonex.login.R.id.tvTitle) {
            openActivityForResult(AreaFirstActivity.class, areaRequestCode);
            overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
        } else if (id == com.zenvonex.login.R.id.btnLeft) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Bundle bundle = new Bundle();
        bundle.putLong("hospitalId", hospitals.get(position).hospId);
        bundle.putString("hospitalName", hospitals.get(position).hospName);
        openActivity(HospitalDetailActivity.class, bundle);
    }

    /**
     * Shows the full-screen loading state and resets paging, so the next result replaces the list
     * from page 1.
     */
    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        pageNo = 1;
        refreshing = true;
    }


    void showHospitals(ArrayList<HospitalInfo> list){
        // When refreshing is set, a visible loading container means a first load, so the container
        // is hidden; otherwise the pull-down indicator is ended. Pull-up results end the pull-up
        // indicator and are appended.
        if (refreshing) {
            hospitals.clear();
            if(loadingContainer.getVisibility()==View.VISIBLE){
                loadingContainer.setVisibility(View.GONE);
            }else{
                pullListView.onPullDownRefreshComplete();
            }
        } else {
            pullListView.onPullUpRefreshComplete();
        }
        hospitals.addAll(list);
        hospitalAdapter.notifyDataSetChanged();
    }

    void showError(String error){

        // A first-load failure shows the message in the loading layout, with its retry. A
        // pull-down failure ends the indicator and shows a toast.
        if (refreshing) {
            if(loadingContainer.getVisibility()==View.VISIBLE){
                loadingLayout.onLoadingFailed(handler, error);
            }else{
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(getApplicationContext(), error);
            }
        } else {
            // A failed pull-up takes the page back; for example, 3 returns to 2, so the next
            // pull-up asks for page 3 again.
            pageNo--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getApplicationContext(), error);
        }
    }

    final void showEmptyResult(){
        // Uses the same three cases as showError. An empty pull result shows the end-of-list
        // message, and an empty pull-up page also takes pageNo back by one.
        if (refreshing) {
            if(loadingContainer.getVisibility()==View.VISIBLE){
                loadingLayout.onResultEmpty(handler);
            }else{
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(getApplicationContext(), R.string.pavo_msg_list_show_end);
            }
        } else {
            pageNo--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getApplicationContext(), R.string.pavo_msg_list_show_end);
        }
    }

    private void showLocationError(){
        this.dismissDialog();
        DialogUtils.getInstance().showDialog(HospitalListActivity.this, null, getString(R.string.select_hospital_dialog_location_error_msg), getString(R.string.select_hospital_dialog_location_error_btn), null, null, new HospitalDialogListener(this), true, null);
    }

}
