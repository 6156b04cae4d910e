/*
 * Runs a five-step password recovery flow as fragments in a CustomViewPager, and holds the state
 * those steps share. findViews binds the step indicators for steps two to four and the pager.
 * initListeners then creates the five step fragments in order and installs them through a
 * FragmentListPagerAdapter. The public fields forgetKey, userBindInfos and authTypeInfos are
 * written and read by the step fragments and their request callbacks. For example, the first
 * step's callback stores forgetKey and fills userBindInfos before moving the pager to page 1.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.account.entity.AuthTypeInfo;
import com.zenvonex.basic.account.entity.UserBindInfo;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.view.CustomViewPager;
import com.zenvonex.login.R;
import com.zenvonex.login.ui.login.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordActivity extends BasicBaseActivity {

    /** 忘记密码步骤图标：步骤二 **/
    public ImageView stepTwoIcon;

    /** 忘记密码步骤图标：步骤三 **/
    public ImageView stepThreeIcon;

    /** 忘记密码步骤图标：步骤四 **/
    public ImageView stepFourIcon;

    /** 忘记密码步骤文本：步骤二 **/
    public TextView stepTwoText;

    /** 忘记密码步骤文本：步骤三 **/
    public TextView stepThreeText;

    /** 忘记密码步骤文本：步骤四 **/
    public TextView stepFourText;

    /** 忘记密码View pager **/
    public CustomViewPager viewPager;

    public FragmentListPagerAdapter pagerAdapter;

    /**
     * Key from the first step's reply. Later steps format it into the verify-user, send-code,
     * submit-verify and reset URLs, so it must be set before the pager leaves page 0.
     */
    public String forgetKey;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Accounts returned by the first step. The second step copies this list each time it becomes
     * visible.
     */
    public ArrayList<UserBindInfo> userBindInfos = new ArrayList<>();

    /**
     * Verification methods read by the third step when it becomes visible. An empty list makes
     * that step show its unbind notice.
     */
    public ArrayList<AuthTypeInfo> authTypeInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_forget_password;
    }

    @Override
    protected void findViews() {
        stepTwoIcon = (ImageView) findViewById(R.id.ivForgetPwdSecond);
        stepThreeIcon = (ImageView) findViewById(R.id.ivForgetPwdThird);
        stepFourIcon = (ImageView) findViewById(R.id.ivForgetPwdFourth);
        stepTwoText = (TextView) findViewById(R.id.tvForgetPwdSecond);
        stepThreeText = (TextView) findViewById(R.id.tvForgetPwdThird);
        stepFourText = (TextView) findViewById(R.id.tvForgetPwdFourth);
        viewPager = (CustomViewPager) findViewById(R.id.vpForgetPwd);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        titleBar.setLineInvisible();
        viewPager.setInterceptScroll(true);
        ForgetPwdFirstFragment forgetPwdFirstFragment = new ForgetPwdFirstFragment();
        ForgetPwdSecondFragment forgetPwdSecondFragment = new ForgetPwdSecondFragment();
        ForgetPwdThirdFragment forgetPwdThirdFragment = new ForgetPwdThirdFragment();
        ForgetPwdFourthFragment forgetPwdFourthFragment = new ForgetPwdFourthFragment();
        ForgetPwdFifthFragment forgetPwdFifthFragment = new ForgetPwdFifthFragment();
        // The add order fixes the page indices. setCurrentItem(1) in the first step's callback
        // relies on the second fragment being at index 1.
        fragments.add(forgetPwdFirstFragment);
        fragments.add(forgetPwdSecondFragment);
        fragments.add(forgetPwdThirdFragment);
        fragments.add(forgetPwdFourthFragment);
        fragments.add(forgetPwdFifthFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
    }
}
