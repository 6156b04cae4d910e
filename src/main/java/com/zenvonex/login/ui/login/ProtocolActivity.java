/*
 * Shows one of two fixed texts with a matching title. The intent extra "type" equal to 2 selects
 * the privacy text; any other value, including a missing key (default 0), selects the protocol
 * text.
 */
package com.zenvonex.login.ui.login;

import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.login.R;

public class ProtocolActivity extends BasicBaseActivity {
    private TextView noteText;


    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_protocol;
    }

    @Override
    protected void findViews() {
        noteText = (TextView) findViewById(R.id.tvNote);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

        // getExtras returns null when the intent carries no extras, so the caller must put at
        // least one extra or this line throws NullPointerException.
        int type = getIntent().getExtras().getInt("type", 0);
        if (type == 2) {
            titleBar.setTitle(R.string.login_register_privacy_title);
            noteText.setText(getString(R.string.login_register_privacy_txt));
        } else {
            titleBar.setTitle(R.string.login_register_protocol_title);
            noteText.setText(getString(R.string.login_register_protocol_txt));
        }

    }
}
