/*
 * Opens the detail screen for one recommended product when its row is tapped. The target activity
 * is chosen from the product's category, and the whole DentistryInfo is passed under the
 * "dentistry_info" key. It reaches a Context through the activity of the owning
 * BackupRecommendListCallback.
 */
package com.zenvonex.official.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductGeneComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;

class BackupRecommendItemClickListener implements View.OnClickListener {
	final BackupRecommendListCallback owner;
	final DentistryInfo info;

	BackupRecommendItemClickListener(BackupRecommendListCallback callback, DentistryInfo info) {
		this.owner = callback;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("dentistry_info", info);
		Intent intent = new Intent();
		// Categories 5 and 6 both open ProductPhysicalComboDetailActivity, 0 opens the dentistry
		// detail and 7 the gene detail.
		if (info.productCategory == 5) {
			intent.setClass(owner.activity.context, ProductPhysicalComboDetailActivity.class);
		} else if (info.productCategory == 0) {
			intent.setClass(owner.activity.context, ProductDentistryComboDetailActivity.class);
		} else if (info.productCategory == 6) {
			intent.setClass(owner.activity.context, ProductPhysicalComboDetailActivity.class);
		} else if (info.productCategory == 7) {
			intent.setClass(owner.activity.context, ProductGeneComboDetailActivity.class);
		} else {
			// Any other category, for example 3, returns before anything is started, so the tap
			// does nothing.
			return;
		}
		intent.putExtras(bundle);
		owner.activity.context.startActivity(intent);
	}
}
