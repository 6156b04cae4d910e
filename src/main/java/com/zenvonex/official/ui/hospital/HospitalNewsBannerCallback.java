/*
 * Fills HospitalNewsFragment's banner from the banner reply. With code 1 and entries, it appends
 * them to bannerList and refreshes the banner. On the first load only, it starts auto-turning
 * every 4500 ms when there is more than one entry, or turns looping off for one entry, and then
 * clears bannerFirstLoad. Code 1 with no entries shows the empty layout. Other codes, parse errors
 * and network failures are only logged.
 */
package com.zenvonex.official.ui.hospital;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.AvertList;

class HospitalNewsBannerCallback implements ResultCallback {

    final HospitalNewsFragment owner;

    HospitalNewsBannerCallback(HospitalNewsFragment owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResponse response){
        LogUtils.e("getHospitalNewsBanner sucess>>>>>>" + response.text);
        try {
            AvertList result = JSON.parseObject(response.text, AvertList.class);
            if(result != null && result.code == 1) {
                if(result.results != null && result.results.size() > 0) {
                    // Entries are appended, not replaced; pull-down refresh asks for the banner
                    // again only while bannerList is empty, and loadData starts a fresh list.
                    owner.bannerList.addAll(result.results);
                    owner.bannerView.getConvenientBanner().notifyDataSetChanged();
                    if (owner.bannerFirstLoad && !owner.bannerView.getConvenientBanner().isTurning()) {
                        if (owner.bannerList != null && owner.bannerList.size() > 1) {
                            owner.bannerView.getConvenientBanner().setCanLoop(true);
                            if (owner.bannerView != null) {
                                owner.bannerView.getConvenientBanner().startTurning(4500);
                            }
                        } else {
                            owner.bannerView.getConvenientBanner().setCanLoop(false);
                        }
                        // Cleared inside the check, so later replies never change the turning
                        // state.
                        owner.bannerFirstLoad = false;
                    }
                }else{
                    owner.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            LogUtils.e("Exception=====>>>" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error){
        LogUtils.e("getHospitalNewsBanner onHttpFailed>>>>>>" + error.getMessage());
    }
}
