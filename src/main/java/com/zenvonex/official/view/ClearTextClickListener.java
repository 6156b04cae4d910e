/*
 * Click handler that empties the input field of the ClearEditText it was built with.
 */
package com.zenvonex.official.view;

import android.view.View;

/**
 * 清空输入框点击监听
 */
class ClearTextClickListener implements View.OnClickListener {
	
    final ClearEditText clearEditText;

    ClearTextClickListener(ClearEditText editText) {
        clearEditText = editText;
    }

    @Override
    public void onClick(View view)
    {
        clearEditText.inputEditText.setText("");
    }
}
