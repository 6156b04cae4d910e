/*
 * Hosts the doctor detail screen. It has a header with the doctor's name, grade and photo, a
 * ViewPager with a summary page and a register page, and a bottom panel for picking a time slot.
 * The intent extra show_fragment_index picks the starting page, and each fragment is told whether
 * it is that page so that only it loads at once. A booking starts in initReserve, which checks
 * login, shows a waiting dialog and posts the time-list request. The confirm button then reads the
 * picker index, and goToReserve opens ReserveConfirmActivity with either the chosen slot or the
 * whole resource.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.response.DoctorResourceList;
import com.zenvonex.pavo_register.response.DoctorResourceTimeList;
import com.zenvonex.pavo_register.ui.reserve.ReserveConfirmActivity;
import com.zenvonex.pavo_register.view.DialogUtil;
import com.zenvonex.pavo_register.view.RoundImageView;
import com.zenvonex.pavo_register.view.slidingtab.SlidingTabLayoutDoctorDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoctorDetailActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * 0 starts on the summary page; any other value starts on the register page.
	 */
	private int showFragmentIndex;

	private DoctorInfo doctorInfo;

	private ImageView backButton;

	private TextView nameView;

	private RoundImageView doctorImage;

	private SlidingTabLayoutDoctorDetail tabLayout;
	private ViewPager viewPager;

	private DocterDetailSummaryFragment summaryFragment;

	private DocterDetailRegisterFragment registerFragment;

	private ArrayList<String> tabTitles = new ArrayList<String>();

	View backgroundView;
	LinearLayout reserveConfirmLayout;
	private ImageView confirmButton;
	private ImageView cancelButton;
	NumberPicker numberPicker;
	private Animation slideUpAnim, slideDownAnim, fadeInAnim, fadeOutAnim;

	private AlertDialog waitingDialog;

	/**
	 * Resource being booked; set by initReserve and sent on as is when no time slots came back.
	 */
	private DoctorResourceList.Results selectedResource;
	/**
	 * Time slots for selectedResource; cleared before each request, and confirm does nothing while
	 * it or its results are null.
	 */
	DoctorResourceTimeList resourceTimeList;
	/**
	 * Picker value used as an index into the time-slot results; it must be within that list's
	 * bounds when goToReserve runs.
	 */
	private int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pavo_activity_doctor_detail);
		findViews();
		setListeners();
		setupViewPager();
	}

	public void findViews() {
		backButton = (ImageView) findViewById(R.id.ib_left);

		doctorImage = (RoundImageView) this.findViewById(R.id.riv_doctor_img);
		nameView = (TextView) findViewById(R.id.tv_name_and_title);
		backgroundView = this.findViewById(R.id.view_back_black);
		reserveConfirmLayout = (LinearLayout) this.findViewById(R.id.ll_reserve_confirm);
		confirmButton = (ImageView) this.findViewById(R.id.btn_makesure);
		cancelButton = (ImageView) this.findViewById(R.id.btn_cancel);
		numberPicker = (NumberPicker) this.findViewById(R.id.numberPicker);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// doctorInfo stays null when the intent has no extras, and the header is then left
			// unchanged.
			doctorInfo = (DoctorInfo) bundle.getSerializable("doctor");
		}
		if (doctorInfo != null) {
			nameView.setText(doctorInfo.doctorName + "    " + doctorInfo.doctorGrade);
			if (!StringUtils.isEmpty(doctorInfo.doctorHeadImage)) {
				// Empty URIs and failed loads fall back to the default doctor drawable; images are
				// cached on disk only, not in memory.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.pavo_ic_doctor_img_default).showImageOnFail(R.drawable.pavo_ic_doctor_img_default).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();
				ImageLoader.getInstance().displayImage(doctorInfo.doctorHeadImage, doctorImage, options);
			}
		}

		//传入的显示Fragment索引
		this.showFragmentIndex = this.getIntent().getIntExtra("show_fragment_index", 0);
	}

	public void setListeners() {
		backButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		backgroundView.setOnTouchListener(new ConsumeTouchListener(this));
		reserveConfirmLayout.setOnTouchListener(new SwallowTouchListener(this));
	}

	/**
	 * 初始化ViewPager <br>
	 */
	private void setupViewPager() {
		LogUtils.d(getClass().getName() + ".initViewPager() showFragmentIndex=" + showFragmentIndex);

		viewPager = (ViewPager) findViewById(R.id.vPager);

		// Each fragment gets true only if it is the starting page; for example, index 1 gives the
		// summary false and the register true.
		this.summaryFragment = DocterDetailSummaryFragment.newInstance(doctorInfo, showFragmentIndex == 0);
		this.registerFragment = DocterDetailRegisterFragment.newInstance(doctorInfo, showFragmentIndex == 1);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(summaryFragment);
		fragments.add(registerFragment);

		DoctorPagerAdapter adapter = new DoctorPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// A limit equal to the page count keeps both fragments alive, so neither page is destroyed
		// and rebuilt when the user switches tabs.
		viewPager.setOffscreenPageLimit(fragments.size());

		if (showFragmentIndex == 0) {
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(1);
		}

		// Titles are added in page order, summary then register, because getPageTitle returns
		// tabTitles by position.
		tabTitles.add(getResources().getString(R.string.pavo_summary));
		tabTitles.add(getResources().getString(R.string.pavo_register));

		// Give the SlidingTabLayoutDoctorDetail the ViewPager
		tabLayout = (SlidingTabLayoutDoctorDetail) findViewById(R.id.sliding_tabs);
		tabLayout.setCustomTabColorizer(new SlidingTabColorListener(this));
		tabLayout.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_left) {
			this.finish();
		} else if (v.getId() == R.id.btn_makesure) {//确定
			// Confirm is ignored until a time list with results exists; the picker's current value
			// then selects the slot.
			if (resourceTimeList != null && resourceTimeList.getResults() != null) {
				selectedIndex = numberPicker.getValue();
				this.goToReserve();
			}
		} else if (v.getId() == R.id.btn_cancel) {//取消
			hideReserveConfirm();
		}
	}

	public void initReserve(DoctorResourceList.Results resource) {
		// Two login checks run. Without a login the user is sent to login through UserManager, and
		// a logged-in state with no account opens the login screen through ActivityLauncher.
		if (!UserManager.isLogin(getApplicationContext())) {
			UserManager.gotoLoginActivity(getApplicationContext());
		} else {
			this.selectedResource = resource;
			if (this.selectedResource == null) {
				// A null resource is only logged, so no dialog or request follows.
				LogUtils.e("DoctorDetailActivity.initReserve. doctorResource==null");
			} else if (UserManager.getAccount(this) == null) {
				ActivityLauncher.startLoginActivity(this);
			} else {
				// The waiting dialog is shown before the request so that it covers the time-list
				// round trip.
				waitingDialog = DialogUtil.showWaitingDialog(this, null, null, true, new DialogCancelListener(this));
				requestTimeList();
			}
		}
	}

	/**
	 * 获取时间列表
	 */
	private void requestTimeList() {
		LogUtils.d("DoctorDetailActivity.getTimeList(). ");

		// Clearing the previous list first stops a confirm press from using slots that belong to
		// an earlier resource while this request is pending.
		resourceTimeList = null;
		String requestUrl = UrlManager.getInstance().getBaseUrl().doctorResourceTimeListUrl;
		
		// All six fields go in the JSON body of the POST; the numeric ids are sent as decimal
		// strings, so doctorId 1024 becomes "1024".
		Map<String, String> params = new HashMap<String, String>();
		params.put("hospId", Long.toString(doctorInfo.hospId));
		params.put("departmentId", Long.toString(doctorInfo.departmentId));
		params.put("doctorId", Long.toString(doctorInfo.doctorId));
		params.put("resourceDate", selectedResource.getResourceDate());
		params.put("ampm", selectedResource.getAmpm());
		params.put("agentId", selectedResource.getAgentId());
		
		RequestParams<DoctorResourceTimeList> requestParams = new RequestParams<DoctorResourceTimeList>();
		requestParams.setJsonParams(new JSONObject(params));
		RequestManager.getInstance().doRequest(Method.POST, requestUrl, requestParams, new TimeListCallback(this));
	}


	/**
	 * 转到预约确认
	 */
	final void goToReserve() {
		LogUtils.d("DoctorDetailActivity.getDefaultPatient(). ");
		// A dialog that is missing or still showing is replaced by one whose cancel goes to
		// PopupCancelListener; an existing dialog that is already hidden is left as it is.
		if (waitingDialog == null || waitingDialog.isShowing()) {
			dismissWaitingDialog();
			waitingDialog = DialogUtil.showWaitingDialog(this, null, null, true, new PopupCancelListener(this));
		}
		LogUtils.d("DoctorDetailActivity.getDefaultPatient(). 已获取就诊人");

		Intent intent = new Intent(getApplicationContext(), ReserveConfirmActivity.class);
		Bundle bundle = new Bundle();
		// resource_type 2 sends the slot at selectedIndex when the time list has entries;
		// otherwise resource_type 1 sends the whole selected resource.
		if (resourceTimeList != null && resourceTimeList.getResults() != null && resourceTimeList.getResults().size() > 0) {
			bundle.putInt("resource_type", 2);
			bundle.putSerializable("key_doctor_resource_time_list", (Serializable) resourceTimeList.getResults().get(selectedIndex));
		} else {
			bundle.putInt("resource_type", 1);
			bundle.putSerializable("key_doctor_resource", selectedResource);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 显示预约确认<br>
	 */
	final void showReserveConfirm() {
		this.showBackBlack();
		if (slideUpAnim == null) {
			// Moves the panel up from one full height below to where it is laid out; the animation
			// is created once and reused.
			slideUpAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		}
		slideUpAnim.setDuration(500);
		reserveConfirmLayout.startAnimation(slideUpAnim);
	}

	/**
	 * 隐藏预约确认<br>
	 */
	public void hideReserveConfirm() {
		this.hideBackBlack();
		if (slideDownAnim == null) {
			// The reverse slide, from the laid-out position down by one full height.
			slideDownAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		}
		slideDownAnim.setDuration(500);
		reserveConfirmLayout.startAnimation(slideDownAnim);
	}

	/**
	 * 显示阴影层<br>
	 */
	public void showBackBlack() {
		if (fadeInAnim == null) {
			fadeInAnim = new AlphaAnimation(0f, 1f);
			// The listener is attached only when the animation is first created, so every later
			// fade-in shares it.
			fadeInAnim.setAnimationListener(new ShadowShowAnimationListener(this));
		}
		fadeInAnim.setDuration(500);
		backgroundView.startAnimation(fadeInAnim);
	}

	/**
	 * 隐藏阴影层<br>
	 */
	public void hideBackBlack() {
		if (fadeOutAnim == null) {
			fadeOutAnim = new AlphaAnimation(1f, 0f);
			fadeOutAnim.setAnimationListener(new ShadowHideAnimationListener(this));
		}
		fadeOutAnim.setDuration(500);
		backgroundView.startAnimation(fadeOutAnim);
	}

	/**
	 * 隐藏进度条
	 */
	final void dismissWaitingDialog() {
		// Does nothing when no dialog exists or when it is already hidden.
		if (this.waitingDialog != null && this.waitingDialog.isShowing()) this.waitingDialog.dismiss();
	}

	/**
	 * ViewPager适配器
	 */
	private class DoctorPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;

		public DoctorPagerAdapter(FragmentManager fm, ArrayList<Fragment> fs) {
			super(fm);
			this.fragments = fs;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat each page as changed whenever the adapter is
			// notified, so the pages are instantiated again.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles.get(position);
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		LogUtils.d(getClass().getName() + ".onAttachFragment()");
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onResume() {
		LogUtils.d(getClass().getName() + ".onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() {
		LogUtils.d(getClass().getName() + ".onPause()");
		super.onPause();
	}

	@Override
	protected void onResumeFragments() {
		LogUtils.d(getClass().getName() + ".onResumeFragments()");
		super.onResumeFragments();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 with RESULT_OK resumes the booking by calling goToReserve again with the
		// stored resource and time list.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			this.goToReserve();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is always consumed: it closes the confirm panel when that panel is visible, and
		// otherwise finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (reserveConfirmLayout.getVisibility() == View.VISIBLE) {//拦截返回按钮之后，处理本地逻辑
				hideReserveConfirm();
			} else {
				this.finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving the activity's window.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		super.onDestroy();
	}
}
