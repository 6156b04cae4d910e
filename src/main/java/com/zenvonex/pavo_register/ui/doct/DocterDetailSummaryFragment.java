/*
 * Shows a doctor's hospital, department, specialty and description on the doctor detail page. Like
 * the register page, it loads in initData when it is the page shown first, and otherwise on first
 * becoming visible in setUserVisibleHint. loadSummary issues a GET built from the doctor's ids.
 * SummaryDataCallback stores the parsed response in summary and calls bindSummary, or switches the
 * loading layout to its empty or failed state. SummaryReloadListener retries through loadSummary.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.entity.DoctorSummary;
import com.zenvonex.pavo_register.entity.DoctorSummaryInfo;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;

/**
 * 医生详情-简介Fragment
 */

public class DocterDetailSummaryFragment extends BaseFragment {

	private DoctorInfo doctor;
	/**
	 * Written by SummaryDataCallback before it calls bindSummary; it holds the last parsed
	 * response.
	 */
	DoctorSummary summary;

	private View rootView;

	/**
	 * True when the activity shows this page first, which selects the eager load in initData.
	 */
	private boolean firstShowFlag = false;

	TextView summaryView;
	private TextView hospitalNameView, deptView, goodAtView;
	LoadingLayout loadingLayout;

	public static final DocterDetailSummaryFragment newInstance(DoctorInfo doctor, boolean firstShowFragmentFlag) {
		DocterDetailSummaryFragment fragment = new DocterDetailSummaryFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("doctor", doctor);
		bundle.putBoolean("firstShowFragmentFlag", firstShowFragmentFlag);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		doctor = (DoctorInfo) getArguments().getSerializable("doctor");
		firstShowFlag = getArguments().getBoolean("firstShowFragmentFlag");
		LogUtils.d(getClass().getName() + ".onCreate(). firstShowFragmentFlag=" + firstShowFlag);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pavo_fragment_docter_detail_summary;
	}

	@Override
	protected void initViews(View view) {
		loadingLayout = new LoadingLayout(this.getActivity());
		// Attached to the fragment's root view; its reload action calls loadSummary again.
		loadingLayout.attachToView(view);
		loadingLayout.setLoadListener(new SummaryReloadListener(this));
		hospitalNameView = (TextView) view.findViewById(R.id.tv_hospital);
		deptView = (TextView) view.findViewById(R.id.tv_dept);
		goodAtView = (TextView) view.findViewById(R.id.tv_goodat);
		summaryView = (TextView) view.findViewById(R.id.tv_summary);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
		if (firstShowFlag) {
			loadSummary();
		}
	}

	/**
	 * 加载简介
	 */
	final void loadSummary() {
		// Marking the first load as done keeps setUserVisibleHint from requesting the summary
		// again. The loading layout stays shown until the callback hides it or switches its state.
		isFirstLoad = false;
		loadingLayout.setVisibility(View.VISIBLE);
		String requestUrl = String.format(UrlManager.getInstance().getBaseUrl().doctorSummaryUrl, doctor.doctorId, doctor.departmentId);
		RequestParams<DoctorSummary> requestParams = new RequestParams<DoctorSummary>();
		RequestManager.getInstance().doRequest(Method.GET, requestUrl, requestParams, new SummaryDataCallback(this));
	}

	/**
	 * 绑定简介
	 */
	final void bindSummary() {
		// Requires summary and its results to be non-null; SummaryDataCallback calls this only
		// after checking both.
		DoctorSummaryInfo summaryInfo = summary.results;
		hospitalNameView.setText(summaryInfo.hospName);
		deptView.setText(summaryInfo.departmentName);
		goodAtView.setText(summaryInfo.specialtydesc);
		if (!TextUtils.isEmpty(summaryInfo.doctorDesc)) {
			summaryView.setMaxLines(3);
			summaryView.setText(summaryInfo.doctorDesc);

			/** 判断收缩是否有效 */
			summaryView.post(new FoldCheckTask(this));
		} else {
			// An empty or null description shows the placeholder string instead of blank text.
			summaryView.setText(getString(R.string.pavo_unknow));
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.d(getClass().getName() + ".setUserVisibleHint(). firstShowFragmentFlag=" + firstShowFlag + ", isVisibleToUser=" + isVisibleToUser + ", firstComeIn=" + isFirstLoad);
		super.setUserVisibleHint(isVisibleToUser);
		//首次进入同时不是第一次显示Fragment
		if (isFirstLoad && !firstShowFlag && isVisibleToUser && doctor != null) {
			LogUtils.d(getClass().getName() + ".setUserVisibleHint()");
			// Built here only when initViews has not created the loading layout yet.
			if (loadingLayout == null) {
				loadingLayout = new LoadingLayout(this.getActivity());
				loadingLayout.attachToView(rootView);
			}
			// Replaces the listener set in initViews before the load starts.
			loadingLayout.setLoadListener(new ReloadListener(this));
			loadSummary();
		}
	}

}
