/*
 * Form for adding a delivery address or editing an existing one. The mode is chosen by the
 * consignee_id intent extra read in onCreate, and it decides the title. submit copies the text
 * fields into a request to the save-address endpoint, authenticated with the login header and the
 * account's access token, and passes the reply to SaveAddressCallback.
 */
package com.zenvonex.official.ui.info;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvonex.official.R;
import com.zenvonex.official.account.AccountManager;
import com.zenvonex.official.constant.ApiUrls;
import com.zenvonex.official.http.HttpManager;
import com.zenvonex.official.http.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;

/**
 * 新增或编辑收货地址
 */

public class NewAddressActivity extends BaseActivity {

	private EditText nameEdit;
	private EditText addressEdit;
	private EditText phoneEdit;
	private EditText provinceEdit;
	private EditText cityEdit;
	private EditText districtEdit;
	private EditText townshipEdit;

	// 用于修改已存在的地址，若为非法id时证明为新增
	private int consigneeId = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_address;
	}

	@Override
	protected void findViews() {
		nameEdit = (EditText) findViewById(R.id.new_address_name);
		addressEdit = (EditText) findViewById(R.id.new_address_address);
		phoneEdit = (EditText) findViewById(R.id.new_address_phone);
		provinceEdit = (EditText) findViewById(R.id.new_address_province);
		cityEdit = (EditText) findViewById(R.id.new_address_city);
		districtEdit = (EditText) findViewById(R.id.new_address_district);
		townshipEdit = (EditText) findViewById(R.id.new_address_township);

	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 is both the default and the marker for a new address, so a missing extra leaves the
		// screen in add mode.
		consigneeId = getIntent().getIntExtra("consignee_id", -1);

		setupTitle();
	}

	private void setupTitle() {
		// Any id other than -1, for example 42, selects the edit title. rightView is shown in both
		// modes.
		titleBar.setTitle(consigneeId != -1 ? R.string.edit_address : R.string.new_address);
		rightView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void submit(View view) {
		super.submit(view);
		RequestParams params = new RequestParams();
		params.setLoginHeader();
		params.addParams("access_token", AccountManager.getAccount(this).accessToken);
		params.addParams("address", addressEdit.getText().toString());
		// Province, city and county are sent by name only, and each matching id parameter is sent
		// as an empty string.
		params.addParams("city_id", "");
		params.addParams("city_name", cityEdit.getText().toString());
		// An empty consignee_id marks a new address; otherwise the stored id, for example 42,
		// names the record being edited.
		params.addParams("consignee_id", consigneeId == -1 ? "" : consigneeId);
		params.addParams("county_id", "");
		params.addParams("county_name", districtEdit.getText().toString());
		params.addParams("mobile", phoneEdit.getText().toString());
		params.addParams("name", nameEdit.getText().toString());
		params.addParams("province_id", "");
		params.addParams("province_name", provinceEdit.getText().toString());
		HttpManager.getInstance().doRequest(1, ApiUrls.URL_SAVE_ADDRESS, params, new SaveAddressCallback(this));
	}

}
