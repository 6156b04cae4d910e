/*
 * Returning true from onLongClick marks every long press on the attached view as handled, so no
 * default long-press behavior follows.
 */
package com.zenvonex.official.ui;

import android.view.View;

/**
 * 长按消耗长按事件
 */
class ConsumeLongClickListener implements View.OnLongClickListener {
    final AdvertH5Activity activity;

    ConsumeLongClickListener(AdvertH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
