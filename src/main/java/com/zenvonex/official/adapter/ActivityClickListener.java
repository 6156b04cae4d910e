/*
 * Opens an activity's detail page when its list row is tapped. It first records an analytics
 * event. It then starts AdvertH5Activity with the detail address, thumbnail, title and a source
 * marker, using the adapter's Context for both steps.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.entity.ActivityListItem;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.umeng.analytics.MobclickAgent;

class ActivityClickListener implements View.OnClickListener {
    final ActivityListAdapter adapter;
    final ActivityListItem activity;

    ActivityClickListener(ActivityListAdapter adapter, ActivityListItem activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "hospital_past_activities_list");
        Intent intent = new Intent(adapter.context, AdvertH5Activity.class);
        // The address is built by filling this activity's id into the activityDetailUrl format
        // template of the current base address config.
        intent.putExtra("avertEvent", String.format(UrlManager.getInstance().getBaseUrl().activityDetailUrl,activity.getActivityId()));
        intent.putExtra("img", activity.getThumbImage());
        intent.putExtra("title", activity.getActivityName());
        intent.putExtra("from",1);
        adapter.context.startActivity(intent);
    }
}
