/*
 * Handles a click by hiding the question-six fragment's selectDialog; it does not dismiss it or
 * touch the fragment's lists.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

/** 问卷6 选择框隐藏 */
class QuestionView6HideClickListener implements View.OnClickListener {
    final QuestionView6Fragment fragment;

    QuestionView6HideClickListener(QuestionView6Fragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.selectDialog.hide();
    }

}
