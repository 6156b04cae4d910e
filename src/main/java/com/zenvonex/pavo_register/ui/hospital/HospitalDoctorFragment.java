/*
 * Paged list of a hospital's doctors with pull-down refresh and pull-up load-more. The first time
 * the fragment becomes visible, it resets to page 1 and requests that page. DoctorDataCallback
 * then reports back through showDoctors, onLoadFailed or onLoadEmpty. isRefreshing tells those
 * methods whether the result replaces the list or is appended. The loading overlay's visibility
 * tells them whether to close the first-load overlay or the pull-down header.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;
import android.widget.ListView;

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

public class HospitalDoctorFragment extends BaseFragment {
    private XPullListview pullListView;
    private ListView listView;
    private LoadingLayout loadingLayout;
    private ArrayList<DoctorInfo> doctors;
    private DoctorAdapter adapter;

    /**
     * True when the pending request is a page-1 refresh that replaces the list; false for a
     * load-more that appends.
     */
    boolean isRefreshing;
    /**
     * Page number formatted into the URL, starting at 1; it is stepped back by one when a
     * load-more fails or comes back empty.
     */
    int page;
    long hospitalId;

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_fragment_hospital_recommond_doctor;
    }

    @Override
    protected void initViews(View view) {
        loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
        loadingLayout.attachToView(view);

        pullListView = (XPullListview) view.findViewById(R.id.XPullListview);
        listView = pullListView.getRefreshableView();
    }

    @Override
    protected void initListeners() {
        loadingLayout.setLoadListener(new DoctorReloadListener(this));

    }

    @Override
    protected void initData() {
        // getExtras() must be non-null; a missing id becomes 0, and loadDoctors then refuses to
        // load.
        hospitalId = getActivity().getIntent().getExtras().getLong("hospitalId", 0);

        doctors = new ArrayList<>();
        adapter = new DoctorAdapter(getActivity().getApplicationContext(), doctors);
        listView.setAdapter(adapter);

        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new DoctorRefreshListener(this));
    }

    final void loadDoctors() {
        if (hospitalId == 0) {
            ToastUtil.show(getActivity().getApplicationContext(), R.string.pavo_toast_no_hospital_id);
            return;
        }
        // Id and current page fill the doctor list template in that order, e.g. id 12 and page 2.
        String url = String.format(UrlManager.getInstance().getBaseUrl().doctorListUrl, hospitalId, page);
        RequestManager.getInstance().doRequest(0, url, new RequestParams<>(), new DoctorDataCallback(this));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstLoad comes from BaseFragment; clearing it means only the first visible moment
        // triggers the initial load, and later tab switches keep the loaded list.
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            resetToFirstPage();
            loadDoctors();
        }
    }

    private void resetToFirstPage() {
        loadingLayout.setVisibility(View.VISIBLE);
        page = 1;
        isRefreshing = true;
    }

    /**
     * On a refresh, old rows are dropped first; the overlay is hidden if this was the first load,
     * otherwise the pull-down header is closed. A load-more only closes the pull-up footer before
     * the new rows are appended.
     */
    void showDoctors(ArrayList<DoctorInfo> datas) {
        if (isRefreshing) {
            doctors.clear();
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                pullListView.onPullDownRefreshComplete();
            }
        } else {
            pullListView.onPullUpRefreshComplete();
        }
        doctors.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed first load puts the overlay into its failed state using the base handler. A pulled
     * refresh closes its header and shows a toast. A load-more also steps page back by one, e.g. a
     * failed page 3 leaves page at 2.
     */
    final void onLoadFailed() {
        if (isRefreshing) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.onLoadingFailed(handler);
            } else {
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(getActivity(), R.string.pavo_msg_http_error_get_data_failed);
            }
        } else {
            page--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getActivity(), R.string.pavo_msg_http_error_get_data_failed);
        }
    }

    /**
     * Same branching as onLoadFailed, but with the overlay's empty state and an end-of-list toast,
     * so an empty page 1 on first load shows the empty view.
     */
    final void onLoadEmpty() {
        if (isRefreshing) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.onResultEmpty(handler);
            } else {
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(getActivity(), R.string.pavo_msg_list_show_end);
            }
        } else {
            page--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getActivity(), R.string.pavo_msg_list_show_end);
        }
    }
}
