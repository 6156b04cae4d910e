/*
 * Topic list for one help category. initListeners reads the category id from the launching intent,
 * builds the topic list and adapter, and requests the topics. HelpTopicResponseListener fills
 * topics, and TopicItemClickListener opens the detail screen for a tapped entry.
 */
package com.zenvonex.official.ui.help;

import android.widget.ListView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.HelpTopicAdapter;
import com.zenvonex.official.entity.HelpTopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 问题列表
 */
public class HelpListActivity extends BasicBaseActivity {
	ListView topicList;
	List<HelpTopicInfo> topics;
	HelpTopicAdapter topicAdapter;
	private int categoryId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_help_list;
	}

	@Override
	protected void findViews() {
		topicList = (ListView) findViewById(R.id.lvHelpList);
	}

	@Override
	protected void initData() {
		topicList.setOnItemClickListener(new TopicItemClickListener(this));
	}

	@Override
	protected void initListeners() {
		if (null != getIntent().getExtras()) {
			// The key "categroyId" matches the one CategoryItemClickListener writes; without
			// extras categoryId stays 0 and that value is requested.
			categoryId = getIntent().getExtras().getInt("categroyId");
		}

		// The list and adapter are built before the request, so the callback has a list to fill.
		topics = new ArrayList<HelpTopicInfo>();
		topicAdapter = new HelpTopicAdapter(getApplicationContext(), topics);
		topicList.setAdapter(topicAdapter);

		getTopicList();
	}

	private void getTopicList() {
		// HelpTopicResponseListener calls dismissDialog on each of its paths, which ends this
		// progress dialog.
		getProgressDialog().show();
		RequestManager requestManager = RequestManager.getInstance();

		// The URL is the configured topic-list template formatted with categoryId.
		String url = String.format(UrlManager.getInstance().getBaseUrl().helpTopicListUrl,
				categoryId);
		RequestParams params = new RequestParams();
		requestManager.doRequest(Request.Method.GET, url, params,
				new HelpTopicResponseListener(this));
	}
}
