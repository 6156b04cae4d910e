/*
 * Shows a paged list of information items in a pull-to-refresh list. initData binds a
 * HomeInfoAdapter over the shared items list. initListeners enables pulling in both directions,
 * shows the progress dialog and requests the first page. Each request first records its LoadType
 * and then sends the current page number in the URL, with an InformationListCallback built on this
 * activity as the receiver.
 */
package com.zenvonex.official.ui.home;

import android.widget.ListView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.HomeInfoAdapter;
import com.zenvonex.official.entity.HomeInfoBean;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;

/**
 * 资讯列表：首页资讯站的“更多”，下拉刷新、上拉加载下一页
 */
public class InformationListActivity extends BasicBaseActivity implements PullToRefreshBase.PullRefreshListener<ListView> {

    /**
     * Kind of the request last sent: FIRST comes from initListeners, REFRESH from a pull-down and
     * LOADMORE from a pull-up.
     */
    enum LoadType {
        FIRST, REFRESH, LOADMORE
    }

    XPullListview listView;
    HomeInfoAdapter adapter;
    /**
     * Same list instance handed to HomeInfoAdapter in initData.
     */
    ArrayList<HomeInfoBean> items = new ArrayList<>();
    /**
     * 1-based page number sent as the currentPage query parameter; a pull-down resets it to 1.
     */
    int page = 1;
    LoadType loadType = LoadType.FIRST;
    /**
     * When false, a pull-up sends no request and only ends the pull-up state.
     */
    boolean loadEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_list;
    }

    @Override
    protected void findViews() {
        listView = (XPullListview) findViewById(R.id.informationListLv);
    }

    @Override
    protected void initData() {
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.zenvonex_info_station));
        }
        adapter = new HomeInfoAdapter(this, items);
        // The adapter goes on the inner ListView from getRefreshableView, not on the pull wrapper.
        ListView contentList = listView.getRefreshableView();
        contentList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setOnRefreshListener(this);
        // The progress dialog is shown here for the first load only; refresh and load-more are
        // started by the pull gestures.
        getProgressDialog().show();
        requestInformationList(LoadType.FIRST);
    }

    private void requestInformationList(LoadType type) {
        // Stored before the request goes out, so while the reply is pending the field holds this
        // request's type.
        loadType = type;
        // Example: with page 2 the appended text is "currentPage=2&pageSize=10". It is joined
        // directly onto infoListUrl with no separator added here.
        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().infoListUrl + "currentPage=" + page + "&pageSize=10",
                new RequestParams<>(), new InformationListCallback(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the call because requestInformationList reads page when it builds the URL.
        page = 1;
        requestInformationList(LoadType.REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (loadEnabled) {
            requestInformationList(LoadType.LOADMORE);
        } else {
            // Ends the pull-up state at once, since no request is sent that could end it.
            listView.onPullUpRefreshComplete();
        }
    }
}
