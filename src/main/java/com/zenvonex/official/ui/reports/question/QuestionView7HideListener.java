/*
 * Click handler that hides QuestionView7Fragment's selectDialog. It leaves the fragment's city and
 * hospital lists unchanged.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView7HideListener
    implements View.OnClickListener
{
    final QuestionView7Fragment host;

    QuestionView7HideListener(QuestionView7Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onClick(View view)
    {
        host.selectDialog.hide();
    }
}
