/*
 * Feeds DeptInfo entries to a ListView, one row per department, and highlights one selected row.
 * The selected index lives in cruPosition, which callers change through setCruPosition. The
 * highlight only moves when the list next calls getView, for example after notifyDataSetChanged.
 * getView reuses recycled rows through a holder kept in the view tag and shows the department
 * name, or a fallback string when the name is empty.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.DeptInfo;
import com.zenvonex.pavo_register.util.StringUtils;

import java.util.ArrayList;

/**
 * 科室选择页面左边列表适配器
 */
public class DeptLeftAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DeptInfo> depts;
	/**
	 * Index of the highlighted row. It starts at 0, so the first department is selected before any
	 * tap. Nothing here checks it against the list size.
	 */
	private int cruPosition = 0;

	public DeptLeftAdapter(Context context, ArrayList<DeptInfo> depts) {
		this.context = context;
		this.depts = depts;
	}

	public int getCruPosition() {
		return cruPosition;
	}

	public void setCruPosition(int cruPosition) {
		this.cruPosition = cruPosition;
	}

	@Override
	public int getCount() {
		return this.depts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.depts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeptLeftViewHolder holder;
		// convertView is null only when the list has no row to recycle. Otherwise its tag already
		// holds a holder, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new DeptLeftViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pavo_listitem_dept_left, null);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rlName);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.ivArrow);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (DeptLeftViewHolder) convertView.getTag();
		}

		DeptInfo dept = this.depts.get(position);

		//科室名字
		if (!StringUtils.isEmpty(dept.departmentName)) {
			holder.nameView.setText(dept.departmentName);
		} else {
			holder.nameView.setText(this.context.getString(R.string.pavo_unknow));
		}

		// Both branches set arrow visibility, text color and background. A recycled row may still
		// carry the selected style from another position, and a one-sided update would leave two
		// rows highlighted.
		if (position == this.getCruPosition()) {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.txt_black));
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			holder.arrowView.setVisibility(View.INVISIBLE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.txt_gray));
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	/** 界面控件缓存类 */
	public class DeptLeftViewHolder {
		/** 跟容器 */
		public LinearLayout rootLayout;
		/** 箭头图标 */
		public ImageView arrowView;
		/** 科室名字view */
		public TextView nameView;
	}

}
