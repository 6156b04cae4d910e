/*
 * Loads the product list into GoodsListFragment and decides which container holds the tableDown
 * view. On success it replaces dentistries, refreshes contentList and measures its height. Unless
 * refreshOnShow is set, a list that fits below the banner puts tableDown in contentSecond, and a
 * taller list schedules ScrollToEndTask, which moves it into contentFirst. The loaded flag records
 * whether the last load succeeded.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryListResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class ProductListCallback implements HttpResponseListener {

    final GoodsListFragment fragment;

    ProductListCallback(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getProductList onSuccess >>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                DentistryListResult result = JSON.parseObject(response.body, DentistryListResult.class);
                if (result != null && result.code == 1) {
                    // Clearing before addAll replaces the list rather than appending to it, and a
                    // null results list leaves it empty.
                    fragment.dentistries.clear();
                    if (result.results != null) {
                        fragment.dentistries.addAll(result.results);
                    }
                    fragment.contentList.notifyDataSetChanged();
                    int height = fragment.contentList.setListViewHeight();
                    if (!this.fragment.refreshOnShow) {
                        // For example, with screenHeight 1920 and bannerHeight 400 there are 1520
                        // pixels below the banner. A list of height 1200 fits, so tableDown goes
                        // to contentSecond, while a height of 1600 posts the scroll task.
                        if (fragment.screenHeight - fragment.bannerHeight > height) {
                            // contentFirst is emptied first so that tableDown has no parent when
                            // it is added, since addView rejects a view that already has one.
                            if (fragment.tableDown.getParent() != fragment.contentSecond) {
                                fragment.contentFirst.removeAllViews();
                                fragment.contentSecond.addView(fragment.tableDown, fragment.tableParams);
                            }
                        } else {
                            fragment.handler.postDelayed(new ScrollToEndTask(this), 1);
                        }
                    } else {
                        fragment.refreshOnShow = false;
                    }

                    fragment.dismissProgressDialog();
                    fragment.loaded = true;
                    return;
                } else {
                    fragment.showMessage(result.message);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getProductList onFailed >>> ");
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), error);
        fragment.loaded = false;
    }
}
