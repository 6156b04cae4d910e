/*
 * Paged doctor list for the department whose id comes from the activity intent. initData sets up
 * the list and sends the first page request, and DoctorListCallback routes the reply to
 * onDoctorsLoaded, onEmptyResult or onLoadFailed. pageNo and isRefresh, set by resetToFirstPage
 * and DoctorRefreshListener before each loadDoctors call, decide whether a reply replaces or
 * appends rows. Whether the loading layout is visible decides if it or the pull header is
 * finished.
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
import com.zenvonex.pavo_register.adapter.DoctorAdapter;
import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;

/**
 * 科室医生列表
 *
 */
public class DeptDoctorFragment extends BaseFragment {

    private long departmentId;

    private XPullListview pullListView;
    private ListView listView;
    private LoadingLayout loadingLayout;

    private ArrayList<DoctorInfo> doctors;
    private DoctorAdapter adapter;

    //数据
    int pageNo;
    /**
     * Package visible because DoctorRefreshListener sets pageNo and isRefresh; true means the
     * reply replaces the list.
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
        loadingLayout.setLoadListener(new DoctorReloadListener(this));
    }

    @Override
    protected void initData() {
        departmentId = getActivity().getIntent().getExtras().getLong("departmentId");

        doctors = new ArrayList<DoctorInfo>();
        adapter = new DoctorAdapter(getActivity().getApplicationContext(), doctors);
        listView.setAdapter(adapter);

        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new DoctorRefreshListener(this));

        resetToFirstPage();
        loadDoctors();
    }

    final void loadDoctors() {
        // Fills the URL template with the department id first and the page number second.
        String url = String.format(UrlManager.getInstance().getBaseUrl().deptDoctorListUrl, departmentId, pageNo);
        RequestParams<Object> params = new RequestParams<>();
        RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new DoctorListCallback(this));
    }

    private void resetToFirstPage() {
        // Showing the loading layout marks the first load, which the result handlers test to
        // choose between it and the pull header.
        loadingLayout.setVisibility(View.VISIBLE);
        pageNo = 1;
        isRefresh = true;
    }

    void onDoctorsLoaded(ArrayList<DoctorInfo> results) {
        if (isRefresh) {
            doctors.clear();

            // A visible loading layout means the first load or a reload; otherwise a pull-down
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

    final void onLoadFailed(String result) {
        if (isRefresh) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.onLoadingFailed(handler, result);
            } else {
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(getActivity(), result);
            }
        } else {
            // Undo the increment made for this page, so the next pull-up asks for the same page;
            // failing on page 3 leaves pageNo at 2.
            pageNo--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getActivity(), result);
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
            // No more rows: step back so a later pull-up asks for the same page number again.
            pageNo--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getActivity(), R.string.pavo_msg_list_show_end);
        }
    }
}
