/*
 * Handles a page of the city activity list and rebuilds CityActivityFragment's displayed rows. The
 * fragment keeps separate hot (type 1) and past lists. refreshMode 1 replaces the current tab's
 * list, while modes 0 and 2 append to it. pageNo advances for modes 1 and 2, and for mode 0 only
 * on that tab's first load. activityItems is then refilled and padded with placeholder rows,
 * pull-up loading is allowed only after a full page of 10, and the pull gesture named by
 * refreshMode is ended.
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
import com.zenvonex.official.entity.ActivityInfos;
import com.zenvonex.official.entity.ActivityListInfo;
import com.zenvonex.official.entity.ActivityListItem;

class ActivityListCallback implements ResultCallback {

    final CityActivityFragment owner;

    ActivityListCallback(CityActivityFragment owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResponse response){
        LogUtils.e("getActivityList onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ActivityInfos tempInfos = JSON.parseObject(response.text, ActivityInfos.class);
                if (tempInfos != null && tempInfos.code == 1 && tempInfos.results != null && tempInfos.results.size() > 0) {
                    // Only the first result entry is read; its page record holds the rows for this
                    // page.
                    ActivityListInfo info = tempInfos.results.get(0);

                    if (info.getPageRecord() != null) {
                        // Any mode other than 0 and 2, such as 1, lands here and replaces the
                        // tab's list with this page.
                        if (owner.refreshMode != 0 && owner.refreshMode != 2) {
                            owner.pageNo++;
                            if (owner.type == 1) {
                                owner.hotActivities.clear();
                                owner.hotActivities.addAll(info.getPageRecord());
                            } else {
                                owner.pastActivities.clear();
                                owner.pastActivities.addAll(info.getPageRecord());
                            }
                        } else {
                            if (owner.type == 1) {
                                owner.hotActivities.addAll(info.getPageRecord());
                                // isFirstHot lets mode 0 advance pageNo only once, so a later mode
                                // 0 reply for the hot tab appends without moving the page number.
                                if (owner.refreshMode == 0 && owner.isFirstHot) {
                                    owner.isFirstHot = false;
                                    owner.pageNo++;
                                } else if (owner.refreshMode == 2) {
                                    owner.pageNo++;
                                }
                            } else {
                                owner.pastActivities.addAll(info.getPageRecord());
                                if (owner.refreshMode == 0 && owner.isFirstPast) {
                                    owner.isFirstPast = false;
                                    owner.pageNo++;
                                } else if (owner.refreshMode == 2) {
                                    owner.pageNo++;
                                }
                            }
                        }
                        // activityItems is what the adapter shows; it is rebuilt from the current
                        // tab's list on every reply.
                        owner.activityItems.clear();
                        if (owner.type == 1) {
                            owner.activityItems.addAll(owner.hotActivities);
                        } else {
                            owner.activityItems.addAll(owner.pastActivities);
                        }

                        // No rows at all yields a single row flagged empty.
                        if (owner.activityItems.size() == 0) {
                            ActivityListItem item = new ActivityListItem();
                            item.setEmpty(true);
                            owner.activityItems.add(item);
                        } else if (owner.activityItems.size() < 5) {
                            // 数据不足时用本地占位项补齐
                            for (int i = 0; i < 5; i++) {
                                ActivityListItem item = new ActivityListItem();
                                item.setLocal(true);
                                owner.activityItems.add(item);
                                if (owner.activityItems.size() > 5) {
                                    break;
                                }
                            }
                        }
                        // A page shorter than 10 rows is treated as the last and disables pull-up
                        // loading; a full page of 10 enables it.
                        if (info.getPageRecord().size() < 10) {
                            owner.pullListView.setPullLoadEnabled(false);
                        } else {
                            owner.pullListView.setPullLoadEnabled(true);
                        }
                    }
                    owner.adapter.notifyDataSetChanged();
                    // With 4 or more rows after a tab click, the list is moved to index 1.
                    if (owner.activityItems.size() >= 4 && owner.tabClicked) {
                        owner.pullListView.setSelectedIdndex(1);
                    }

                } else if (tempInfos.code != 1) {
                    owner.showMessage(tempInfos.message);
                } else {
                    owner.dismissProgressDialog();
                }
                if (owner.refreshMode == 1) {
                    owner.pullListView.onPullDownRefreshComplete();
                } else if (owner.refreshMode == 2) {
                    owner.pullListView.onPullUpRefreshComplete();
                }

                owner.dismissProgressDialog();
                // Returning here means the generic failure message below is shown only for empty
                // text or an exception.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // An exception still ends the pull gesture before the failure message is shown.
                if (owner.refreshMode == 1) {
                    owner.pullListView.onPullDownRefreshComplete();
                } else if (owner.refreshMode == 2) {
                    owner.pullListView.onPullUpRefreshComplete();
                }
            }
        }

        owner.showMessage(owner.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error){
        LogUtils.e("getActivityList onFailed >>>>> " + error.toString());
        owner.dismissProgressDialog();
        ToastUtil.showNetError(owner.getContext(), error);
        if (owner.refreshMode == 1) {
            owner.pullListView.onPullDownRefreshComplete();
        } else if (owner.refreshMode == 2) {
            owner.pullListView.onPullUpRefreshComplete();
        }
    }
}
