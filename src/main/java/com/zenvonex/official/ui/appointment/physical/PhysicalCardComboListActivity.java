/*
 * Lists the packages on one check-up card. initListeners reads the card number and service type
 * from the extras, binds an empty list through an adapter to the list view, then shows the
 * progress dialog and requests the list. onSessionDone sends the same request again. Each reply
 * goes to PhysicalComboListCallback, which is built with this activity.
 */
package com.zenvonex.official.ui.appointment.physical;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ComboListAdapter;
import com.zenvonex.official.entity.PmedTijianComboListInfo;
import com.zenvonex.official.view.EmptyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检套餐列表
 *
 */
public class PhysicalCardComboListActivity extends BasicBaseActivity
{
	/** 卡号 */
	private String cardNumber;
	/** 服务类型 */
	private int customServiceType;
	
	/** 套餐列表 */
	List<PmedTijianComboListInfo> comboList;
	/** 套餐列表 */
	EmptyListView listView;
	/** 套餐列表 */
	private ComboListAdapter adapter;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_tijian_combo_list;
	}

	@Override
	protected void findViews()
	{
		listView = (EmptyListView)findViewById(R.id.lvContent);
	}

	@Override
	protected void initData()
	{
		
	}

	@Override
	protected void initListeners()
	{
		// 获取数据
		if(getIntent().getExtras() != null)
		{
			cardNumber = getIntent().getExtras().getString("cardNumber");
			// getInt returns 0 when the extra is absent. Without any extras, both fields keep
			// their defaults and the request is still sent.
			customServiceType = getIntent().getExtras().getInt("customServiceType");
		}
		
		// The list and adapter are set before the request, so the screen holds an empty adapter
		// while the reply is pending.
		comboList = new ArrayList<PmedTijianComboListInfo>();
		adapter = new ComboListAdapter(this, comboList);
		listView.setAdapter(adapter);
		// 请求接口
		getProgressDialog().show();
		getComboList();
	}
	
	@Override
	protected void onSessionDone()
	{
		super.onSessionDone();
		getComboList();
	}
	
	private void getComboList()
	{
		// cardComboListUrl is a format pattern filled with the card number and service type, and
		// the account cookie goes with the GET.
		String url = String.format(UrlManager.getInstance().getBaseUrl().cardComboListUrl,cardNumber,customServiceType);
		RequestParams requestParams = new RequestParams();
		requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(Request.Method.GET, url, requestParams, new PhysicalComboListCallback(this));
	}
}
