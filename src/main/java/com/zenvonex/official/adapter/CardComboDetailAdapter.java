/*
 * Passes its context and items straight to ComboDetailAdapter and adds nothing else, so rows
 * render as the parent builds them.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.CheckItemForAdapter;

import java.util.List;

/**
 * 套餐检查项目明细，与ComboDetailAdapter相同
 */
public class CardComboDetailAdapter extends ComboDetailAdapter {

    public CardComboDetailAdapter(Context context, List<CheckItemForAdapter> items) {
        super(context, items);
    }
}
