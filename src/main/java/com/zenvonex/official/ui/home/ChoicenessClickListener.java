/*
 * Opens the appointment screen for one recommended physical-exam product. It copies the product's
 * params, name and price into a DentistryInfo passed as a serializable extra, after logging an
 * analytics event keyed by the product's per-category index.
 */
package com.zenvonex.official.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.config.CacheKeys;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.product.tijian.AppointTijianProductActivity;
import com.umeng.analytics.MobclickAgent;

class ChoicenessClickListener implements View.OnClickListener {

	final ChoicenessFragment owner;
	ChoicenessClickListener(ChoicenessFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(owner.getContext(), String.format(CacheKeys.homeRecommendPhysicalKey, owner.product.index));
		DentistryInfo info = new DentistryInfo();
		// The product's params value becomes the productCode that the appointment screen receives.
		info.productCode = owner.product.params;
		info.productName = owner.product.name;
		info.productPrice = owner.product.price;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("dentistryInfo", info);
		intent.putExtras(bundle);
		intent.setClass(owner.getContext(), AppointTijianProductActivity.class);
		owner.startActivity(intent);
	}
}
