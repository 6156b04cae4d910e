/*
 * Handles a page of hospital news for HospitalNewsFragment and uses its refreshing flag to tell a
 * first-page load from a load-more. A non-empty page clears the list first when refreshing,
 * appends the rows, refreshes the adapter and returns. Every other outcome dismisses the dialog,
 * ends the pull gesture and, for a load-more, steps pageNo back. Those outcomes are an empty page,
 * an error code, a parse error and a network failure.
 */
package com.zenvonex.official.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalNewsResult;

class HospitalNewsCallback implements ResultCallback {

    final HospitalNewsFragment owner;

    HospitalNewsCallback(HospitalNewsFragment owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResponse response){
        LogUtils.e("getHospitalNews onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                HospitalNewsResult result = JSON.parseObject(response.text, HospitalNewsResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            // A page counts as data only if its first result has at least one
                            // record.
                            if (result.results != null && result.results.size() > 0 && result.results.get(0).pageRecord.size() > 0) {
                                if(owner.refreshing) {
                                    owner.newsList.clear();
                                    // Only a refresh discards the earlier rows; a load-more keeps
                                    // them and appends.
                                    owner.pullListView.onPullDownRefreshComplete();
                                }else{
                                    owner.pullListView.onPullUpRefreshComplete();
                                }
                                owner.newsList.addAll(result.results.get(0).pageRecord);
                                owner.newsAdapter.notifyDataSetChanged();
                                owner.dismissProgressDialog();
                                return;
                            } else {
                                // An empty first page swaps in the no-data row; an empty later
                                // page only reports the end of the list.
                                if(owner.refreshing){
                                    owner.showNoData();
                                }else {
                                    ToastUtil.show(owner.getContext(), R.string.pavo_msg_list_show_end);
                                }
                            }
                            break;
                        default:
                            ToastUtil.show(owner.getContext(), result.message);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(owner.getContext(), owner.getString(R.string.msg_operate_failed));
            }
        }
        owner.dismissProgressDialog();
        if(owner.refreshing){
            owner.pullListView.onPullDownRefreshComplete();
        }else{
            // Undoes the increment RefreshListener made before the request: a failed request for
            // page 3 sets pageNo back to 2, so the next pull-up asks for page 3 again.
            owner.pageNo--;
            owner.pullListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onFailed(VolleyError error){
        LogUtils.e("getHospitalNews onFailed >>>>> " + error.toString());
        ToastUtil.showNetError(owner.getContext(), error);
        owner.dismissProgressDialog();
        if(owner.refreshing){
            owner.pullListView.onPullDownRefreshComplete();
        }else{
            owner.pageNo--;
            owner.pullListView.onPullUpRefreshComplete();
        }
    }
}
