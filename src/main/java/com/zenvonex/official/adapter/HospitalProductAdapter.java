package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.HospitalProductInfo;

import java.util.List;

/**
 * 分院套餐列表，与HospitalComboAdapter相同
 */
public class HospitalProductAdapter extends HospitalComboAdapter {

    public HospitalProductAdapter(Context context, List<HospitalProductInfo> data) {
        super(context, data);
    }
}
