/*
 * Reuses HospitalComboAdapter's rows but strips their click handling, so taps reach the list's own
 * item click listener.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.official.entity.HospitalProductInfo;

import java.util.List;

/**
 * 分院套餐列表，与HospitalComboAdapter相同；行的点击交给列表的OnItemClickListener（机构页进入AppointProductByHospitalActivity）
 */
public class HospitalProductAdapter extends HospitalComboAdapter {

    public HospitalProductAdapter(Context context, List<HospitalProductInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Clearing the listener still leaves the row clickable. setClickable(false) is also
        // needed, or the row consumes the tap and the ListView never sees it.
        row.setOnClickListener(null);
        row.setClickable(false);
        return row;
    }
}
