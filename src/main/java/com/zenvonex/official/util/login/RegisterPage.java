/*
 * Shows a third-party user's name and a register button. The platform name and callback are
 * static, so setPlatform and setOnLoginListener must be called before launch and apply to every
 * instance. onCreate builds the whole layout in code, and a click hands userInfo to the callback.
 */
package com.zenvonex.official.util.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import java.io.File;

/**
 * 第三方平台授权后的注册页：显示平台用户的头像和名称，点击注册把用户信息交给LoginCallback.onRegister。
 * 平台名和回调由ThirdPartyLogin在启动前通过静态方法设置。
 */
public class RegisterPage extends Activity implements View.OnClickListener {
    private static LoginCallback loginListener;
    private static String platform;

    /**
     * Only the user name is filled in here before userInfo is passed to onRegister.
     */
    UserInfo userInfo = new UserInfo();
    /** 头像的本地保存路径 */
    String iconPath;
    ImageView ivUserIcon;

    public static void setOnLoginListener(LoginCallback listener) {
        loginListener = listener;
    }

    public static void setPlatform(String platformName) {
        platform = platformName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iconPath = new File(getCacheDir(), "third_party_icon.jpg").getPath();
        // The name comes from the ShareSDK platform record found by the static platform name.
        userInfo.setUserName(ShareSDK.getPlatform(platform).getDb().getUserName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // This converts 16 dp to pixels: at density 2.0 it gives 32 px of padding on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        ivUserIcon = new ImageView(this);
        ivUserIcon.setBackgroundColor(0xFFCCCCCC);
        // This converts 64 dp to pixels: at density 2.0 the icon is 128 by 128 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        root.addView(ivUserIcon, new LinearLayout.LayoutParams(size, size));

        TextView nameText = new TextView(this);
        nameText.setText(userInfo.getUserName());
        nameText.setTextSize(16);
        root.addView(nameText);

        Button registerButton = new Button(this);
        registerButton.setText("注册");
        registerButton.setOnClickListener(this);
        root.addView(registerButton);

        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // The page closes only when onRegister returns true. A false result or a null listener
        // leaves it open for another try.
        if (loginListener != null && loginListener.onRegister(userInfo)) {
            finish();
        }
    }
}
