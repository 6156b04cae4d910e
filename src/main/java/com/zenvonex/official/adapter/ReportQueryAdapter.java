/*
 * Binds report search results to rows from item_reports_find. reportType picks the background and
 * type label, and the name, creation time, phone and id number each fall back to a default when
 * empty. The delete button is hidden on every row, and this adapter sets no click listeners.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportQueryBean;

import java.util.List;

/**
 * 报告查询结果的适配器
 * 
 */
public class ReportQueryAdapter extends BaseAdapter {
	
	private Context context;
	private List<ReportQueryBean> reports;
	
	public ReportQueryAdapter(Context context, List<ReportQueryBean> reports){
		this.context = context;
		this.reports = reports;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so getView is never called for it.
		return (reports==null) ? 0 : reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportQueryViewHolder reportHolder = null;
		if (convertView == null) {
			reportHolder = new ReportQueryViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_reports_find, null);
			reportHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			reportHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			reportHolder.phoneView = (TextView) convertView.findViewById(R.id.tvPhone);
			reportHolder.idNumberView = (TextView) convertView.findViewById(R.id.tvIdnumber);
			reportHolder.deleteButton = (ImageView)convertView.findViewById(R.id.ibDelete);
			reportHolder.reportLayout = (RelativeLayout)convertView.findViewById(R.id.rlReport);
			reportHolder.typeView = (TextView)convertView.findViewById(R.id.tvType);
			convertView.setTag(reportHolder);
		} else {
			reportHolder = (ReportQueryViewHolder) convertView.getTag();
		}
		
		final int currentPosition = position;
		ReportQueryBean report = reports.get(currentPosition);
		
		// Hidden on every bind, so no row from this adapter ever shows the delete button.
		reportHolder.deleteButton.setVisibility(View.GONE);
		
		// Only the exact string "GN" selects the blue background and the my_reports_list_gene
		// text. Any other value, including null, gets the other background and
		// my_reports_list_tijian.
		if ("GN".equals(report.reportType)){
			reportHolder.reportLayout.setBackgroundResource(R.drawable.report_pic_bg_blue);
			reportHolder.typeView.setText(context.getString(R.string.my_reports_list_gene));
		}else{
			reportHolder.reportLayout.setBackgroundResource(R.drawable.report_pic_bg_org);
			reportHolder.typeView.setText(context.getString(R.string.my_reports_list_tijian));
		}
		
		// An empty name shows the contact_info_edit_name_titile string instead; an empty
		// createTime or idNumber shows as blank text.
		reportHolder.nameView.setText(StringUtils.isEmpty(report.name) ?
				context.getString(R.string.contact_info_edit_name_titile) : report.name);
		reportHolder.titleView.setText(StringUtils.isEmpty(report.createTime) ?
				"" : report.createTime);
		// An empty mobile still uses the report_find_result_phonenum format, filled with an empty
		// string, so the label appears with no number after it.
		reportHolder.phoneView.setText(StringUtils.isEmpty(report.mobile) ?
				context.getString(R.string.report_find_result_phonenum, "") :
				context.getString(R.string.report_find_result_phonenum, report.mobile));
		reportHolder.idNumberView.setText(StringUtils.isEmpty(report.idNumber) ?
				"" : report.idNumber);

		return convertView;
	}
	
	class ReportQueryViewHolder{
		TextView nameView;
		TextView titleView;
		TextView phoneView;
		TextView idNumberView;
		ImageView deleteButton;
		RelativeLayout reportLayout;
		TextView typeView;
	}

}
