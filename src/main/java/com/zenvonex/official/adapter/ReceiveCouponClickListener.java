/*
 * Click handler for a coupon's receive button. It passes the row position and the coupon's code to
 * receive on the adapter's receiveListener.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.CouponsInfo;

/** 
 *@描述  领取优惠券按钮监听
 */
class ReceiveCouponClickListener implements View.OnClickListener {
	
	final int position;
	final CouponAdapter adapter;
	final CouponsInfo coupon;
    
    ReceiveCouponClickListener(CouponAdapter adapter, int position, CouponsInfo coupon) {
      this.adapter = adapter;
      this.position = position;
      this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
  	  adapter.receiveListener.receive(position, coupon.couponCode);
    }
}
