/*
 * Settings screen for choosing the server URL type. It shows AppSettings.lastUrl and the JPush
 * registration ID in two editable fields and checks the radio button that matches
 * AppConfig.urlType. UrlRadioCheckedListener reacts to selection changes, and BaseUrlClickListener
 * handles the show button.
 */
package com.zenvonex.official.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenvonex.basic.config.AppConfig;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.settings.AppSettings;

public class UrlSettingActivity extends BasicBaseActivity {

    @Override protected int getLayoutId() {
        return R.layout.activity_url_setting;
    }

    @Override protected void findViews() {
        rgUrl = (RadioGroup) findViewById(R.id.rgUrl);
        rbTest = (RadioButton) findViewById(R.id.rbTest);
        rbPrivate = (RadioButton) findViewById(R.id.rbPrivate);
        rbUat = (RadioButton) findViewById(R.id.rbUat);
        rbPre = (RadioButton) findViewById(R.id.rbPre);
        rbRelease = (RadioButton) findViewById(R.id.rbRelease);
        btnShow = (Button) findViewById(R.id.btnShow);
        tvShow = (TextView) findViewById(R.id.tvShow);
        etToken = (EditText) findViewById(R.id.etToken);
        etJpush = (EditText) findViewById(R.id.etJpush);
    }

    @Override protected void initListeners() {
        rgUrl.setOnCheckedChangeListener(new UrlRadioCheckedListener(this));
        btnShow.setOnClickListener(new BaseUrlClickListener(this));
    }

    @Override protected void initData() {
        String jpushId = JPushInterface.getRegistrationID(this);
        LogUtils.e("getRegistrationID >>>>> " + jpushId);
        // Each field is filled only when its value is non-empty; otherwise it keeps the content
        // from its layout.
        if (!StringUtils.isEmpty(AppSettings.lastUrl)) {
            etToken.setText(AppSettings.lastUrl);
        }
        if (!StringUtils.isEmpty(jpushId)) {
            etJpush.setText(jpushId);
        }

        // Mapping: 2 checks rbPrivate, 3 rbUat, 4 rbPre and 5 rbRelease, and any other value
        // checks rbTest. If the checked-change listener is already registered when this runs,
        // checking a button here fires it.
        switch (AppConfig.urlType) {
        case 2:
            rbPrivate.setChecked(true);
            break;
        case 3:
            rbUat.setChecked(true);
            break;
        case 4:
            rbPre.setChecked(true);
            break;
        case 5:
            rbRelease.setChecked(true);
            break;
        default:
            rbTest.setChecked(true);
            break;
        }
    }

    private RadioGroup rgUrl;
    private RadioButton rbTest, rbPrivate, rbUat, rbPre, rbRelease;
    private EditText etToken, etJpush;
    private Button btnShow;
    /**
     * Package-private, unlike the other views, so other classes in this package can reach it.
     */
    TextView tvShow;

}
