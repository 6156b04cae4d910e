/*
 * Subclass whose only change from DentistryAdapter is passing null as the third constructor
 * argument; all list behaviour is inherited.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.DentistryInfo;

import java.util.ArrayList;

/**
 * 齿科产品列表，与DentistryAdapter相同（不在健康精选页中使用）
 */
public class DentistryProductAdapter extends DentistryAdapter {

    public DentistryProductAdapter(Context context, ArrayList<DentistryInfo> items) {
        super(context, items, null);
    }
}
