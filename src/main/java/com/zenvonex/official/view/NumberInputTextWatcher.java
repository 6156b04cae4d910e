/*
 * Mirrors an input's text into a row of single-character views, one character per view, and
 * enables the listener's button only when every slot is filled. The final character is shown in
 * upper case.
 */
package com.zenvonex.official.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class NumberInputTextWatcher implements TextWatcher {

    final NumberInputView inputView;

    NumberInputTextWatcher(NumberInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // 先把数字清空
        if (content.length() < inputView.digitViews.size()) {
            // 把当前位及之后各位的View数据清空
            for (int i = content.length(); i < inputView.digitViews.size(); i++) {
                inputView.digitViews.get(i).setText("");
            }
        }
        // 更改输入的相应数字（第content.length()中数字）
        for (int i = 0; i < content.length(); i++) {
            inputView.digitViews.get(i).setText(content.substring(i, i + 1));
            // The last slot is overwritten with its upper-case form.
            if (i == inputView.digitViews.size() - 1){
                inputView.digitViews.get(i).setText(content.substring(i, i + 1).toUpperCase());
            }
        }
        if (inputView.listener != null) {
            // Only an exact length match enables the button; any shorter text disables it.
            if (content.length() == inputView.digitViews.size()) {
                inputView.listener.btnEnable(true);
            } else {
                inputView.listener.btnEnable(false);
            }
        }
    }
}
