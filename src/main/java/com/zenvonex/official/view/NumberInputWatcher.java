/*
 * Copies a digit entry's text into NumberInputView's row of single-character views, one character
 * per view, and tells an optional listener whether every position is filled.
 */
package com.zenvonex.official.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 数字输入框内容监听, 逐位显示输入内容
 */
class NumberInputWatcher implements TextWatcher {
	
    final NumberInputView numberInputView;

    NumberInputWatcher(NumberInputView numberinputview) {
        numberInputView = numberinputview;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // After a deletion the view just past the new end is blanked; with six views and text
        // "12a", views 0 to 2 get characters and view 3 is cleared.
        if (s.length() < numberInputView.digitViews.size())
            numberInputView.digitViews.get(s.length()).setText("");
        for (int i = 0; i < s.length(); i++) {
            numberInputView.digitViews.get(i).setText(s.substring(i, i + 1));
            if (i == -1 + numberInputView.digitViews.size())
                numberInputView.digitViews.get(i).setText(s.substring(i, i + 1).toUpperCase());
        }

        // Enabled only when text length equals the view count, e.g. 6 of 6.
        if (numberInputView.listener != null)
            if (s.length() == numberInputView.digitViews.size())
                numberInputView.listener.btnEnable(true);
            else
                numberInputView.listener.btnEnable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
