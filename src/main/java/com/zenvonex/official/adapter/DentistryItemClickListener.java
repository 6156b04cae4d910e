/*
 * Opens the detail screen for a tapped product row. The activity is chosen by productCategory, and
 * the whole DentistryInfo is passed as a serializable extra.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductGeneComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductVaccineComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductWatsonComboDetailActivity;
import com.umeng.analytics.MobclickAgent;

class DentistryItemClickListener implements View.OnClickListener {
  final DentistryAdapter adapter;
  final DentistryInfo info;

  DentistryItemClickListener(DentistryAdapter adapter, DentistryInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public void onClick(View view) {
      // 888 is the category that DentistryAdapter.createEmptyList gives its filler row, so a tap
      // on the filler does nothing.
      if(info.productCategory == 888){
          return;
      }
    Bundle bundle = new Bundle();
    bundle.putSerializable("dentistry_info", info);
    Intent intent = new Intent();
    // Categories 5, 6 and 14 all open ProductPhysicalComboDetailActivity but log different events.
    // 7 and 15 open ProductGeneComboDetailActivity, and 13 logs no event.
    if (info.productCategory == 5) {
      MobclickAgent.onEvent(adapter.context, "sale_tijian_package");
      intent.setClass(adapter.context, ProductPhysicalComboDetailActivity.class);
    } else if (info.productCategory == 0) {
      MobclickAgent.onEvent(adapter.context, "sale_chike_package");
      intent.setClass(adapter.context, ProductDentistryComboDetailActivity.class);
    } else if (info.productCategory == 6 || info.productCategory == 14) {
      MobclickAgent.onEvent(adapter.context, "sale_gen_package");
      intent.setClass(adapter.context, ProductPhysicalComboDetailActivity.class);
    } else if (info.productCategory == 7 || info.productCategory == 15) {
      MobclickAgent.onEvent(adapter.context, "sale_gen_package");
      intent.setClass(adapter.context, ProductGeneComboDetailActivity.class);
    } else if (info.productCategory == 13) {
      intent.setClass(adapter.context, ProductVaccineComboDetailActivity.class);
    } else if (info.productCategory == 11) {
      MobclickAgent.onEvent(adapter.context, "sale_good_list");
      intent.setClass(adapter.context, ProductWatsonComboDetailActivity.class);
    } else {
      // Any other category returns here, with no event and no activity started.
      return;
    }

    // The product is carried under the key dentistry_info.
    intent.putExtras(bundle);
    adapter.context.startActivity(intent);


  }
}
