/*
 * Click listener that closes the fragment's tip dialog.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.view.View;

class IndividalDismissTipClickListener implements android.view.View.OnClickListener {
    final IndividalExamineFragment fragment;

    IndividalDismissTipClickListener(IndividalExamineFragment individalexaminefragment) {
        fragment = individalexaminefragment;
    }

    @Override
    public void onClick(View view) {
        // hide() keeps the dialog object, so the fragment can show the same dialog again.
        fragment.tipDialog.hide();
    }
}
