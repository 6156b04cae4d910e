package com.zenvonex.official.ui.evaluation;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvonex.official.R;
import com.zenvonex.official.util.StringUtil;

/**
 * @ClassName: CheckTextWatcher
 * @Description: 检查文本编辑监听器
 */
class CheckTextWatcher implements TextWatcher {

    final EvaluationCheckActivity activity;

    CheckTextWatcher(EvaluationCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Runs after every edit. Empty text gives a gray button and hasAppended false. Any text gives an
     * orange button and true, so the flag always matches the current content.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtil.isEmpty(s.toString())) {
            activity.nextButton
                    .setBackgroundResource(R.drawable.btn_gray_round_rectangle);
            activity.hasAppended = false;
        } else {
            activity.nextButton
                    .setBackgroundResource(R.drawable.btn_orange_round_rectangle);
            activity.hasAppended = true;
        }
    }

}
