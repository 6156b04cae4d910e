/*
 * Toggles the coupon adapter's single selected index, then asks the list to redraw. With
 * selectedIndex 3, clicking row 3 clears it to -1, and clicking row 5 sets it to 5.
 */
package com.zenvonex.official.adapter;

import android.view.View;

/** 
 * @描述 优惠券列表点击事件
 */
class ToggleSelectClickListener implements View.OnClickListener {
    final int position; 
    final CouponAdapter adapter;

    ToggleSelectClickListener(CouponAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      if (adapter.selectedIndex == position) {
   	   adapter.selectedIndex = -1;
      } else {
   	   adapter.selectedIndex = position;
   	   }
       adapter.notifyDataSetChanged();
    }
  }
