/*
 * Shows the details of one examined project within a report. initListeners reads the class and
 * report ids from the intent and requests projectInfoUrl with both appended as path segments, with
 * ProjectInfoCallback given this activity to handle the reply. The views found in findViews are
 * not filled by this class itself, and initData adds no listeners.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;

/**
 * 检查项目详情页
 */
public class ProjectInfoActivity extends BasicBaseActivity {
	
	ImageView itemImage;
	TextView nameView, suggestionView, bottomView;
	LinearLayout itemLayout;
	Context context = ProjectInfoActivity.this;
	
	TextView abnormalNumView;
	TextView abnormalUnitView;
	boolean hasAddedItem = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_project_info;
	}

	@Override
	protected void findViews() {
		itemImage = (ImageView)findViewById(R.id.project_info_img);
		nameView = (TextView)findViewById(R.id.project_info_name);
		suggestionView =(TextView)findViewById(R.id.project_info_suggestion);
		bottomView = (TextView)findViewById(R.id.project_info_bottom_tv);
		itemLayout = (LinearLayout)findViewById(R.id.project_info_item_ll);
		
		abnormalNumView = (TextView)findViewById(R.id.item_report_result_abnormal_num);
		abnormalUnitView = (TextView)findViewById(R.id.item_report_result_abnormal_unit);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.my_reports_examine_info);
		leftButton.setVisibility(View.VISIBLE);
		// The "className" extra is what serves as the class id in the request path.
		String classId = getIntent().getStringExtra("className");
		String reportId = getIntent().getStringExtra("reportId");
		loadProjectInfo(classId,reportId);
	}

	@Override
	protected void initData() {
	}
	
	private void loadProjectInfo(String classId,String reportId) {
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(context).cookie);
		RequestManager.getInstance().doRequest(0,
				UrlManager.getInstance().getBaseUrl().projectInfoUrl+classId+"/"+reportId, params,
				new ProjectInfoCallback(this));
	}
}
