/*
 * Keeps one selected account on the recovery account list. Each click stores the user id from
 * tag_second, unmarks the previous item, and marks the item taken from tag_first.
 */
package com.zenvonex.official.ui.login.fragment;

import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.view.ForgetPwdAccountItem;

/**
 * 找回密码第二步选择关联账号：选中点击的一行，取消上一次的选中
 */
class AccountItemClickListener implements View.OnClickListener {

    final ForgetPwdSecondFragment fragment;

    AccountItemClickListener(ForgetPwdSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedUserId = (String) v.getTag(R.id.tag_second);
        // The previous item is null only before the first click; clicking the same row twice
        // unmarks it and then marks it again, so it stays selected.
        if (fragment.selectedAccountItem != null) {
            fragment.selectedAccountItem.setSelect(false);
        }
        fragment.selectedAccountItem = (ForgetPwdAccountItem) v.getTag(R.id.tag_first);
        fragment.selectedAccountItem.setSelect(true);
    }
}
