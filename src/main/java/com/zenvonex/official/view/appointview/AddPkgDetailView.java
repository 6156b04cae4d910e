/*
 * Fills one name-and-price row from several kinds of settlement and order data, with one setData
 * overload per source type. bindViews caches the two TextViews, and every overload writes only
 * into them. The companyMode flag is set only by the two-argument package overload, and it stays
 * in effect for later package and upgrade calls on the same view. Some overloads set text colors
 * and others leave them as they are, so a reused view keeps the last colors applied.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ChangeInfo;
import com.zenvonex.official.entity.IndividalCheckItemInfo;
import com.zenvonex.official.entity.OrderDetailPriceInfo;
import com.zenvonex.official.entity.PmedSettlementPkgInfo;
import com.zenvonex.official.entity.PmedSettlementUpgradeInfo;
import com.zenvonex.official.util.StringUtil;

/**
 * 套餐详细内容
 */
public class AddPkgDetailView extends AppointLayout {
	private TextView nameView;
	private TextView priceView;
	/**
	 * Chooses between the company price and the charge-type message in the package and upgrade
	 * overloads. It stays false until setData(item, true) is called.
	 */
	private boolean companyMode;

	public AddPkgDetailView(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_add_pkg_detail;
	}

	@Override
	protected void bindViews(View root) {
		nameView = (TextView) root.findViewById(R.id.tvName);
		priceView = (TextView) root.findViewById(R.id.tvPrice);
	}

	@Override
	protected void initListeners() {

	}

	/**
	 * The generic entry point is left empty, so callers must use a typed overload to fill the row.
	 */
	@Override
	public void setData(Object data) {
		
	}

	public void setData(PmedSettlementPkgInfo item, boolean companyMode) {
		this.companyMode = companyMode;
		setData(item);
	}

	public void setData(PmedSettlementPkgInfo item) {
		if (!StringUtil.isEmpty(item.packageName)) {
			nameView.setText(item.packageName);
		} else {
			nameView.setText(context.getString(R.string.unknown));
		}
		
		// A negative price is clamped to zero and written back into the caller's item. For
		// example, salePrice -5 becomes 0, and the company branch then hides the price.
		if (item.salePrice < 0) {
			item.salePrice = 0;
		}
		
		if (companyMode) {
			if (item.salePrice <= 0) {
				// INVISIBLE keeps the price slot's space in the layout, unlike GONE.
				priceView.setVisibility(View.INVISIBLE);
			} else {
				priceView.setVisibility(View.VISIBLE);
				priceView.setText(context.getString(R.string.settlement_price_company, item.salePrice));
			}
		} else {
			// chargeType 0 shows the price, 1 shows a company-paid message and 2 an already-paid
			// message. Any other value leaves the previous price text in place.
			switch (item.chargeType) {
			case 0:
				priceView.setText(context.getString(R.string.select_hospital_price, item.salePrice));
				break;
			case 1:
				priceView.setText(context.getString(R.string.settlement_company_pay));
				break;
			case 2:
				priceView.setText(context.getString(R.string.settlement_pay_already));
				break;
			default:
				break;
			}
		}
	}
	
	public void setData(PmedSettlementUpgradeInfo item) {
		if (!StringUtil.isEmpty(item.addItemCode)) {
			nameView.setText(item.addItemName);
		} else {
			nameView.setText(context.getString(R.string.unknown));
		}
		
		// The upgrade price gets the same clamping as the package price.
		if (item.addItemSalePrice < 0) {
			item.addItemSalePrice = 0;
		}
		
		if (companyMode) {
			if (item.addItemSalePrice <= 0) {
				priceView.setVisibility(View.INVISIBLE);
			} else {
				priceView.setVisibility(View.VISIBLE);
				priceView.setText(context.getString(R.string.settlement_price_company, item.addItemSalePrice));
			}
		} else {
			switch (item.chargeType) {
			case 0:
				priceView.setText(context.getString(R.string.select_hospital_price, item.addItemSalePrice));
				break;
			case 1:
				priceView.setText(context.getString(R.string.settlement_company_pay));
				break;
			case 2:
				priceView.setText(context.getString(R.string.settlement_pay_already));
				break;
			default:
				break;
			}
		}
	}
	
	public void setData(ChangeInfo item) {
		if (!StringUtil.isEmpty(item.itemName)) {
			// The item name, or the unknown placeholder, is inserted into a format string rather
			// than shown raw.
			nameView.setText(context.getString(R.string.settlement_chaninfo_name, item.itemName));
		} else {
			nameView.setText(context.getString(R.string.settlement_chaninfo_name, context.getString(R.string.unknown)));
		}
		
		// The price is always made visible here, which undoes any INVISIBLE left by an earlier
		// company-mode call. This price is not clamped.
		priceView.setVisibility(View.VISIBLE);
		priceView.setText(context.getString(R.string.settlement_price_company, item.itemSalePrice));
	}
	
	public void setData(OrderDetailPriceInfo item) {
		nameView.setTextColor(context.getResources().getColor(R.color.txt_gray));
		priceView.setTextColor(context.getResources().getColor(R.color.txt_gray));
		
		if (!StringUtil.isEmpty(item.paymentName)) {
			nameView.setText(item.paymentName);
		} else {
			nameView.setText(context.getString(R.string.data_none));
		}
		priceView.setVisibility(View.VISIBLE);
		// payPrice is already a string, so it is shown without formatting.
		if (!StringUtil.isEmpty(item.payPrice)) {
			priceView.setText(item.payPrice);
		} else {
			priceView.setText(context.getString(R.string.data_none));
		}
	}
	
	public void setData(double totalPrice) {
		nameView.setTextColor(context.getResources().getColor(R.color.txt_gray));
		// The total row uses an orange price while its name stays gray.
		priceView.setTextColor(context.getResources().getColor(R.color.txt_orange));
		
		nameView.setText(context.getString(R.string.select_hospital_total));
		priceView.setVisibility(View.VISIBLE);
		priceView.setText(context.getString(R.string.select_hospital_total_price_computed, totalPrice));
	}
	
	/**
	 * Labels the row with a caller-supplied name and a company-format price, both in black.
	 */
	public void setData(String name, double price) {
		nameView.setTextColor(context.getResources().getColor(R.color.txt_black));
		priceView.setTextColor(context.getResources().getColor(R.color.txt_black));
		
		nameView.setText(name);
		priceView.setText(context.getString(R.string.settlement_price_company, price));
	}
	
	public void setData(IndividalCheckItemInfo item) {
		nameView.setTextColor(context.getResources().getColor(R.color.txt_black));
		priceView.setTextColor(context.getResources().getColor(R.color.txt_black));
		
		nameView.setText(item.itemName);
		// The item price is formatted with the total-price string, not the per-item company string
		// the other overloads use.
		priceView.setText(context.getString(R.string.select_hospital_total_price_computed, item.itemSalePrice));
	}

}
