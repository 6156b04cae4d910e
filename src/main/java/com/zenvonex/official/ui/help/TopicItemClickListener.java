/*
 * Opens HelpQuestionDetailActivity for a tapped topic, passing its id and title under the keys
 * that activity reads.
 */
package com.zenvonex.official.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.HelpTopicInfo;

/**
 * 点击问题列表
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
  final HelpListActivity activity;

  TopicItemClickListener(HelpListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    Bundle bundle = new Bundle();
    // position indexes the activity's topics list, which backs the list's adapter.
    bundle.putInt("topicId", activity.topics.get(position).topicId);
    bundle.putString("topicTitle", activity.topics.get(position).topicTitle);
    activity.openActivity(HelpQuestionDetailActivity.class, bundle);
  }
}
