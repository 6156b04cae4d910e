/*
 * Hosts three list fragments in one container: service cards, goods and partner hospitals. Only
 * one of them is visible at a time. On a fresh start it adds all three under fixed tags and shows
 * the service list. After recreation it finds them again by those tags instead of adding them. It
 * also sends a tapped combo item to a booking screen chosen by package type, and shows the
 * partner-hospital hint when the service fragment asks for it.
 */
package com.zenvonex.official.ui.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.entity.PmedServiceComboInfo;
import com.zenvonex.official.storage.AppInstallManager;
import com.zenvonex.official.ui.appointment.card.chike.AppointChikeByCardActivity;
import com.zenvonex.official.ui.appointment.card.tijian.AppoinTijianByCardActivity;
import com.zenvonex.official.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约分类页，包含了体检服务、商品体检和合作医院
 * 
 */
public class AppointmentCategoryActivity extends BaseActivity implements  View.OnClickListener,OnComboItemClickListener {

	private ImageButton backButton;
	private LinearLayout contentLayout;
	private RadioGroup categoryGroup; // 分类
	private RelativeLayout tipLayout; //合作医院的提示
    private AppointmentServiceListFragment  serviceFragment;// 体检服务
    private GoodsListFragment goodsFragment; // 商品体检
    private HospitalListFragment hospitalFragment; // 合作医院
	/**
	 * Holds the three fragments in display order. It is rebuilt on each onCreate, and
	 * showFragmentAt indexes into it.
	 */
	private List<Fragment> fragments;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appointment_category;
	}
	
	@Override
	protected void initViews() {
		backButton=(ImageButton)findViewById(R.id.btnLeft);
		categoryGroup = (RadioGroup) findViewById(R.id.rgCagetory);
		contentLayout = (LinearLayout) findViewById(R.id.llContent);
		tipLayout = (RelativeLayout)findViewById(R.id.rlTip);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		// A category change is handled by a separate listener that receives this activity.
		categoryGroup.setOnCheckedChangeListener(new CategoryCheckedChangeListener(this));
		tipLayout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化fragment
		initFragments();
	}
	
	/**
	 * 添加各个fragment，并显示第一个
	 */
	private void initFragments(){
		fragments = new ArrayList<Fragment>();
		FragmentManager fm = getSupportFragmentManager();
		// These tags must match the ones used in the add transaction below. Otherwise restored
		// fragments would stay in place while new copies were added beside them.
		serviceFragment = (AppointmentServiceListFragment) fm.findFragmentByTag("appointment_service_list");
		goodsFragment = (GoodsListFragment) fm.findFragmentByTag("goods_list");
		hospitalFragment = (HospitalListFragment) fm.findFragmentByTag("hospital_list");
		// A restore counts only when all three fragments are found. If any one is missing, all
		// three are created again.
		boolean restored = serviceFragment != null && goodsFragment != null && hospitalFragment != null;
		if (!restored) {
		 // 服务列表
		serviceFragment = new AppointmentServiceListFragment();
		// 商品列表
		goodsFragment = new GoodsListFragment();
		// 合作医院列表
		hospitalFragment = new HospitalListFragment();
		}
		// This order sets the positions that showFragmentAt uses: 0 is the service list, 1 is
		// goods, 2 is hospitals.
		fragments.add(serviceFragment);
		fragments.add(goodsFragment);
		fragments.add(hospitalFragment);
		
		// On a restore nothing is added or shown here, so the show and hide state that the
		// fragment manager restored is kept.
		if (!restored) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.llContent, serviceFragment, "appointment_service_list");
		transaction.add(R.id.llContent, goodsFragment, "goods_list");
		transaction.add(R.id.llContent, hospitalFragment, "hospital_list");
		transaction.commit();
		
		// The add commit and this show/hide commit are queued in order, so the hide calls act on
		// fragments that have already been added.
		showFragmentAt(0);
		}
		
	}
	
	/**
	 * 显示第几个fragment
	 * @param position
	 */
	private void showFragmentAt(int position) {
		// Valid positions are 0 to 2. A value such as 3 or -1 throws instead of silently showing
		// nothing.
		if (position >= fragments.size() || position<0) {
            throw new ArrayIndexOutOfBoundsException("position is out of bounds");
        }
		switchFragment(fragments.get(position), fragments);
	}

	
	/**
	 * 显示fragment，隐藏其他的fragment
	 * @param fragment
	 * @param fragmentList
	 */
	private void switchFragment(Fragment fragment, List<Fragment> fragmentList) {
        // Shows the target and hides every other fragment in the list, all in one transaction, so
        // two fragments are never visible together.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(fragment);
        for (Fragment popup : fragmentList) {
            if (popup != fragment) {
                ft.hide(popup);
            }
        }
        // Allowing state loss lets a switch happen even after the state has been saved, but that
        // switch is then not kept across a restore.
        ft.commitAllowingStateLoss();
    }

	@Override
	public void onClick(View view) {
        switch (view.getId()) {
	        case R.id.btnLeft:
	        	finish();
	            break;
	        case R.id.rlTip: // 隐藏合作医院的提示
				// Tapping the hint hides it on this screen only. Whether it shows again depends on
				// the guide flag that showTip checks.
				tipLayout.setVisibility(View.GONE);
				break;
	        default:
                break;
        }
	}

	@Override
	public void onClickItem(PmedServiceComboInfo pmedServiceComboInfo, String limitTime) {
		// The package type is stored on the account before any navigation. The booking screen gets
		// the combo under "org_info" and the deadline under "end_time".
		UserManager.getAccount(getApplicationContext()).packageType = pmedServiceComboInfo.packagetype;
		Bundle bundle = new Bundle();
		bundle.putSerializable("org_info", pmedServiceComboInfo);
		bundle.putString("end_time", limitTime);
		
		// 按套餐类型进入不同的预约页面
		if(pmedServiceComboInfo.packagetype == 1 ||
				pmedServiceComboInfo.packagetype == 4){
			// Package types 1 and 4 open the check-up booking screen and type 2 opens the other
			// card booking screen. Any other type still stores the package type but opens nothing.
			gotoActivity(AppoinTijianByCardActivity.class,bundle);
		}else if(pmedServiceComboInfo.packagetype == 2){
			gotoActivity(AppointChikeByCardActivity.class,bundle);
		}
	}

	/**
	 * 显示合作医院的提示
	 */
	public void showTip() {
		// 第一次进入显示合作医院的提示
		if(AppInstallManager.getInstance().getAppointGuide(getApplicationContext())){
			// The hint appears only while getAppointGuide returns true, and saveAppointGuide is
			// called right after showing it.
			tipLayout.setVisibility(View.VISIBLE);
			AppInstallManager.getInstance().saveAppointGuide(getApplicationContext());
		}
	}
	
}
