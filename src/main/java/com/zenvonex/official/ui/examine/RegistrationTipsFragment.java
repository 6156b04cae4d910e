/*
 * Fragment that displays the static examine registration tips layout. It inflates its view once
 * and returns that cached view on later calls. It keeps a reference to its host when the host is
 * an ExamineActivity.
 */
package com.zenvonex.official.ui.examine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.base.BaseFragment;

/**
 * 注意事项
 */
public class RegistrationTipsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cached root view, so the layout is inflated only once for each fragment instance.
     */
    private View rootView = null;

    private ExamineActivity activity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not an ExamineActivity the cast throws, the stack trace is printed,
            // and activity stays null.
            activity = (ExamineActivity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null)
        {
            // attachToRoot is false because the container adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_examine_registration_tips, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void onActionFinish(Object params){

    }
}
