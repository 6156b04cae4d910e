/*
 * Handles the HTTP reply for a page of the doctor resource list shown by
 * DocterDetailRegisterFragment. It parses the body with fastjson into DoctorResourceList and
 * writes into the fragment's adapter, list views, loading layout and pageIndex. The isRefresh flag
 * fixed at construction picks the path. A pull-down refresh replaces the list. Otherwise the page
 * is appended to a non-empty list, or fills an empty list from behind the loading screen.
 * pageIndex only advances after a non-empty page with code 1, so a failed or empty request asks
 * for the same page again.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.pavo_register.response.DoctorResourceList;

class RegisterResponseCallback implements HttpResponseListener {

    final DocterDetailRegisterFragment fragment;
    final boolean isRefresh;

    RegisterResponseCallback(DocterDetailRegisterFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        // A parse error or any exception while updating the views falls to the catch. The catch
        // still ends the active spinner and shows a generic error toast.
        try {
            DoctorResourceList resourceList = JSON.parseObject(response.body, DoctorResourceList.class);
            if (isRefresh) {
                fragment.pullListView.onPullDownRefreshComplete();
                if (resourceList != null && resourceList.code == 1) {
                    if (resourceList.getResults() != null && resourceList.getResults().size() > 0) {
                        fragment.adapter.dataList = resourceList.getResults();
                        fragment.adapter.notifyDataSetChanged();
                        fragment.pullListView.setVisibility(View.VISIBLE);

                        // The page counter only moves forward once rows were actually received, so
                        // the next load-more asks for the following page.
                        fragment.pageIndex++;
                    } else {
                        // A successful but empty refresh clears the old rows before the empty
                        // state is shown, so stale data is not left behind it.
                        fragment.adapter.dataList = null;
                        fragment.adapter.notifyDataSetChanged();
                        fragment.loadingLayout.onResultEmpty(fragment.handler);
                    }
                } else {
                    ToastUtil.showListViewLoadFailed(fragment.getActivity());
                }
            } else {
                // 加载更多
                if (fragment.adapter.dataList != null && fragment.adapter.dataList.size() != 0) {
                    // A non-empty current list means this was a real pull-up load-more, so that
                    // footer animation must be ended.
                    fragment.pullListView.onPullUpRefreshComplete();
                    if (resourceList != null && resourceList.code == 1) {
                        if (resourceList.getResults() != null && resourceList.getResults().size() > 0) {
                            // The old size becomes the first new position. For example, 20 rows
                            // plus a page of 10 scrolls to position 20, the first appended row.
                            int start = fragment.adapter.dataList.size();
                            fragment.adapter.dataList.addAll(resourceList.getResults());
                            fragment.adapter.notifyDataSetChanged();
                            fragment.listView.smoothScrollToPosition(start);

                            fragment.pageIndex++;
                        } else {
                            // 已无更多
                            ToastUtil.showListViewLoadOver(fragment.getActivity());
                        }
                    } else {
                        // 刷新失败
                        ToastUtil.showListViewLoadFailed(fragment.getActivity());
                    }
                } else {
                    // 页面由于初始列表错误显示错误屏
                    if (resourceList != null && resourceList.code == 1) {
                        // The list is empty here because the first load failed and the loading
                        // layout is showing. Data is assigned rather than appended, and the layout
                        // is hidden.
                        if (resourceList.getResults() != null && resourceList.getResults().size() > 0) {
                            fragment.adapter.dataList = resourceList.getResults();
                            fragment.adapter.notifyDataSetChanged();
                            fragment.loadingLayout.setVisibility(View.GONE);

                            fragment.pageIndex++;
                        } else {
                            fragment.loadingLayout.onResultEmpty(fragment.handler);
                        }
                    } else {
                        fragment.loadingLayout.onLoadingFailed(fragment.handler);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Ends the same spinner or shows the same failed screen as the success path would, so
            // the UI never stays stuck loading after a parse failure.
            if (isRefresh) {
                fragment.pullListView.onPullDownRefreshComplete();
            } else {
                // 加载更多
                if (fragment.adapter.dataList != null && fragment.adapter.dataList.size() != 0) {
                    fragment.pullListView.onPullUpRefreshComplete();
                } else {
                    fragment.loadingLayout.onLoadingFailed(fragment.handler);
                }
            }
            ToastUtil.show(fragment.getActivity(), R.string.pavo_msg_http_error_get_data_failed);
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // Network errors get the same cleanup as the catch block above: stop the spinner, or mark
        // the loading layout failed when there are no rows.
        if (isRefresh) {
            fragment.pullListView.onPullDownRefreshComplete();
        } else {
            // 加载更多
            if (fragment.adapter.dataList != null && fragment.adapter.dataList.size() != 0) {
                fragment.pullListView.onPullUpRefreshComplete();
            } else {
                fragment.loadingLayout.onLoadingFailed(fragment.handler);
            }
        }

        ToastUtil.show(fragment.getActivity(), R.string.pavo_msg_http_error_get_data_failed);
    }

}
