/*
 * Lists reports the user can pick for comparison. Rows are greyed when a report is not
 * enableChoose, and show a hook icon when it isChecked. Each row's click goes to a
 * ReportsPickClickListener, which applies the limit of five and forwards the report to
 * selectedListener. Neither this adapter nor its click listener changes isChecked, so the receiver
 * must update the item and refresh the list for the icon to change.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.MyReportsInfo;

import java.util.ArrayList;

public class ReportsPickAdapter extends BaseAdapter {

	/**
	 * Package-private, like context and selectedListener, so ReportsPickClickListener can count
	 * checked reports and show its message.
	 */
	ArrayList<MyReportsInfo> reports = new ArrayList<MyReportsInfo>();
	Context context;
	ReportsSelectedListener<MyReportsInfo> selectedListener;
	
	private LayoutInflater inflater;

	public ReportsPickAdapter(Context context, ArrayList<MyReportsInfo> reports) {
		this.inflater = LayoutInflater.from(context);
		this.reports = reports;
		this.context = context;
	}

	/**
	 * It may stay unset; the click listener skips a null listener only while fewer than five
	 * reports are checked.
	 */
	public void setReportsSelectedListener(ReportsSelectedListener<MyReportsInfo> selectedListener){
		this.selectedListener = selectedListener;
	}



	@Override
	public int getCount() {
		return null == reports ? 0 : reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ReportsSelectedListener<MyReportsInfo> getReportsSelectedListener(){
		return selectedListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportsPickHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_reports_pick_list, null);
			holder = new ReportsPickHolder();
			holder.root = (RelativeLayout) convertView.findViewById(R.id.reports_pick_item_total);
			holder.image = (ImageView) convertView.findViewById(R.id.reports_pick_item_iv);
			holder.time = (TextView) convertView.findViewById(R.id.reports_pick_item_time);
			holder.name = (TextView) convertView.findViewById(R.id.reports_pick_item_name);
			holder.gender = (TextView) convertView.findViewById(R.id.reports_pick_item_gender);
			convertView.setTag(holder);
		} else {
			holder = (ReportsPickHolder) convertView.getTag();
		}
		MyReportsInfo reportsInfo = reports.get(position);

		// Each of the three text fields gets its color on every bind: enabled rows use #999999 for
		// gender and #333333 for name and time, and disabled rows use #cccccc for all three.
		holder.gender.setTextColor(reportsInfo.enableChoose ? Color.parseColor("#999999") : Color.parseColor("#cccccc"));
		// A missing value shows the placeholder "获取失败" instead of an empty field, for gender, name
		// and date alike.
		holder.gender.setText(TextUtils.isEmpty(reportsInfo.customerGender) ? "获取失败" : reportsInfo.customerGender);
		holder.name.setTextColor(reportsInfo.enableChoose ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
		holder.name.setText(TextUtils.isEmpty(reportsInfo.customerName) ? "获取失败" : reportsInfo.customerName);
		holder.time.setTextColor(reportsInfo.enableChoose ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
		holder.time.setText(TextUtils.isEmpty(reportsInfo.regDate) ? "获取失败" : reportsInfo.regDate);
		holder.image.setImageResource(reportsInfo.isChecked ? R.drawable.btn_select_hook : R.drawable.btn_normal_white);
		// The listener is rebuilt each bind, so a recycled row always acts on the report it shows
		// now.
		holder.root.setOnClickListener(new ReportsPickClickListener(ReportsPickAdapter.this, reportsInfo));
		return convertView;
	}
	
	class ReportsPickHolder {
		RelativeLayout root;
		ImageView image;
		TextView time;
		TextView name;
		TextView gender;
	}

	/**
	 * Called with the tapped report; the adapter does not check what the receiver does with it.
	 */
	public interface ReportsSelectedListener<T>{
		void onSeletct(T reportsInfo);
	}
}
