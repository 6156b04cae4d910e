/*
 * Shows one account row made of a name and a selection marker. setSelect swaps the marker between
 * the checked and normal radio images, and setAccountName sets the text. The row keeps no
 * selection state of its own, so the caller decides which row appears selected.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

public class LoginAccountItem extends LinearLayout {

    // 选中状态
    private ImageView selectImage;
    // 帐号名称
    private TextView accountNameView;

    public LoginAccountItem(Context context) {
        super(context);
        initView(context);
    }

    public LoginAccountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginAccountItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as the attached parent, so the marker and name views become children
     * of this layout.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_account_select, this, true);

        selectImage = (ImageView) rootView.findViewById(R.id.forget_pwd_account_select_img);
        accountNameView = (TextView) rootView.findViewById(R.id.forget_pwd_account_name);
    }

    // 设置选中状态
    public void setSelect(boolean isSelect) {
        if (isSelect) {
            selectImage.setImageResource(R.drawable.radio_question_checked);
        } else {
            selectImage.setImageResource(R.drawable.radio_question_normal);
        }
    }

    // 设置帐号名称
    public void setAccountName(String accountName) {
        accountNameView.setText(accountName);
    }
}
