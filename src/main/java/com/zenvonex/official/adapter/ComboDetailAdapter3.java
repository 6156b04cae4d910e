package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.CheckItemForAdapter;

import java.util.List;

/**
 * 套餐检查项目明细，与ComboDetailAdapter相同
 */
public class ComboDetailAdapter3 extends ComboDetailAdapter {

    public ComboDetailAdapter3(Context context, List<CheckItemForAdapter> items) {
        super(context, items);
    }
}
