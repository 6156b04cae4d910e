/*
 * Deletes every carriage return and line feed from the address text after each edit, walking from
 * the end so that a deletion never shifts the positions still to be checked.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 收货地址输入监听：地址作为一行提交（与省市拼接为 receiveAddress），输入中的换行被去掉。
 */
class AddressTextWatcher implements TextWatcher {
    final GeneProductSettlementActivity activity;

    AddressTextWatcher(GeneProductSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 删除换行后会再次回调，此时已无换行，不会循环
        for (int i = editable.length() - 1; i >= 0; i--) {
            // Guards charAt(i) in case the re-entrant callback has already shortened the text
            // below i.
            if (i < editable.length() && (editable.charAt(i) == '\n' || editable.charAt(i) == '\r')) {
                editable.delete(i, i + 1);
            }
        }
    }
}
