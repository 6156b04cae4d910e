/*
 * Adds a header holding a HospitalFilterView to a list and exposes that view. The data passed to
 * fillHeader is not read; callers fill the filter view through getFilterView, which returns null
 * until fillHeader has run.
 */
package com.zenvonex.official.view.hospital;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrgTypeInfo;
import com.zenvonex.official.view.selling.ListHeaderFiller;

import java.util.ArrayList;

/**
 * 体检机构btn栏目adapter
 */
public class HospitalFilterAdapter extends ListHeaderFiller<ArrayList<OrgTypeInfo>> {
    private HospitalFilterView filterView;

    public HospitalFilterAdapter(Activity context) {
        super(context);
    }

    @Override
    protected void fillHeader(ArrayList<OrgTypeInfo> data, ListView listView) {
        View headerView = inflater.inflate(R.layout.item_hospital_detail_filter_header, listView, false);
        filterView = (HospitalFilterView) headerView.findViewById(R.id.hospitalFilterView);
        listView.addHeaderView(headerView);

    }

    public HospitalFilterView getFilterView() {
        return filterView;
    }
}
