/*
 * Opens a hospital activity's detail page in AdvertH5Activity when its row is tapped; a null item
 * is ignored.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.entity.ActivityListItemNew;
import com.zenvonex.official.ui.AdvertH5Activity;

class HospitalActivityClickListener implements View.OnClickListener {
  final HospitalActivityAdapter adapter;
  final ActivityListItemNew item;

  HospitalActivityClickListener(HospitalActivityAdapter adapter, ActivityListItemNew alin) {
    this.adapter = adapter;
    item = alin;
  }

  @Override
  public void onClick(View v) {
    if(item != null){

      Intent intent = new Intent(adapter.context, AdvertH5Activity.class);
      // activityDetailUrl serves as a String.format template that is filled with the activity id.
      intent.putExtra("avertEvent",String.format(UrlManager.getInstance().getBaseUrl().activityDetailUrl,item.getActivityId()));
      intent.putExtra("img", item.getThumbImage());
      intent.putExtra("from", 1);
      adapter.context.startActivity(intent);
    }
  }
}
