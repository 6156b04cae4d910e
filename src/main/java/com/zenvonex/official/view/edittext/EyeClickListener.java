/*
 * Toggle for the eye icon. It maps the field's title string id to an encoding type, switches the
 * field between plainText and its encoded form, and swaps the icon.
 */
package com.zenvonex.official.view.edittext;

import android.view.View;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;

class EyeClickListener implements View.OnClickListener {
    final EditTextEncryptionView view;
    final int type;

    EyeClickListener(EditTextEncryptionView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        int codeType = -1;
        // Name, phone and ID-number titles map to 0, 1 and 2; any other title leaves -1.
        switch (type) {
            case R.string.contact_info_edit_name_titile:
                codeType = 0;
                break;
            case R.string.contact_info_edit_phone_titile:
                codeType = 1;
                break;
            case R.string.contact_info_edit_idnumber_titile:
                codeType = 2;
                break;
        }
        // Both branches rebuild the text from plainText, so anything typed into the field is
        // replaced by the stored value.
        if (view.encrypted) {
            view.eyeIcon.setImageResource(R.drawable.icon_eye_open);
            view.contentEdit.setText(view.plainText);
        } else {
            view.eyeIcon.setImageResource(R.drawable.icon_eye_close);
            view.contentEdit.setText(DeviceInfo.getEncryptionStr(view.plainText, codeType));
        }
        view.encrypted = !view.encrypted;
    }
}
