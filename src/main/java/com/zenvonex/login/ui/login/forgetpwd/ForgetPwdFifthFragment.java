/*
 * Final page of the recovery flow: its only action is a next button that closes the host activity.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.login.R;

public class ForgetPwdFifthFragment extends BaseFragment implements View.OnClickListener{

    private Button nextButton;

    private ForgetPasswordActivity hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is kept so onClick can finish the whole recovery activity, not just this
            // page.
            hostActivity = (ForgetPasswordActivity) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_forget_pwd_fifth;
    }

    @Override
    protected void findViews(View view) {
        nextButton = (Button) view.findViewById(R.id.btnNext);
    }

    @Override
    protected void initData() {
        // The listener is attached here, after findViews has bound nextButton.
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnNext) {
            hostActivity.finish();
        }
    }
}
