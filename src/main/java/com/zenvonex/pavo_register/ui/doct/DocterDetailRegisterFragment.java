/*
 * Shows a doctor's bookable resources as a pull-to-refresh list on the doctor detail page.
 * Arguments from newInstance are read in onCreate. The fragment loads at once in initData when it
 * was flagged as the page shown first, and otherwise on first becoming visible in
 * setUserVisibleHint. loadData sends a GET built from the doctor's ids. RegisterDataCallback then
 * writes the results into the package-visible adapter, list and loading-layout fields and advances
 * pageIndex.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.adapter.DoctorResourceAdapter;
import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.response.DoctorResourceList;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

/**
 * 医生详情-预约Fragment
 */

public class DocterDetailRegisterFragment extends BaseFragment {

	/**
	 * Set from the arguments in onCreate, so it is null before then; setUserVisibleHint checks it
	 * for that reason.
	 */
	private DoctorInfo doctor;

	private View rootView;

	/**
	 * True when this fragment is the page the activity shows first; it then loads in initData
	 * rather than on becoming visible.
	 */
	private boolean firstShowFlag = false;

	LoadingLayout loadingLayout;
	XPullListview pullListView;
	ListView listView;
	DoctorResourceAdapter adapter;
	/**
	 * Reset to 0 by a refresh and incremented by the callback after each page that returned rows.
	 */
	int pageIndex = 0;

	public static final DocterDetailRegisterFragment newInstance(DoctorInfo doctor, boolean firstShowFragmentFlag) {
		DocterDetailRegisterFragment fragment = new DocterDetailRegisterFragment();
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
		return R.layout.pavo_fragment_docter_detail_register;
	}

	@Override
	protected void initViews(View view) {
		pullListView = (XPullListview) view.findViewById(R.id.XPullListview);
		listView = pullListView.getRefreshableView();
		pullListView.setPullRefreshEnabled(true);
		pullListView.setOnRefreshListener(new RegisterRefreshListener(this));
		loadingLayout = new LoadingLayout(this.getActivity());
		// The loading layout overlays the content container, and its reload action reruns a
		// non-refresh load.
		loadingLayout.attachToView((LinearLayout) view.findViewById(com.zenvonex.basic.R.id.ll_content));
		loadingLayout.setLoadListener(new RegisterReloadListener(this));
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
		// The adapter starts with no data and needs the host to be DoctorDetailActivity, since the
		// activity is cast to that type.
		adapter = new DoctorResourceAdapter((DoctorDetailActivity) getActivity(), null);
		listView.setAdapter(adapter);
		if (firstShowFlag) {
			loadData(false);
		}
	}

	/**
	 * 加载数据
	 * @param isRefresh 下拉刷新或上拉加载更多
	 */
	void loadData(final boolean isRefresh) {
		// Clearing isFirstLoad keeps setUserVisibleHint from starting a second initial load.
		isFirstLoad = false;
		if (isRefresh) {
			pageIndex = 0;
		}

		LogUtils.d("DocterDetailRegisterFragment.getData(). isRefresh=" + isRefresh);

		// The URL template is filled with doctorId and then departmentId, in that order.
		String requestUrl = String.format(UrlManager.getInstance().getBaseUrl().doctorResourceListUrl, doctor.doctorId, doctor.departmentId);
		RequestParams<DoctorResourceList> requestParams = new RequestParams<DoctorResourceList>();
		RequestManager.getInstance().doRequest(Method.GET, requestUrl, requestParams, new RegisterDataCallback(this, isRefresh));
	}

	/**
	 * 当前可见标识位置
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser){
		LogUtils.d(getClass().getName() + ".setUserVisibleHint(). firstShowFragmentFlag=" + firstShowFlag + ", isVisibleToUser=" + isVisibleToUser + ", firstComeIn=" + isFirstLoad);
		super.setUserVisibleHint(isVisibleToUser);
		//首次进入同时不是第一次显示Fragment
		if (isFirstLoad && !firstShowFlag && isVisibleToUser && doctor != null) {
			LogUtils.d(getClass().getName() + ".setUserVisibleHint()");
			// The loading layout is created here only if initViews has not built one yet.
			if (loadingLayout == null) {
				loadingLayout = new LoadingLayout(this.getActivity());
				loadingLayout.attachToView(rootView);
			}
			loadingLayout.setLoadListener(new RegisterVisibleReloadListener(this));
			loadData(false);
		}
	}

}
