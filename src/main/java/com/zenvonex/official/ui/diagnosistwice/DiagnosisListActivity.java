/*
 * Shows a paged list of applies loaded from the server, with pull-up loading the next page and
 * pull-down refresh switched off. Each request records its kind in currentAction so that
 * onSessionDone, run after a session renewal, can replay the list, cancel or delete request.
 * pageIndex and isRefreshing are shared with ListRefreshListener and the list callbacks:
 * isRefreshing decides whether a result replaces or extends items, and pageIndex is stepped back
 * when a load-more fails or comes back empty. Cancel and delete first show a confirmation dialog
 * and remember the chosen applyNum in selectedApplyNum.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.DiagnosisListAdapter;
import com.zenvonex.official.entity.DiagnosisListInfo;
import com.zenvonex.official.entity.DiagnosisListResultInfo;
import com.zenvonex.official.view.ListViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊中心页
 */

public class DiagnosisListActivity extends BasicBaseActivity implements ApplyOperations{

	private ListViewLayout listLayout;

	/**
	 * Set by each request method before it is sent; onSessionDone switches on it, and a switch on
	 * a null enum throws, so a request must have been made before a session renewal finishes.
	 */
	private ListAction currentAction;

	private DiagnosisListAdapter adapter;

	/** 订单数据列表 */
	List<DiagnosisListInfo> items;

	/**
	 * 1-based page number formatted into listUrl; incremented before each load-more and reset to 1
	 * for a reload.
	 */
	int pageIndex = 1;

	/**
	 * True means the next result replaces items; false means it is appended after the existing
	 * rows.
	 */
	boolean isRefreshing = true;

	/**
	 * Set by cancleApply and deleteApply and read when requestCancelApply or requestDeleteApply
	 * builds its URL.
	 */
	private String selectedApplyNum;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_diagnosis_list;
	}

	@Override
	protected void findViews() {
		listLayout = (ListViewLayout) findViewById(R.id.lvContent);
	}

	@Override
	protected void initData() {
		listLayout.getLvList().setOnItemClickListener(new ListItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 5001 is the request code ListItemClickListener uses to open the detail page, and 5002 is
		// the result DeleteApplyCallback sets after a delete; any other result leaves the list as
		// it is.
		if(requestCode == 5001){
			switch (resultCode){
			case  5002:
				pageIndex = 1;
				isRefreshing=true;
				getProgressDialog().show();
				getList();
				break;
			}
		}
	}

	@Override
	protected void initListeners() {

		items = new ArrayList<>();
		adapter = new DiagnosisListAdapter(this, items);
		listLayout.setAdapter(adapter);
		listLayout.setPullLoadEnabled(true);
		listLayout.setPullRefreshEnabled(false);
		listLayout.setOnRefreshListener(new ListRefreshListener(this));

		// The first page is requested as soon as the adapter is attached, with isRefreshing
		// already true from its initializer.
		getProgressDialog().show();
		getList();
	}

	@Override
	protected void onSessionDone() {
		// Replays the interrupted request with the same pageIndex or selectedApplyNum it used
		// before the session renewal.
		switch (currentAction) {
		case GET_LIST:
			getList();
			break;
		case CANCEL:
			requestCancelApply();
			break;
		case DELETE:
			requestDeleteApply();
			break;
		default:
			dismissDialog();
			break;
		}
	}

	void handleListError(VolleyError arg0) {
		dismissDialog();
		ToastUtil.showNetError(getApplicationContext(), arg0);
		listLayout.onPullUpRefreshComplete();
		// A failed load-more undoes the increment from ListRefreshListener, so the next pull asks
		// for the same page; e.g. pageIndex 3 falls back to 2 and the next pull requests 3 again.
		if(!isRefreshing){
			pageIndex--;
		}
	}

	void handleListResult(DiagnosisListResultInfo appResult){

		dismissDialog();

		// A refresh clears items before adding the new page; a load-more instead ends the pull-up
		// indicator and appends.
		if(isRefreshing){
			items.clear();
		}else{
			listLayout.onPullUpRefreshComplete();
		}

		if(appResult != null && appResult.pageRecord != null){
			items.addAll(appResult.pageRecord);
			// An empty page during load-more marks the end of the list: pageIndex steps back so
			// the next pull retries the same number, and a toast tells the user.
			if (appResult.pageRecord.size() == 0 && !isRefreshing) {
				pageIndex--;
				ToastUtil.show(getApplicationContext(), R.string.pavo_msg_list_show_end);
			}
		}
		listLayout.notifyDataSetChanged();
	}

	/**
	 * Shows msg, then reloads the first page so the new result replaces items.
	 */
	void showMessageAndReload(String msg){
		ToastUtil.show(getApplicationContext(), msg);
		pageIndex = 1;
		isRefreshing=true;
		getProgressDialog().show();
		getList();
	}

	final void getList(){
		currentAction=ListAction.GET_LIST;
		// listUrl is a format string that takes the page number.
		String url = String.format(UrlManager.getInstance().getBaseUrl().listUrl, pageIndex);
		RequestParams params=new RequestParams();

		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new GetListCallback(this));
	}

	/**
	 * 取消预约
	 */
	final void requestCancelApply() {
		currentAction = ListAction.CANCEL;
		String url = String.format(UrlManager.getInstance().getBaseUrl().cancelUrl, selectedApplyNum);

		RequestParams params = new RequestParams();

		// The account's cookie is attached to the request.
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(Request.Method.GET, url, params,
		new ListCancelApplyCallback(this));
	}

	/**
	 * 删除预约
	 */
	final void requestDeleteApply() {
		currentAction = ListAction.DELETE;
		String url = String.format(UrlManager.getInstance().getBaseUrl().deleteUrl, selectedApplyNum);

		RequestParams params = new RequestParams();

		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(Request.Method.GET, url, params,
		new ListDeleteApplyCallback(this));
	}

	/**
	 * 取消预约
	 */
	@Override
	public void cancleApply(String applyNum) {
		DialogUtils.getInstance().showDialog(this,
				null,
				getString(R.string.diagnosis_detail_dialog_cancel_msg),
				getString(R.string.diagnosis_detail_dialog_cancel_right_btn),
				null,
				getString(R.string.diagnosis_detail_dialog_cancel_left_btn),
				new ListCancelApplyDialogListener(this),
				true,
				null);
		// Stores the apply to cancel; requestCancelApply reads it to build its URL.
		selectedApplyNum = applyNum;
	}

	/**
	 * 删除预约
	 */
	@Override
	public void deleteApply(String applyNum) {
		selectedApplyNum = applyNum;
		DialogUtils.getInstance().showDialog(this,
				null,
				getString(R.string.diagnosis_detail_dialog_delete_msg),
				getString(R.string.diagnosis_detail_dialog_delete_right_btn),
				null,
				getString(R.string.diagnosis_detail_dialog_delete_left_btn),
				new ListDeleteApplyDialogListener(this),
				true,
				null);
	}


	/**
	 * Kinds of request onSessionDone can replay; its default case only dismisses the dialog.
	 */
	enum ListAction{
		GET_LIST,
		CANCEL,
		DELETE
	}
}
