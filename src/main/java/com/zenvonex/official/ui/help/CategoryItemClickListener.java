/*
 * Opens HelpListActivity for a tapped help category, passing that category's id in a bundle under
 * the key "categroyId".
 */
package com.zenvonex.official.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.HelpCategoryInfo;

/**
 * 点击帮助分类
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
  final HelpCenterActivity activity;

  CategoryItemClickListener(HelpCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View view, int position,
      long id) {
    Bundle bundle = new Bundle();
    // The key spelling must match what HelpListActivity reads, and position indexes the activity's
    // categories list, which backs the list's adapter.
    bundle.putInt("categroyId", activity.categories.get(position).categroyId);
    activity.openActivity(HelpListActivity.class, bundle);
  }
}
