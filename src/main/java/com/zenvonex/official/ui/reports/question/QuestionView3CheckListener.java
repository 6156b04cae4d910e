/*
 * Submit handler that passes QuestionView3Fragment's buildParams output straight to checkQuestion
 * on the fragment's checkActivity, with no validity check first.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView3CheckListener
    implements View.OnClickListener
{
    final QuestionView3Fragment host;

    QuestionView3CheckListener(QuestionView3Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onClick(View view)
    {
        host.checkActivity.checkQuestion(host.buildParams());
    }
}
