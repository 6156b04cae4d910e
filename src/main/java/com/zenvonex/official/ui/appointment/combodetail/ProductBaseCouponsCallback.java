/*
 * Handles the coupon list response for ProductBaseCouponsActivity. Code 1 with a non-empty coupon
 * list in the first result shows the coupon section, sets its title, and refills the activity's
 * coupon list before notifying the adapter. An empty or missing list leaves the section as it was.
 * Code 2 asks the activity to fetch a new session id, and code 3 sends the user to login. As with
 * the branch list callback, showLoading gates every dialog and toast action.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ComboCouponInfo;
import com.zenvonex.official.entity.ComboCouponListResult;

/**
 * 获取优惠卷列表
 */
class ProductBaseCouponsCallback implements ResultCallback {

    final ProductBaseCouponsActivity activity;
    final boolean showLoading;

    ProductBaseCouponsCallback(ProductBaseCouponsActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCouponsInfo onSuccess >>> " + response.text);
        if (StringUtils.isEmpty(response.text) == false) {
            try {
                ComboCouponListResult result = JSON.parseObject(response.text, ComboCouponListResult.class);
                switch (result.code) {
                    case 1:
                        // Only the first result is read, and info is the same object as
                        // result.results.get(0) used below.
                        ComboCouponInfo info = result.results.get(0);
                        if (info.couponList != null && info.couponList.size() > 0) {
                            // Message 10001 is sent to the activity's handler only when there is
                            // at least one coupon.
                            activity.handler.sendEmptyMessage(10001);
                            activity.couponLayout.setVisibility(View.VISIBLE);
                            activity.couponTitleView.setText(result.results.get(0).couponIntro);
                            // The list is cleared and refilled in place, so the list object stays
                            // the same. notifyDataSetChanged then redraws from the new contents.
                            activity.coupons.clear();
                            activity.coupons.addAll(result.results.get(0).couponList);
                            activity.couponAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        // 需要重新获取SessionId
                        activity.getSessionId();
                        break;
                    case 3:
                        // 需要重新登录
                        activity.gotoLogin();
                        break;
                    default:
                        break;
                }
                // Reached after every code, including 2 and 3 and unrecognised ones, so the dialog
                // closes without a message in each case.
                if (showLoading) {
                    activity.dismissDialog();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty text, or an exception in parsing or in any code-1 UI step, ends here.
        if (showLoading) {
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.e("getCouponsInfo onFailed >>> ");
        if (showLoading) {
            activity.dismissDialog();
            ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
        }
    }
}
