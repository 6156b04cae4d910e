/*
 * Submit handler that passes QuestionView7Fragment's buildRequestParams output straight to
 * checkQuestion on the fragment's checkActivity, with no validity check.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView7CheckListener
    implements View.OnClickListener
{
    final QuestionView7Fragment host;

    QuestionView7CheckListener(QuestionView7Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onClick(View view)
    {
        host.checkActivity.checkQuestion(host.buildRequestParams());
    }
}
