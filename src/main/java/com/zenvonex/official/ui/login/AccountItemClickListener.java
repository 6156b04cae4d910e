/*
 * Tracks the chosen account in AccountSelectActivity: each tapped view carries its user id and its
 * LoginAccountItem as tags, which onClick copies into the activity's fields.
 */
package com.zenvonex.official.ui.login;

import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.view.LoginAccountItem;

class AccountItemClickListener implements View.OnClickListener {

    final AccountSelectActivity activity;

    AccountItemClickListener(AccountSelectActivity activity) {
        this.activity = activity;
    }

    /*
     * 触发切换用户事件
     */
    @Override
    public void onClick(View v) {

        activity.userId = (String) v.getTag(R.id.tag_second);
        // Un-highlights the previous item before marking the tapped one, so one item stays
        // selected.
        if (activity.selectedItem != null) {
            activity.selectedItem.setSelect(false);
        }
        activity.selectedItem = (LoginAccountItem) v.getTag(R.id.tag_first);
        activity.selectedItem.setSelect(true);
    }
}
