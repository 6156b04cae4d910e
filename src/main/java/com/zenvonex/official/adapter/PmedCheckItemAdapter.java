/*
 * Adds nothing to CheckItemAdapter; the constructor forwards the context and check item list
 * unchanged to the superclass.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.PmedCheckItemInfo;

import java.util.List;

/**
 * 体检卡套餐的检查项目，与CheckItemAdapter相同
 */
public class PmedCheckItemAdapter extends CheckItemAdapter {

    public PmedCheckItemAdapter(Context context, List<PmedCheckItemInfo> items) {
        super(context, items);
    }
}
