/*
 * Submit handler for QuestionView2Fragment that sends the fragment's buildParams output to
 * checkQuestion only when its isValid check passes.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView2CheckListener
    implements View.OnClickListener
{
    final QuestionView2Fragment host;

    QuestionView2CheckListener(QuestionView2Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if(host.isValid())
            host.checkActivity.checkQuestion(host.buildParams());
    }
}
