/*
 * When the field gains focus, hides the eye icon and shows plainText in place of the masked text,
 * cursor at the end; losing focus changes nothing.
 */
package com.zenvonex.official.view.edittext;

import android.view.View;

class EditTextFocusListener implements View.OnFocusChangeListener {
    final EditTextEncryptionView view;

    EditTextFocusListener(EditTextEncryptionView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.eyeIcon.setVisibility(View.GONE);
            // After this, getText returns the edited field text unless it still contains a '*'.
            view.contentEdit.setText(view.plainText);
            view.contentEdit.setSelection(view.plainText.length());
        }
    }
}
