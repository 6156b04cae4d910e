/*
 * Handles a tap on one verification-method row. It reads the user id and the row view from the
 * tapped view's tags, unselects the previous row and selects the new one, so the fragment tracks a
 * single selected row.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.view.View;

import com.zenvonex.login.R;
import com.zenvonex.login.view.LoginAccountItem;

/**
 * 选择获取验证码的方式
 */
class ForgetPwdSecondItemClickListener implements View.OnClickListener {

    ForgetPwdSecondItemClickListener(ForgetPwdSecondFragment fragment) {
        this.fragment = fragment;
    }

    final ForgetPwdSecondFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.userId = (String) v.getTag(R.id.login_tag_second);
        // Null on the first tap, before any row has been chosen.
        if (fragment.selectedItem != null) {
            fragment.selectedItem.setSelect(false);
        }
        fragment.selectedItem = (LoginAccountItem) v.getTag(R.id.login_tag_first);
        fragment.selectedItem.setSelect(true);
    }
}
