/*
 * Closes the adapter's shared tip dialog with hide(), so that showTip can show the same dialog
 * again.
 */
package com.zenvonex.official.adapter;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final ServiceCardAdapter adapter;


    DialogCloseListener(ServiceCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.tipDialog.hide();
    }
}
