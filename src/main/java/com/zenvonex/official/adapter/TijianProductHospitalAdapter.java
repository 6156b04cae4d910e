/*
 * Lists hospitals open for booking a checkup product through the parent adapter; setDate and
 * getDate only forward to setRegDate and getRegDate, passing the value through unchanged.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.ProductHospitalDetailInfo;

import java.util.List;

/**
 * 体检产品可预约的医院列表，与ProductSelectHospitalAdapter相同；setDate、getDate同setRegDate、getRegDate
 */
public class TijianProductHospitalAdapter extends ProductSelectHospitalAdapter {

    public TijianProductHospitalAdapter(Context context, List<ProductHospitalDetailInfo> hospitals) {
        super(context, hospitals);
    }

    public void setDate(String date) {
        setRegDate(date);
    }

    public String getDate() {
        return getRegDate();
    }
}
