/*
 * Opens the question detail screen for the tapped topic, passing its id under "topicId" and its
 * title under "topicTitle".
 */
package com.zenvonex.official.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;


class HelpTopicItemClickListener implements AdapterView.OnItemClickListener {
    final HelpListActivity activity;

    HelpTopicItemClickListener(HelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Both values are read from activity.topics at the clicked position, which must line up
        // with the adapter's rows.
        bundle.putInt("topicId", activity.topics.get(position).topicId);
        bundle.putString("topicTitle", activity.topics.get(position).topicTitle);
        activity.openActivity(HelpQuestionDetailActivity.class, bundle);
    }
}
