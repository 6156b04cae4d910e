/*
 * Adds only a setDate alias to the inherited hospital list adapter; rows, data and binding all
 * come from the superclass.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.DentistryOrgInfo;

import java.util.List;

/**
 * 齿科卡可预约的机构列表，与HospitalListAdapter相同；setDate同setRegDate
 */
public class DentistryHospitalAdapter extends HospitalListAdapter {

    public DentistryHospitalAdapter(Context context, List<DentistryOrgInfo> hospitalList) {
        super(context, hospitalList);
    }

    /**
     * Forwards the date unchanged to setRegDate, so callers may use either name.
     */
    public void setDate(String date) {
        setRegDate(date);
    }
}
