/*
 * Success screen that lists one row per booked item: a row for the main order, then one for each
 * entry in subOrderList, all read from the AppointSuccessShow passed in the intent extras under
 * "appointSuccessShow". Each row is inflated from a shared item layout, filled in, given a detail
 * click listener and appended to llAppointApart. The back-home button broadcasts a home-back
 * action, opens HomeActivity and closes this screen.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.ui.home.HomeActivity;

public class AppointApartActivity extends BasicBaseActivity implements View.OnClickListener {

	private LinearLayout itemContainer;
	private Button backHomeButton;

	/**
	 * Set from the extras; sub-order rows pass their own entry to their detail listener.
	 */
	AppointSuccessShow successShow;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_appoint_apart;
	}
	
	@Override
	protected void findViews() {
		itemContainer=(LinearLayout)findViewById(R.id.llAppointApart);
		backHomeButton=(Button)findViewById(R.id.btnBackHome);
	}

	@Override
	protected void initData() {
		backHomeButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// Reads the extras and builds the rows here, while initData only wires the home button.
		Bundle bundle=getIntent().getExtras();
		successShow=(AppointSuccessShow)bundle.getSerializable("appointSuccessShow");
		// Runs size()+1 times: index 0 is the main order and index i is subOrderList entry i-1, so
		// two sub-orders give three rows.
		for(int i=0;i<successShow.subOrderList.size()+1;i++){
			LinearLayout linearLayout=(LinearLayout)LayoutInflater.from(AppointApartActivity.this).inflate(R.layout.item_appoint_aprt_linearlayout, null);
			TextView nameTitle=(TextView)linearLayout.findViewById(R.id.tvNameTitle);
			TextView name=(TextView)linearLayout.findViewById(R.id.tvName);
			TextView phoneTitle=(TextView)linearLayout.findViewById(R.id.tvPhoneTitle);
			TextView phone=(TextView)linearLayout.findViewById(R.id.tvPhone);
			TextView time=(TextView)linearLayout.findViewById(R.id.tvTime);
			TextView addressTitle=(TextView)linearLayout.findViewById(R.id.tvAddressTitle);
			TextView address=(TextView)linearLayout.findViewById(R.id.tvAddress);
			TextView serviceType=(TextView)linearLayout.findViewById(R.id.tvServiceType);
			TextView detail=(TextView)linearLayout.findViewById(R.id.tvDetail);
			LinearLayout linearTime=(LinearLayout)linearLayout.findViewById(R.id.llTime);
			name.setText(successShow.userName);
			phone.setText(successShow.userPhone);
			// The main row keeps the layout's default titles and shows the date, the organisation
			// name and the exam service type.
			if(i==0){
				time.setText(successShow.regDate);
				address.setText(successShow.orgName);
				serviceType.setText(getString(R.string.order_list_type_tijian));
				detail.setOnClickListener(new AppointApartOrderListener(this));
			}else{
				AppointSuccessShow successShow2=successShow.subOrderList.get(i-1);
				nameTitle.setText(getString(R.string.gene_product_settlement_name_title));
				phoneTitle.setText(R.string.gene_product_settlement_phone_title);
				addressTitle.setText(R.string.gene_product_settlement_address_title);
				// Sub-order rows show the parent order's area and productAddress and hide the time
				// line; their name and phone also come from the parent.
				address.setText(successShow.area+successShow.productAddress);
				serviceType.setText(R.string.order_list_type_gene);
				linearTime.setVisibility(View.GONE);
				detail.setOnClickListener(new AppointSuccessClickListener(this, successShow2));
			}
			itemContainer.addView(linearLayout);
		}
	
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回首页
		case R.id.btnBackHome:
			// The broadcast goes out before HomeActivity opens and this screen finishes.
			sendBroadcast(new Intent("com.zenvonex.home.back"));
			openActivity(HomeActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
}
