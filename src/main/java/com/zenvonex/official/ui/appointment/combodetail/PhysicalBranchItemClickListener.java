/*
 * Receives branch item clicks from a BranchDialog for the physical-exam combo detail activity. It
 * holds the activity reference, but its handler performs no action.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.view.View;
import com.zenvonex.official.view.BranchDialog;

class PhysicalBranchItemClickListener implements BranchDialog.BranchItemClickListener {

    final ProductPhysicalComboDetailActivity activity;

    PhysicalBranchItemClickListener(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void OnBranchItemClick(BranchDialog dialog, View view) {
    }
}
