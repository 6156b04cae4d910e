/*
 * Paged list of recommended doctors for the department in the activity intent, loaded only when
 * the page is first shown. initData prepares the list and paging state, and setUserVisibleHint
 * sends the first request. RecommendListCallback routes replies to onDoctorsLoaded, onEmptyResult
 * or onLoadFailed. pageNo and isRefresh, set by resetToFirstPage and RecommendRefreshListener,
 * decide whether rows are replaced or appended and which indicator is finished.
 */
package com.zenvonex.pavo_register.ui.department;

import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.adapter.DoctorListAdapter;
import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;

/**
 * 荐号医生
 *
 */
public class DeptRecommendDoctorFragemnt extends BaseFragment {

    private long departmentId;

    private XPullListview pullListView;
    private ListView listView;
    private LoadingLayout loadingLayout;

    private ArrayList<DoctorInfo> doctors;
    private DoctorListAdapter adapter;

    //数据
    int pageNo;
    /**
     * Package visible because RecommendRefreshListener sets it; true means the reply replaces the
     * list rather than appending.
     */
    boolean isRefresh;


    @Override
    protected int getLayoutId() {
        return R.layout.pavo_fragment_dept_doctor;
    }

    @Override
    protected void initViews(View view) {
        pullListView = (XPullListview) view.findViewById(R.id.XPullListview);
        listView = pullListView.getRefreshableView();

        loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
        loadingLayout.attachToView(view);
    }

    @Override
    protected void initListeners() {
        loadingLayout.setLoadListener(new RecommendReloadListener(this));
    }

    @Override
    protected void initData() {
        departmentId = getActivity().getIntent().getExtras().getLong("departmentId");

        doctors = new ArrayList<DoctorInfo>();
        adapter = new DoctorListAdapter(getActivity().getApplicationContext(), doctors);
        listView.setAdapter(adapter);

        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new RecommendRefreshListener(this));

        // No request here; loading waits until the page is first shown.
        resetToFirstPage();
    }

    final void loadDoctors() {
        // The template takes the department id first and the page number second.
        String url = String.format(UrlManager.getInstance().getBaseUrl().deptRecommendDoctorListUrl, departmentId, pageNo);
        RequestParams<Object> params = new RequestParams<>();
        RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new RecommendListCallback(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isFirstLoad limits this to the first time the page is shown; later visits keep the rows
        // already loaded.
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            resetToFirstPage();
            loadDoctors();
        }
    }

    private void resetToFirstPage() {
        loadingLayout.setVisibility(View.VISIBLE);
        pageNo = 1;
        isRefresh = true;
    }

    void onDoctorsLoaded(ArrayList<DoctorInfo> results) {
        if (isRefresh) {
            doctors.clear();

            // A visible loading layout marks the first load or a reload; otherwise a pull-down
            // refresh is ending.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                pullListView.onPullDownRefreshComplete();
            }
        } else {
            pullListView.onPullUpRefreshComplete();
        }

        // Appends to the list handed to the adapter in initData, then notifies the adapter.
        doctors.addAll(results);
        adapter.notifyDataSetChanged();
    }

    final void onLoadFailed() {
        if (isRefresh) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                // A first-load failure shows the loading layout's failed state, whose reload
                // listener resends the request for page 1.
                loadingLayout.onLoadingFailed(handler);
            } else {
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(getActivity(), R.string.pavo_msg_http_error_get_data_failed);
            }
        } else {
            // Roll back the page increment so a retry asks for the same page; failing on page 4
            // leaves pageNo at 3.
            pageNo--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getActivity(), R.string.pavo_msg_http_error_get_data_failed);
        }
    }

    final void onEmptyResult() {
        if (isRefresh) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.onResultEmpty(handler);
            } else {
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(getActivity(), R.string.pavo_msg_list_show_end);
            }
        } else {
            // End of list: roll back so pageNo stays at the last page that returned rows.
            pageNo--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getActivity(), R.string.pavo_msg_list_show_end);
        }
    }
}
