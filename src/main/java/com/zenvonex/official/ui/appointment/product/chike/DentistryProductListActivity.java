/*
 * Lists dental checkup products. On creation it binds an adapter to dentistryInfos and sends a GET
 * request for the list, and the response goes to a DentistryListCallback built with this activity.
 * Tapping a row opens AppointChikeByProductActivity with that product.
 */
package com.zenvonex.official.ui.appointment.product.chike;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.DentistryProductAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 齿科检测项目列表页面
 *
 */
public class DentistryProductListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private Context context = this;
    private ListView listView;
    DentistryProductAdapter dentistryAdapter;
    /**
     * Backing list shared with the adapter; onItemClick reads it by position, so it must hold the
     * items in the order they are displayed.
     */
    ArrayList<DentistryInfo> dentistryInfos = new ArrayList<DentistryInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses listView, so initViews must already have bound it by this point.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dentistry_list;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.dentistry_list);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(this);
    }

    private void initView() {
        titleBar.setTitle(R.string.dentistry_info);
        leftButton.setVisibility(View.VISIBLE);
        dentistryAdapter = new DentistryProductAdapter(context, dentistryInfos);
        listView.setAdapter(dentistryAdapter);
        requestDentistryList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the dentistry list are handled; the tapped item goes to the booking page
        // under the key "dentistryInfo".
        switch (parent.getId()) {
            case R.id.dentistry_list:
                Bundle bundle = new Bundle();
                bundle.putSerializable("dentistryInfo", dentistryInfos.get(position));
                gotoActivity(AppointChikeByProductActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取齿科列表
     */
    private void requestDentistryList() {
        // The progress dialog opened here is not closed anywhere in this class.
        getProgressDialog().show();
        // No query parameters or cookie are set for this GET request.
        RequestParams<String> params = new RequestParams<String>();
        RequestManager.getInstance().doRequest(Request.Method.GET,
                UrlProvider.getInstance().getBaseUrl().dentistryListUrl, params,
                new DentistryListCallback(this));
    }
}
