/*
 * Menu screen with two entries. One opens ContactInfoEditActivity with "operate" set to 3, and the
 * other opens ExaminationInfoActivity with "key_from" set to 3. Both layouts share this activity
 * as their click listener, which routes by view id.
 */
package com.zenvonex.official.ui.info;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;

public class UserCommonInfoActivity extends BasicBaseActivity implements View.OnClickListener {

    private LinearLayout myInfoLayout;
    private LinearLayout myFriendsLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_common_info;
    }

    @Override
    protected void findViews() {
        myInfoLayout = (LinearLayout) findViewById(R.id.common_info_my_info);
        myFriendsLayout = (LinearLayout) findViewById(R.id.common_info_my_friends);
    }

    @Override
    protected void initData() {
        myInfoLayout.setOnClickListener(this);
        myFriendsLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(R.string.my_common_info);
        // The left title bar button is made visible here.
        leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is built for each click, so extras never carry over from an earlier click.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        case R.id.common_info_my_info:
            bundle.putInt("operate", 3);
            openActivity(ContactInfoEditActivity.class, bundle);
            break;
        case R.id.common_info_my_friends:
            bundle.putInt("key_from", 3);
            openActivity(ExaminationInfoActivity.class, bundle);
            break;
        default:
            break;
        }
    }
}
