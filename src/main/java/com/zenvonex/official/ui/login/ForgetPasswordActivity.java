/*
 * Hosts a five-page password reset flow in a CustomViewPager, one fragment per page. Icons and
 * labels for steps two to four are public fields for other code to update. The fragment list
 * starts empty and is handed to the adapter in initViews. It is filled afterwards in initTitleBar,
 * which ends with notifyDataSetChanged. setInterceptScroll(true) is applied to the pager before
 * the pages are added.
 */
package com.zenvonex.official.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.login.fragment.ForgetPwdFifthFragment;
import com.zenvonex.official.ui.login.fragment.ForgetPwdFirstFragment;
import com.zenvonex.official.ui.login.fragment.ForgetPwdFourthFragment;
import com.zenvonex.official.ui.login.fragment.ForgetPwdSecondFragment;
import com.zenvonex.official.ui.login.fragment.ForgetPwdThirdFragment;
import com.zenvonex.official.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordActivity extends BaseActivity {


    /**
     * This same list object is given to the adapter constructor and then appended to. It is the
     * list the pages are added to.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public CustomViewPager viewPager;//中间编辑界面
    public LoginPagerAdapter pagerAdapter;//页面管理器

    //步骤和标签

    public ImageView secondStepImage;//第二步
    public TextView secondStepText;//第二步标签
    public ImageView thirdStepImage;//第三步
    public TextView thirdStepText;//第三步标签
    public ImageView fourthStepImage;//第四步
    public TextView fourthStepText;//第四步标签

    /**
     * Raw lists that nothing in this class adds to; their contents come from whoever uses these
     * public fields.
     */
    public ArrayList stepItems = new ArrayList();
    public ArrayList stepLabels = new ArrayList();

    public String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {

        //步骤和标签对应控件初始化
        secondStepImage = (ImageView) findViewById(R.id.forget_pwd_second_img);
        thirdStepImage = (ImageView) findViewById(R.id.forget_pwd_third_img);
        fourthStepImage = (ImageView) findViewById(R.id.forget_pwd_four_img);
        secondStepText = (TextView) findViewById(R.id.forget_pwd_second);
        thirdStepText = (TextView) findViewById(R.id.forget_pwd_third);
        fourthStepText = (TextView) findViewById(R.id.forget_pwd_four);

        viewPager = (CustomViewPager) findViewById(R.id.forget_pwd_viewpager);
        // The adapter is built while fragments is still empty; pages are added later in
        // initTitleBar.
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 初始化标题栏和各步骤页面
     */
    private void initTitleBar() {

        titleBar.setTitle(R.string.forget_password);
        leftButton.setVisibility(View.VISIBLE);

        // viewPager and pagerAdapter must already be set by initViews when this runs.
        viewPager.setInterceptScroll(true);
        ForgetPwdFirstFragment firstFragment = new ForgetPwdFirstFragment();
        ForgetPwdSecondFragment secondFragment = new ForgetPwdSecondFragment();
        ForgetPwdThirdFragment thirdFragment = new ForgetPwdThirdFragment();
        ForgetPwdFourthFragment fourthFragment = new ForgetPwdFourthFragment();
        ForgetPwdFifthFragment fifthFragment = new ForgetPwdFifthFragment();

        // The order of the adds sets the page index: the first fragment is page 0 and the fifth is
        // page 4.
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);
        fragments.add(fifthFragment);

        // Called after all five adds so that the adapter is told about the new pages.
        pagerAdapter.notifyDataSetChanged();

    }

}
