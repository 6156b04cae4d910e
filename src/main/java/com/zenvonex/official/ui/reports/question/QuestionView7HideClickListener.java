/*
 * Handles a click by hiding the question-seven fragment's selectDialog; it does not dismiss it or
 * touch the fragment's lists.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

/** 问卷7 选择框隐藏 */
class QuestionView7HideClickListener implements View.OnClickListener {
    final QuestionView7Fragment fragment;

    QuestionView7HideClickListener(QuestionView7Fragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.selectDialog.hide();
    }

}
