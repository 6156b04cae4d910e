/*
 * Screen hosted by ForgetPasswordActivity whose only button finishes that activity, ending it and
 * returning to whatever sits beneath it on the back stack.
 */
package com.zenvonex.official.ui.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.base.BaseFragment;
import com.zenvonex.official.ui.login.ForgetPasswordActivity;

public class ForgetPwdFifthFragment extends BaseFragment implements View.OnClickListener {
    private ForgetPasswordActivity activity;
    private View rootView;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host of another type leaves activity null after the cast's trace is printed.
            this.activity = ((ForgetPasswordActivity) activity);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and cached; the button listener is attached only on that first pass.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_forget_pwd_fifth, container, false);
            ((Button) this.rootView.findViewById(R.id.forget_pwd_four_next)).setOnClickListener(this);
        }
        return this.rootView;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd_four_next:
                // The button's id is forget_pwd_four_next even in this layout; any other view id
                // falls through and does nothing.
                this.activity.finish();
                return;
        }
    }
}
