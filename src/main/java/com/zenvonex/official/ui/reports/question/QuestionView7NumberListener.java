/*
 * Forwards each NumberInputView input-state change to QuestionView7Fragment.updateSubmitButton, so
 * the submit button follows the enable flag the number input reports.
 */
package com.zenvonex.official.ui.reports.question;

import com.zenvonex.official.view.NumberInputView;

class QuestionView7NumberListener
    implements NumberInputView.InputStateListener
{
    final QuestionView7Fragment host;

    QuestionView7NumberListener(QuestionView7Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void btnEnable(boolean enable)
    {
        host.updateSubmitButton(enable);
    }
}
