/*
 * Reuses the check-up center list from PmedSelectHospitalAdapter, so the context must still
 * implement HospitalDetailView.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.PmedHospitalDetailInfo;

import java.util.List;

/**
 * 体检卡可预约的医院列表，与PmedSelectHospitalAdapter相同；setDate同setRegDate
 */
public class PmedHospitalAdapter extends PmedSelectHospitalAdapter {

    public PmedHospitalAdapter(Context context, List<PmedHospitalDetailInfo> hospitals) {
        super(context, hospitals);
    }

    /**
     * Only stores regDate through setRegDate. getView does not read it, so no row changes.
     */
    public void setDate(String date) {
        setRegDate(date);
    }
}
