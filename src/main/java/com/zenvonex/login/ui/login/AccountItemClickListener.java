/*
 * Gives single selection in AccountSelectActivity's account list. Each row view carries its user
 * id and its LoginAccountItem as view tags. A click records the id on the activity and moves the
 * highlight from the previously selected item to the clicked one.
 */
package com.zenvonex.login.ui.login;

import android.view.View;

import com.zenvonex.login.R;
import com.zenvonex.login.view.LoginAccountItem;

class AccountItemClickListener implements View.OnClickListener {
    final AccountSelectActivity activity;

    AccountItemClickListener(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tag login_tag_second must hold a String and login_tag_first a LoginAccountItem, or the
        // casts throw ClassCastException.
        this.activity.userId = (String) v.getTag(R.id.login_tag_second);
        if(this.activity.selectedItem != null) {
            this.activity.selectedItem.setSelect(false);
        }

        this.activity.selectedItem = (LoginAccountItem)v.getTag(R.id.login_tag_first);
        this.activity.selectedItem.setSelect(true);
    }
}
