/*
 * Builds its row in code rather than from XML: a horizontal, vertically centered LinearLayout
 * holding an icon and a 15sp name. The icon stays empty until setSelect is called, which switches
 * between the framework's on and off radio-button drawables.
 */
package com.zenvonex.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 账号选择列表的一行：选中状态图标 + 账号名称
 */
public class LoginAccountItem extends LinearLayout {

    /** 选中状态 */
    private ImageView selectImage;

    /** 帐号名称 */
    private TextView accountNameView;

    public LoginAccountItem(Context context) {
        this(context, null);
    }

    public LoginAccountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels for the current screen, e.g. 24 px at density 2.0; the cast
        // truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        selectImage = new ImageView(context);
        addView(selectImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        accountNameView = new TextView(context);
        accountNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Left padding only, spacing the name from the icon by the same 12dp.
        accountNameView.setPadding(padding, 0, 0, 0);
        // Width 0 with weight 1 makes the name take all the space left after the icon.
        addView(accountNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** 设置选中状态 */
    public void setSelect(boolean isSelect) {
        if (isSelect) {
            selectImage.setImageResource(android.R.drawable.radiobutton_on_background);
        } else {
            selectImage.setImageResource(android.R.drawable.radiobutton_off_background);
        }
    }

    /** 设置帐号名称 */
    public void setAccountName(String accountName) {
        accountNameView.setText(accountName);
    }
}
