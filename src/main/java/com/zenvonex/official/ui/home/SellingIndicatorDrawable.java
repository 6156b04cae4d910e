/*
 * Color drawable whose intrinsic width is fixed at 14 dp, converted with the fragment's context,
 * instead of the -1 a plain ColorDrawable reports.
 */
package com.zenvonex.official.ui.home;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

class SellingIndicatorDrawable extends ColorDrawable {
    final SellingFragment fragment;
    SellingIndicatorDrawable(SellingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getIntrinsicWidth() {
        return UIUtil.dip2px(fragment.getContext(), 14);
    }
}
