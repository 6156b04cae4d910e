/*
 * Applies the register list response to DocterDetailRegisterFragment along one of three paths: a
 * pull-down refresh, a first load into an empty list, or a load that appends to rows already
 * shown. A response counts as successful only when it parses and its code is 1. Each path advances
 * pageIndex only when rows arrive. Parse errors, exceptions while updating views and network
 * failures each end the pull indicator or show the loading layout's failed state, then show a
 * data-error toast.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.response.DoctorResourceList;

class RegisterDataCallback implements ResultCallback {
    final DocterDetailRegisterFragment fragment;
    final boolean refresh;

    RegisterDataCallback(DocterDetailRegisterFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(final NetResponse netResponse) {
        try {
            DoctorResourceList result = JSON.parseObject(netResponse.text, DoctorResourceList.class);
            if (refresh) {//下拉刷新
                // The pull-down indicator is stopped first so that it ends whatever the response
                // holds.
                fragment.pullListView.onPullDownRefreshComplete();
                // A response that does not succeed keeps the current rows and only shows a toast.
                if (result != null && result.code == 1) {
                    if (result.getResults() != null && result.getResults().size() > 0) {
                        fragment.adapter.dataList = result.getResults();
                        fragment.adapter.notifyDataSetChanged();
                        fragment.pullListView.setVisibility(View.VISIBLE);
                        fragment.pageIndex ++;
                    } else {
                        // An empty successful refresh clears the old rows before showing the empty
                        // state.
                        fragment.adapter.dataList = null;
                        fragment.adapter.notifyDataSetChanged();
                        fragment.loadingLayout.onResultEmpty(fragment.handler);
                    }
                } else {
                    ToastUtil.showListViewLoadFailed(fragment.getActivity());
                }
            } else {//上拉加载
                // An empty list means this is the initial or a retried load, so the result is
                // shown through the loading layout rather than the pull footer.
                if (fragment.adapter.dataList == null || fragment.adapter.dataList.size() == 0) {//客户端显示为空
                    if (result != null && result.code == 1) {
                        if (result.getResults() != null && result.getResults().size() > 0) {
                            fragment.adapter.dataList = result.getResults();
                            fragment.adapter.notifyDataSetChanged();
                            fragment.loadingLayout.setVisibility(View.GONE);
                        fragment.pageIndex ++;
                        } else {
                            fragment.loadingLayout.onResultEmpty(fragment.handler);
                        }
                    } else {
                        fragment.loadingLayout.onLoadingFailed(fragment.handler);
                    }
                } else {//客户端显示不为空
                    fragment.pullListView.onPullUpRefreshComplete();
                    if (result != null && result.code == 1) {
                        if (result.getResults() != null && result.getResults().size() > 0) {
                            // The old size is the index of the first appended row; for example, 10
                            // rows shown plus 5 new ones scrolls to index 10.
                            int lastVisiblePosition = fragment.adapter.dataList.size();
                            fragment.adapter.dataList.addAll(result.getResults());

                            fragment.adapter.notifyDataSetChanged();
                            fragment.listView.smoothScrollToPosition(lastVisiblePosition);
                            fragment.pageIndex ++;
                        } else {
                            // A successful page with no rows means there is nothing more to load,
                            // so the existing list is kept.
                            ToastUtil.showListViewLoadOver(fragment.getActivity());
                        }

                    } else {
                        ToastUtil.showListViewLoadFailed(fragment.getActivity());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same list-size test as in onSuccess chooses between the failed state and ending
            // the pull-up footer.
            if (refresh) {
                fragment.pullListView.onPullDownRefreshComplete();
            } else {
                if (fragment.adapter.dataList == null || fragment.adapter.dataList.size() == 0) {
                    fragment.loadingLayout.onLoadingFailed(fragment.handler);
                } else {
                    fragment.pullListView.onPullUpRefreshComplete();
                }
            }

            ToastUtil.show(fragment.getActivity(), R.string.pavo_msg_http_error_get_data_failed);
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        // Follows the exception path: each branch stops whichever indicator the request started,
        // then shows a toast.
        if (refresh) {
            fragment.pullListView.onPullDownRefreshComplete();
        } else {
            if (fragment.adapter.dataList == null || fragment.adapter.dataList.size() == 0) {
                fragment.loadingLayout.onLoadingFailed(fragment.handler);
            } else {
                fragment.pullListView.onPullUpRefreshComplete();
            }
        }

        ToastUtil.show(fragment.getActivity(), R.string.pavo_msg_http_error_get_data_failed);
    }
}
