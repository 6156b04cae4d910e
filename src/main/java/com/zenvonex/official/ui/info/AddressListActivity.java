/*
 * Shows the signed-in user's delivery addresses in a list whose rows have a swipe menu.
 * setupListView binds an adapter to the addresses list, then requests the list from the server
 * with the account's access token and hands the reply to AddressListCallback. Each row's swipe
 * menu comes from create, which inflates a delete button wired to DeleteAddressClickListener.
 */
package com.zenvonex.official.ui.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zenvonex.official.R;
import com.zenvonex.official.account.AccountManager;
import com.zenvonex.official.adapter.AddressListAdapter;
import com.zenvonex.official.constant.ApiUrls;
import com.zenvonex.official.entity.AddressInfo;
import com.zenvonex.official.http.HttpManager;
import com.zenvonex.official.http.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.view.listview.CLListView;
import com.zenvonex.official.view.listview.SwipeMenuCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息中的地址页面
 */
public class AddressListActivity extends BaseActivity implements SwipeMenuCreator {

	private CLListView listView;

	AddressListAdapter adapter;

	/**
	 * Passed to the adapter in setupListView and empty when the adapter is first attached.
	 */
	List<AddressInfo> addresses;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_address_list;
	}

	@Override
	protected void findViews() {
		listView = (CLListView) findViewById(R.id.lvInfo);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupListView();
	}

	/**
	 * Needs listView to have been found by findViews already. The adapter and the menu creator are
	 * attached before loadAddresses sends its request.
	 */
	private void setupListView() {
		addresses = new ArrayList<AddressInfo>();
		adapter = new AddressListAdapter(this, addresses);
		listView.setAdapter(adapter);
		listView.setMenuCreator(this);
		// Clearing the divider drawable and then setting a height of 20 leaves a blank gap between
		// rows instead of a drawn line.
		listView.setDivider(null);
		listView.setDividerHeight(20);
		loadAddresses();
	}

	private void loadAddresses() {
		RequestParams params = new RequestParams();
		params.setLoginHeader();
		params.addParams("access_token", AccountManager.getAccount(this).accessToken);
		HttpManager.getInstance().doRequest(1, ApiUrls.URL_ADDRESS_LIST, params, new AddressListCallback(this));
	}

	@Override
	public void onNewPosition(int position) {
	}

	@Override
	public View create(int pos) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_clmenu_type_delete, null);
		((Button) contentView.findViewById(R.id.btnDelete)).setOnClickListener(new DeleteAddressClickListener(this));
		return contentView;
	}

}
