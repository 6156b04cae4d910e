/*
 * Submit handler that passes QuestionView6Fragment's buildRequestParams output straight to
 * checkQuestion on the fragment's checkActivity, with no validity check.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView6CheckListener
    implements View.OnClickListener
{
    final QuestionView6Fragment host;

    QuestionView6CheckListener(QuestionView6Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onClick(View view)
    {
        host.checkActivity.checkQuestion(host.buildRequestParams());
    }
}
