/*
 * Settings screen that routes each row tap to feedback, account safety, a manual update check, a
 * URL settings screen or logout. Account safety goes through login first when the user is signed
 * out, and the URL row is shown only when AppConfig.logTag is true. The UpgradeManager is created
 * on the first update tap and reused. onActivityResult hands control back to it after the
 * unknown-sources settings page, and onDestroy finishes it so its callbacks stop touching this
 * activity.
 */
package com.zenvonex.official.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.AppConfig;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.UrlSettingActivity;
import com.zenvonex.official.ui.useraccount.AccountSafetyActivity;

/**
 * 设置页
 */
public class SettingActivity extends BasicBaseActivity implements View.OnClickListener {

    private RelativeLayout feedbackLayout, safeLayout, upgradeLayout;

    private TextView versionText, loginOutText;

    private UpgradeManager upgradeManager;

    private RelativeLayout urlLayout;
    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void findViews() {
        feedbackLayout = (RelativeLayout) findViewById(R.id.rlFeedback);
        safeLayout = (RelativeLayout) findViewById(R.id.rlSafe);
        upgradeLayout = (RelativeLayout) findViewById(R.id.rlUpgrade);
        versionText = (TextView) findViewById(R.id.tvVersion);
        loginOutText = (TextView) findViewById(R.id.rlLoginOut);
        urlLayout = (RelativeLayout) findViewById(R.id.rlUrl);
    }

    @Override
    protected void initData() {
        feedbackLayout.setOnClickListener(this);
        safeLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        loginOutText.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(R.string.setting);
        leftButton.setVisibility(View.VISIBLE);

        // Without AppConfig.logTag the URL row is hidden and never gets a click listener.
        if (!AppConfig.logTag) {
            urlLayout.setVisibility(View.GONE);
        } else {
            urlLayout.setOnClickListener(this);
        }

        // The label is V followed by the manifest versionName, or just V if the package lookup
        // fails.
        StringBuffer sb = new StringBuffer();
        sb.append("V");
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            sb.append(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        versionText.setText(sb.toString());
        // The logout row is hidden for signed-out users, so logout can only be tapped with a
        // stored account.
        if (!UserManager.isLogin(context)) {
            loginOutText.setVisibility(View.GONE);
        }
    }

    /**
     * 调用退出登录接口
     */
    private void logout() {
        // The request carries the stored account's cookie, and method 0 is Volley's GET.
        RequestParams<String> params = new RequestParams<String>();
        params.setCookie(UserManager.getAccount(this).cookie);
        RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().userLogoutUrl,
                params, new LogoutCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 comes from the account-safety login. 10081 and 10082 come from
        // UpgradeManager.openUnknownSourcesSettings, called with true and false respectively.
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功后返回
        if (requestCode == 1001 && resultCode == 12001) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), AccountSafetyActivity.class);
            startActivity(intent);
        } else if ((requestCode == 10081 || requestCode == 10082)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 从“未知来源应用”设置页返回：允许则安装，强制升级未允许则退出
            if (!getPackageManager().canRequestPackageInstalls()) {
                // Refusing with 10082 does nothing more, while 10081 leads to quitApp, which
                // finishes activities and kills the process.
                if (requestCode == 10081) {
                    upgradeManager.quitApp();
                }
            } else {
                // installApp checks the cached APK's MD5 again and downloads anew when it does not
                // match.
                upgradeManager.installApp();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlFeedback:// 意见反馈
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.rlSafe:// 账户安全
                intent = new Intent();
                if (!UserManager.isLogin(getApplicationContext())) {
                    ActivityLauncher.startLoginActivityForResult(this, 1001);
                } else {
                    intent.setClass(getApplicationContext(), AccountSafetyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rlUpgrade:
                // Created once per activity and reused, so repeated taps share one manager, its
                // dialog and its downloads.
                if (upgradeManager == null) {
                    upgradeManager = new UpgradeManager(this);
                }
                // true marks a manual check: a waiting dialog appears and results are reported by
                // toast instead of falling through to the patch check.
                upgradeManager.checkUpdate(true);
                break;
            case R.id.rlUrl:
                openActivity(UrlSettingActivity.class);
                break;
            case R.id.rlLoginOut:
                // logout reads the account cookie while building its request, so it must run
                // before the local login data is deleted.
                logout();
                // 删除本地用户登录数据
                UserManager.localLogout(this);
                // Broadcasts the com.zenvonex.home.back action, then closes the settings screen.
                sendBroadcast(new Intent("com.zenvonex.home.back"));
                finish();
                ToastUtil.show(this, getString(R.string.setting_login_out_toast));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Finishing the manager clears its activity reference, dismisses its dialog and cancels
        // downloads, so late callbacks stop early.
        if (upgradeManager != null) {
            upgradeManager.finish();
        }
    }

}
