/*
 * Submit handler that passes QuestionView4Fragment's buildParams output straight to checkQuestion
 * on the fragment's checkActivity, with no validity check first.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView4CheckListener
    implements View.OnClickListener
{
    final QuestionView4Fragment host;

    QuestionView4CheckListener(QuestionView4Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onClick(View view)
    {
        host.checkActivity.checkQuestion(host.buildParams());
    }
}
