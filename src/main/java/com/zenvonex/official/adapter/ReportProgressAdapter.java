/*
 * Draws a vertical progress timeline from ReportProgressInfo entries: each row has a point, a
 * connecting line, a status name and a change date. Only the first entry gets the red point and
 * darker text; every later entry is drawn in gray. The line is hidden on the last entry so the
 * timeline stops there.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportProgressInfo;

import java.util.ArrayList;

/**
 * 报告进度Adapter
 *
 */
public class ReportProgressAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<ReportProgressInfo> progressList = new ArrayList<ReportProgressInfo>();
	private Context context;

	public ReportProgressAdapter(Context context, ArrayList<ReportProgressInfo> progressList) {
		inflater = LayoutInflater.from(context);
		this.progressList = progressList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested and the list in getView is never
		// null.
		return (progressList == null) ? 0 : progressList.size();
	}

	@Override
	public Object getItem(int position) {
		return progressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProgressViewHolder holder;
		if(convertView == null){
			holder = new ProgressViewHolder();
			convertView = inflater.inflate(R.layout.listitem_progress, null);
			holder.pointView = (TextView)convertView.findViewById(R.id.item_progress_point);
			holder.lineView = (TextView)convertView.findViewById(R.id.item_progress_line);
			holder.contentView = (TextView)convertView.findViewById(R.id.item_progress_content);
			holder.dateView = (TextView)convertView.findViewById(R.id.item_progress_date);
			convertView.setTag(holder);
		} else {
			holder = (ProgressViewHolder)convertView.getTag();
		}
		
		ReportProgressInfo info = progressList.get(position);
		// Both branches set the point, text color and line, because recycled rows carry the
		// previous style. With three entries, position 0 is red with a line, position 1 is gray
		// with a line, and position 2 is gray without one. With a single entry, position 0 is also
		// the last, so its line is hidden.
		if(position == 0){
			holder.pointView.setBackgroundResource(R.drawable.btn_red_round_rectangle_6dp);
			holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
			//除了最后一项，其他项均显示lineView
			holder.lineView.setVisibility(position == progressList.size()-1 ? View.GONE : View.VISIBLE);
		} else {
			holder.pointView.setBackgroundResource(R.drawable.btn_gray_round_rectangle_6dp);
			holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
			if(position == progressList.size()-1){
				holder.lineView.setVisibility(View.GONE);
			} else {
				holder.lineView.setVisibility(View.VISIBLE);
			}
		}

		holder.contentView.setText(info.statusName);
		holder.dateView.setText(info.changeDate);
		
		return convertView;
	}

	/**
	 * Static, so the holder keeps no reference to the adapter.
	 */
	static class ProgressViewHolder{
		TextView pointView;
		TextView lineView;
		TextView contentView;
		TextView dateView;
	}
}
