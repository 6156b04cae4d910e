/*
 * Supplies the department rows of a ListView from a list of DeptInfo. Each row shows only the
 * department name, or a fallback string when the name is empty. getView inflates a row only when
 * the list has none to recycle and stores the looked-up child views in a holder set as the row's
 * tag. On reuse it reads that holder back instead of searching the layout again.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.DeptInfo;
import com.zenvonex.pavo_register.util.StringUtils;

import java.util.ArrayList;

/**
 * 科室选择页面右边列表适配器
 */
public class DeptRightAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DeptInfo> depts;
	private int cruPosition = 0;

	public DeptRightAdapter(Context context, ArrayList<DeptInfo> depts) {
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
		DeptRightViewHolder holder;
		// A recycled convertView must come from this same adapter, because the else branch casts
		// its tag straight to DeptRightViewHolder.
		if (convertView == null) {
			holder = new DeptRightViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pavo_listitem_dept_right, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.llName);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (DeptRightViewHolder) convertView.getTag();
		}

		// The row reads the live depts list by position, so the list must not shrink without the
		// adapter being told.
		DeptInfo dept = this.depts.get(position);

		//科室名字
		if (!StringUtils.isEmpty(dept.departmentName)) {
			holder.nameView.setText(dept.departmentName);
		} else {
			holder.nameView.setText(this.context.getString(R.string.pavo_unknow));
		}

		return convertView;
	}

	/** 界面控件缓存类 */
	public class DeptRightViewHolder {
		/** 跟容器 */
		public LinearLayout itemLayout;
		/** 科室名字view */
		public TextView nameView;
	}

}
