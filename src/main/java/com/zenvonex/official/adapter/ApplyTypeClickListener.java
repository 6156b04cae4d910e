/*
 * Opens a pop-up listing the product categories a coupon applies to when its category text is
 * tapped. Each click turns the coupon's productMap entries into name and content rows for a new
 * CouponApplyTypeAdapter. The dialog and its views are built only once and kept on the owning
 * CouponAdapter, so every row of that list shares one dialog.
 */
package com.zenvonex.official.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CouponApplyType;
import com.zenvonex.official.entity.CouponsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ApplyTypeClickListener implements View.OnClickListener{
	final CouponsInfo info;
	final CouponAdapter adapter;

	ApplyTypeClickListener(CouponAdapter adapter, CouponsInfo info){
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		List<CouponApplyType> data = new ArrayList<>();
		// Rows follow the map's own iteration order; the +"" turns a null key or value into the
		// text "null" instead of leaving it null.
		for (Map.Entry<String, String> entry : info.productMap.entrySet()) {
			LogUtils.e("key= " + entry.getKey() + " and value= " + entry.getValue());
			CouponApplyType applyType = new CouponApplyType();
			applyType.applyTypeName = entry.getKey()+"";
			applyType.applyTypeContent = entry.getValue()+"";
			data.add(applyType);
		}

		CouponApplyTypeAdapter couponApplyTypeAdapter = new CouponApplyTypeAdapter(adapter.context, data);

		if (adapter.productTypeDialog == null) {
			adapter.productTypeDialog = new AlertDialog.Builder(adapter.context, R.style.Translucent_NoTitle).create();
			adapter.dialogView = LayoutInflater.from(adapter.context).inflate(R.layout.dialog_product_type, null);

			adapter.closeButton = (ImageButton) adapter.dialogView.findViewById(R.id.ibClose);
			adapter.typeLayout = (LinearLayout) adapter.dialogView.findViewById(R.id.llType);
			adapter.typeList = (ListView) adapter.dialogView.findViewById(R.id.lvType);
		}
		// The close handlers are bound again on each click so they refer to this listener, the one
		// for the coupon just tapped.
		adapter.typeLayout.setOnClickListener(new HideClickListener(this));
		adapter.closeButton.setOnClickListener(new HideActionClickListener(this));
		// The dialog is shown before its content view is set, since an AlertDialog installs its
		// own layout when first shown and would replace a view set earlier; the 300 by 350 dp
		// window size is also applied after showing.
		adapter.productTypeDialog.show();
		adapter.productTypeDialog.setContentView(adapter.dialogView);
		adapter.typeList.setAdapter(couponApplyTypeAdapter);
		adapter.productTypeDialog.getWindow().setLayout(DeviceInfo.dip2px(adapter.context, 300),
				DeviceInfo.dip2px(adapter.context, 350));
	}
}
