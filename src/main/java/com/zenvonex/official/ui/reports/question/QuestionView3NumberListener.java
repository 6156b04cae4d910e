/*
 * Forwards each NumberInputView input-state change to QuestionView3Fragment.updateSubmitButton, so
 * the submit button follows the enable flag the number input reports.
 */
package com.zenvonex.official.ui.reports.question;

import com.zenvonex.official.view.NumberInputView;

class QuestionView3NumberListener
    implements NumberInputView.InputStateListener
{
    final QuestionView3Fragment host;

    QuestionView3NumberListener(QuestionView3Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void btnEnable(boolean enable)
    {
        host.updateSubmitButton(enable);
    }
}
