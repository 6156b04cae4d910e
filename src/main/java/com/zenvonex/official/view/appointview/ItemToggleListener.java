/*
 * Toggles the row's checkbox when the name is tapped; the change fires the checkbox's current
 * listener just as a direct tap would.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

class ItemToggleListener implements View.OnClickListener {
    private final AddPkgItemLayout layout;

    ItemToggleListener(AddPkgItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.checkBox.setChecked(!layout.checkBox.isChecked());
    }
}
