/*
 * Opens the topic list for the tapped help category, passing that category's id under the
 * "categroyId" key.
 */
package com.zenvonex.official.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;


class HelpCenterItemClickListener implements AdapterView.OnItemClickListener {
    final HelpCenterActivity activity;

    HelpCenterItemClickListener(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes activity.categories directly, so that list must match the adapter's
        // rows.
        bundle.putInt("categroyId", activity.categories.get(position).categroyId);
        activity.openActivity(HelpListActivity.class, bundle);
    }
}
