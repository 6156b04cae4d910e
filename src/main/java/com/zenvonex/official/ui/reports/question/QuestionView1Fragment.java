/*
 * Shows the type 1 question layout, whose only wired control is the submit button handled by
 * QuestionView1ClickListener; it loads no data and does nothing on reportsDelete.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;
import android.widget.Button;

import com.zenvonex.official.R;

public class QuestionView1Fragment extends ReportsFindBaseFragment {
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reports_find_question_type_1;
    }

    @Override
    protected void initViews(View view) {
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initListeners() {
        // Needs initViews to have run first, or submitButton is still null here.
        submitButton.setOnClickListener(new QuestionView1ClickListener(this));
    }

    @Override
    protected void initData() {
    }


    @Override
    public void reportsDelete() {

    }


}
