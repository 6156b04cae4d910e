/*
 * Click handler that hides QuestionView6Fragment's selectDialog. It leaves the fragment's city and
 * hospital lists unchanged.
 */
package com.zenvonex.official.ui.reports.question;

import android.view.View;

class QuestionView6HideListener
    implements View.OnClickListener
{
    final QuestionView6Fragment host;

    QuestionView6HideListener(QuestionView6Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onClick(View view)
    {
        host.selectDialog.hide();
    }
}
