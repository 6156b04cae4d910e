/*
 * Shows the department's text description, fetched when the page is first shown. initData reads
 * the department id from the activity intent, and setUserVisibleHint calls loadSummary the first
 * time the page is visible. SummaryCallback then calls showSummary and hides the loading layout or
 * shows its empty or failed state, and SummaryReloadListener calls loadSummary again.
 */
package com.zenvonex.pavo_register.ui.department;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.DeptInfo;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;

/**
 * 科室介绍
 *
 */
public class DeptSummaryFragment extends BaseFragment {

    private long departmentId;

    /**
     * Package visible because SummaryCallback hides it or shows its empty and failed states.
     */
    LoadingLayout loadingLayout;

    private TextView summaryText;

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_fragment_dept_summary;
    }

    @Override
    protected void initViews(View view) {
        loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
        loadingLayout.attachToView(view);

        summaryText = (TextView) view.findViewById(R.id.tvSummary);
    }

    @Override
    protected void initListeners() {
        loadingLayout.setLoadListener(new SummaryReloadListener(this));
    }

    @Override
    protected void initData() {
        departmentId = getActivity().getIntent().getExtras().getLong("departmentId");
    }

    final void loadSummary() {
        // Shows the loading layout before each request, including retries from the layout itself.
        loadingLayout.setVisibility(View.VISIBLE);
        String url = String.format(UrlManager.getInstance().getBaseUrl().deptSummaryUrl, departmentId);
        RequestParams<Object> params = new RequestParams<>();
        RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new SummaryCallback(this));
    }

    void showSummary(DeptInfo deptInfo) {
        // An empty or missing description falls back to a placeholder string.
        if (!StringUtils.isEmpty(deptInfo.desc)) {
            summaryText.setText(deptInfo.desc);
        } else {
            summaryText.setText(getString(R.string.pavo_unknow));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs once per fragment instance, guarded by isFirstLoad.
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            loadSummary();
        }
    }
}
