/*
 * Binds a list of card consumption records to list rows, one row per record, reusing inflated rows
 * through a holder stored in the view tag. getView fills the time and order number, leaving them
 * blank when empty, and picks the type label, amount format and price color from the record's
 * consumeType. The adapter reads the same list the caller passed in, so edits to that list appear
 * once the list view is refreshed.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CardRecordInfo;

import java.util.List;

/**
 * 体检卡消费记录
 * 
 */
public class CardRecordAdapter extends BaseAdapter{

	private Context context;
	private List<CardRecordInfo> records;
	
	public CardRecordAdapter(Context context, List<CardRecordInfo> records) {
		this.context = context;
		this.records = records;
	}
	
	@Override
	public int getCount() {
		// Row count is the list size, and getItemId returns the position itself as the id.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardRecordViewHolder holder;
		// On first use a row is inflated and its four text views are cached in a holder set as the
		// tag, so recycled rows skip the findViewById lookups.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_card_record, null);
			holder = new CardRecordViewHolder();
			//时间
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			//金额
			holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
			//消费类型
			holder.typeView = (TextView) convertView.findViewById(R.id.tvType);
			//订单编号
			holder.orderNumView = (TextView) convertView.findViewById(R.id.tvOrderNum);
			convertView.setTag(holder);
		}else {
			holder = (CardRecordViewHolder) convertView.getTag();
		}
		
		CardRecordInfo record = records.get(position);
		// An empty date is written as an empty string rather than skipped, because a recycled row
		// would otherwise keep the previous record's time.
		if (!StringUtils.isEmpty(record.consumeDate)) {
			holder.timeView.setText(record.consumeDate);
		}else {
			holder.timeView.setText("");
		}
		// Types 1 and 3 use the recharge format with color_39ac6a, and type 2 uses the expense
		// format with color_ea5504. Any other value sets neither the type view nor the price view.
		switch (record.consumeType) {
		case 1:
			holder.typeView.setText(context.getString(R.string.valuable_card_record_type_1));
			holder.priceView.setText(context.getString(
					R.string.valualbe_card_record_recharge, record.consumeAmount));
			holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color_39ac6a));
			break;
		case 2:
			holder.typeView.setText(context.getString(R.string.valuable_card_record_type_2));
			holder.priceView.setText(context.getString(
					R.string.valuable_card_record_expense, record.consumeAmount));
			holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
			break;
		case 3:
			holder.typeView.setText(context.getString(R.string.valuable_card_record_type_3));
			holder.priceView.setText(context.getString(
					R.string.valualbe_card_record_recharge, record.consumeAmount));
			holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color_39ac6a));
			break;

		}
		// Same blank-on-empty rule as the date, so reused rows never show another record's order
		// number.
		if (!StringUtils.isEmpty(record.orderNum)) {
			holder.orderNumView.setText(record.orderNum);
		}else {
			holder.orderNumView.setText("");
		}
		
		return convertView;
	}

	/**
	 * Holds the row's views, looked up once at inflation and kept in the row's tag.
	 */
	class CardRecordViewHolder {
		public TextView timeView;
		public TextView priceView;
		public TextView typeView;
		public TextView orderNumView;
	}
}
