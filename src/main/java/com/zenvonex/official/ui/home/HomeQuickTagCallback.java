/*
 * Fills the first three entrance images of HomeFragmentNew from the quick-tag reply. For code 1,
 * each of the first three results has its tagImage loaded into entranceOneIv, entranceTwoIv or
 * entranceThreeIv. Each of those images gets a QuickTagClickListener that carries the result's
 * position, its tagType and its product tags as a set. The placeholder drawables are set on the
 * fragment's shared image options builder before any image is loaded.
 */
package com.zenvonex.official.ui.home;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HomeQuickTag;
import com.zenvonex.official.entity.HomeQuickTagInfo;

import java.util.ArrayList;
import java.util.HashSet;

class HomeQuickTagCallback implements ResultCallback {
    final HomeFragmentNew homeFragment;

    HomeQuickTagCallback(HomeFragmentNew hfn) {
        this.homeFragment = hfn;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getHomeQuickTag sucess>>>>>>" + response.text);
        try {
            HomeQuickTag homeQuickTag = JSON.parseObject(response.text, HomeQuickTag.class);
            if (homeQuickTag != null) {
                // This changes the fragment's shared builder, not a copy, so every later build()
                // on it also uses these placeholders until they are set again.
                this.homeFragment.imageOptionsBuilder.showImageOnLoading(R.drawable.default_pic_vertical)
                        .showImageForEmptyUri(R.drawable.default_pic_vertical)
                        .showImageOnFail(R.drawable.default_pic_vertical);

                // Only code 1 is acted on; any other code leaves the entrance images as they were.
                switch (homeQuickTag.code) {
                    case 1:
                        ArrayList<HomeQuickTagInfo> list = homeQuickTag.results;
                        if (list != null && list.size() > 0) {
                            for (int i = 0, arrayLength = list.size(); i < arrayLength; i++) {
                                HomeQuickTagInfo info = list.get(i);
                                ArrayList<String> productTags = info.productTags;
                                // A new set is made for each result, so every listener holds its
                                // own tags, and duplicates fall away: ["a","b","a"] becomes {a,
                                // b}.
                                HashSet<String> tagSet = new HashSet();
                                String tagType = info.tagType;
                                if (productTags != null && productTags.size() > 0) {
                                    for (String targetTag : productTags) {
                                        tagSet.add(targetTag);
                                    }
                                }

                                // only the first three tags have an entrance image
                                ImageView imageView = null;
                                // Positions 3 and above match no view and are skipped, and with
                                // fewer than three results the remaining images keep their old
                                // picture and listener.
                                if (i == 0) {
                                    imageView = this.homeFragment.entranceOneIv;
                                }
                                if (i == 1) {
                                    imageView = this.homeFragment.entranceTwoIv;
                                }
                                if (i == 2) {
                                    imageView = this.homeFragment.entranceThreeIv;
                                }
                                if (imageView != null) {
                                    this.homeFragment.imageLoader.displayImage(info.tagImage, imageView, this.homeFragment.imageOptionsBuilder.build());
                                    // The position is passed on so the click event can be numbered
                                    // by it.
                                    imageView.setOnClickListener(new QuickTagClickListener(this, i, tagType, tagSet));
                                }
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, which can leave some entrance images bound and the
            // rest untouched.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getHomeQuickTag onHttpFailed>>>>>>" + error.getMessage());
    }
}
