/*
 * Forwards each NumberInputView input-state change to QuestionView4Fragment.updateSubmitButton, so
 * the submit button follows the enable flag the number input reports.
 */
package com.zenvonex.official.ui.reports.question;

import com.zenvonex.official.view.NumberInputView;

class QuestionView4NumberListener
    implements NumberInputView.InputStateListener
{
    final QuestionView4Fragment host;

    QuestionView4NumberListener(QuestionView4Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void btnEnable(boolean enable)
    {
        host.updateSubmitButton(enable);
    }
}
