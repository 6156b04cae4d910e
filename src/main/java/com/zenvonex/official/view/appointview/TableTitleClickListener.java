/*
 * Click handler for a tab. In really mode it first sets forceChecked so that setChecked actually
 * stores the value; city tabs always ask to be checked, while other tabs toggle.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

/**
 * 顶部项目标签的点击事件
 *
 */
class TableTitleClickListener implements View.OnClickListener {
    final TableTitleView owner;

    TableTitleClickListener(TableTitleView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.really) {
            owner.forceChecked = true;
        }
        if (owner.tagInfo.tagCode.equals("city") || owner.tagInfo.tagParent.equals("city")) {
            owner.setChecked(true);
        } else {
            owner.setChecked(!owner.isChecked());
        }
    }
}
