/*
 * Handles a tap on a banner row of DentistryAdapter, acting on the product code of the item at the
 * stored position. An empty code logs an event and opens IndividalExamineActivity, or the login
 * screen when logged out. Code "1" or "2" switches the selling fragment's pager, and "3" opens an
 * H5 page.
 */
package com.zenvonex.official.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.appointment.individuation.IndividalExamineActivity;
import com.umeng.analytics.MobclickAgent;

class BannerClickListener implements View.OnClickListener {
  final DentistryAdapter adapter;
  final int position;

  BannerClickListener(DentistryAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    // The item is looked up when the tap happens, so position indexes the adapter's list as it
    // stands then, not as it was when the row was bound.
    if (StringUtils.isEmpty(adapter.data.get(position).productCode)) {//产品编码为空
      MobclickAgent.onEvent(adapter.context, "gxhtijian_banner");
      if (!UserManager.isLogin(adapter.context)) {//未登录
        // The cast requires the adapter's context to be an Activity, which receives the login
        // result under request code 10001.
        ActivityLauncher.startLoginActivityForResult(
            (Activity) adapter.context, 10001);
      } else {//已登录
        intent.setClass(
            adapter.context,
            IndividalExamineActivity.class);
        adapter.context.startActivity(intent);
      }

    } else {//产品编码为 1-3
      MobclickAgent.onEvent(adapter.context, "sale_advb");
      // A code other than "1", "2" or "3" only records the analytics event above.
      if (adapter.data.get(position).productCode.equals("1")) {
        adapter.sellingFragment.setSvpCurrent(0);
      } else if (adapter.data.get(position).productCode.equals("2")) {
        adapter.sellingFragment.setSvpCurrent(6);
      } else if (adapter.data.get(position).productCode.equals("3")) {

        intent.setClass(adapter.context, AdvertH5Activity.class);
        intent.putExtra("avertEvent", adapter.data.get(position).productNewImage);
        intent.putExtra("from", 55);
        adapter.context.startActivity(intent);

      }

    }
  }
}
