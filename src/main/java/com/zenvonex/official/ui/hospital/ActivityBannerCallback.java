/*
 * Handles the reply to the activity banner request for CityActivityFragment and writes straight
 * into that fragment's banner fields. A reply with code 1 and entries replaces bannerList and
 * refreshes the banner. With more than one entry it also starts auto-turning every 4500 ms. Code 1
 * with no entries hides the list and filter and shows the empty view. Parse errors and network
 * failures show a message and end the pull gesture that refreshMode records.
 */
package com.zenvonex.official.ui.hospital;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AvertList;

class ActivityBannerCallback implements ResultCallback {

    /**
     * Fragment whose views and lists this callback updates; every UI change goes through it.
     */
    final CityActivityFragment owner;

    ActivityBannerCallback(CityActivityFragment owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResponse response){
        LogUtils.e("getActivityBanner onSuccess >>>>> " + response.text);
        try {
            AvertList infos = JSON.parseObject(response.text, AvertList.class);
            // Only code 1 counts as success; any other code shows the server's message instead.
            if (infos != null && infos.code == 1) {
                if (infos.results != null && infos.results.size() > 0) {
                    owner.pullListView.setVisibility(View.VISIBLE);
                    owner.emptyView.setVisibility(View.GONE);
                    // Clearing first makes a repeated request replace the entries rather than add
                    // a second copy.
                    owner.bannerList.clear();
                    owner.bannerList.addAll(infos.results);
                    owner.banner.notifyDataSetChanged();
                    // Skipped while the banner is already turning, so a later reply does not
                    // restart the timer; a single entry gets looping turned off.
                    if (!owner.banner.isTurning()) {
                        if (owner.bannerList != null && owner.bannerList.size() > 1) {
                            owner.banner.setCanLoop(true);
                            if (owner.banner != null) {
                                owner.banner.startTurning(4500);
                            }
                        } else {
                            owner.banner.setCanLoop(false);
                        }
                    }
                } else {
                    owner.realFilterLayout.setVisibility(View.GONE);
                    owner.pullListView.setVisibility(View.GONE);
                    owner.emptyView.setVisibility(View.VISIBLE);
                }
                // Second start check: it acts only if there is more than one entry and the banner
                // is still not turning after the block above.
                if (owner.bannerList.size() > 1 && !owner.banner.isTurning()) {
                    owner.banner.startTurning(4500);
                }
                owner.dismissProgressDialog();
            } else {
                owner.showMessage(infos.message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            owner.showMessage(owner.getString(R.string.msg_operate_failed));
            // refreshMode 1 ends a pull-down and 2 ends a pull-up; any other value leaves the pull
            // view as it is.
            if (owner.refreshMode == 1) {
                owner.pullListView.onPullDownRefreshComplete();
            } else if (owner.refreshMode == 2) {
                owner.pullListView.onPullUpRefreshComplete();
            }
        }
    }

    @Override
    public void onFailed(VolleyError error){
        LogUtils.e("getActivityBanner onFailed >>>>> " + error.toString());
        owner.dismissProgressDialog();
        ToastUtil.showNetError(owner.getContext(), error);
        if (owner.refreshMode == 1) {
            owner.pullListView.onPullDownRefreshComplete();
        } else if (owner.refreshMode == 2) {
            owner.pullListView.onPullUpRefreshComplete();
        }
    }
}
