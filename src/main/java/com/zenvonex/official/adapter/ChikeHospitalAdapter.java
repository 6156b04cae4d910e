/*
 * Passes its arguments to ChikeSelectHospitalAdapter, whose constructor casts the context to
 * HospitalDetailView, so the context must implement it; setDate only stores the date through
 * setRegDate.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.ChikeSelectHospitalInfo;

import java.util.List;

/**
 * 齿科产品可预约的医院列表，与ChikeSelectHospitalAdapter相同；setDate同setRegDate
 */
public class ChikeHospitalAdapter extends ChikeSelectHospitalAdapter {

    public ChikeHospitalAdapter(Context context, List<ChikeSelectHospitalInfo> hospitals) {
        super(context, hospitals);
    }

    public void setDate(String date) {
        setRegDate(date);
    }
}
