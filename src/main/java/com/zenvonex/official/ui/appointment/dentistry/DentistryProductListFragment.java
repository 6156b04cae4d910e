/*
 * Loads the dentistry product list from the server and opens the by-product appointment screen for
 * the row the user taps. initListeners binds an adapter to the shared dentistryInfos list and then
 * starts a GET request. DentistryListCallback receives a reference to this fragment so that it can
 * handle the response.
 */
package com.zenvonex.official.ui.appointment.dentistry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.DentistryProductAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.appointment.product.chike.AppointChikeByProductActivity;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DentistryProductListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * The adapter holds this same list object, so entries must be changed in place, followed by a
     * notifyDataSetChanged call, for the rows to update.
     */
    ArrayList<DentistryInfo> dentistryInfos=new ArrayList<>();

    DentistryProductAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dentistry_product_list;
    }

    @Override
    protected void initViews(View v) {
        listView= (ListView) v.findViewById(R.id.dentistry_list);
    }

    @Override
    protected void initData() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initListeners() {
        adapter=new DentistryProductAdapter(getContext(),dentistryInfos);
        listView.setAdapter(adapter);

        requestData();
    }

    private void requestData() {
        // The progress dialog appears before the request is sent; this method never hides it.
        getProgressDialog().show();
        // method 0: GET
        RequestManager.getInstance().doRequest(0,
                UrlProvider.getInstance().getBaseUrl().dentistryProductListUrl,
                new RequestParams<>(), new DentistryListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.dentistry_list:{
                // Records an analytics event for each product tap before navigating.
                MobclickAgent.onEvent(getContext(), "chike_servicelist_by_product");
                Bundle bundle = new Bundle();
                // The position indexes dentistryInfos directly, which relies on the list having no
                // header rows.
                bundle.putSerializable("dentistryInfo", dentistryInfos.get(position));
                Intent intent = new Intent();
                intent.setClass(getContext(), AppointChikeByProductActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }
}
