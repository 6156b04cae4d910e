/*
 * Binds a list of HospitalInfo to ListView rows that show a logo, a name and a grade. getView
 * inflates a row only when none is recycled and caches the three child views in a holder stored as
 * the tag. It then fills them from the hospital at that position. A missing name or grade falls
 * back to a shared unknown string, and the logo goes through the shared image loader with a
 * default hospital icon.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.pavo_register.entity.HospitalInfo;
import com.zenvonex.pavo_register.util.StringUtils;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class HospitalListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HospitalInfo> hospitals;

	public HospitalListAdapter(Context context, ArrayList<HospitalInfo> hospitals) {
		this.context = context;
		this.hospitals = hospitals;
	}

	@Override
	public int getCount() {
		return this.hospitals.size();
	}

	@Override
	public Object getItem(int position) {
		return this.hospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pavo_item_hospital_list, null);
			holder = new HospitalViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.ivLogo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.levelView = (TextView) convertView.findViewById(R.id.tvLevel);
			convertView.setTag(holder);
		} else {
			holder = (HospitalViewHolder) convertView.getTag();
		}

		final HospitalInfo hospital = this.hospitals.get(position);

		//logo
		ImageViewAware imageAware = new ImageViewAware(holder.logoView);
		ImageLoaderHelper.getInstance().displayImage(context, R.drawable.pavo_default_hospital_icon, hospital.hospImage, imageAware);

		//医院信息
		if (!StringUtils.isEmpty(hospital.hospName)) {
			holder.nameView.setText(hospital.hospName);
		} else {
			holder.nameView.setText(this.context.getString(R.string.pavo_unknow));
		}

		// Name and grade are checked separately, so a hospital can show a real name with an
		// unknown grade, or the reverse.
		if (!StringUtils.isEmpty(hospital.hospGraded)) {
			holder.levelView.setText(hospital.hospGraded);
		} else {
			holder.levelView.setText(this.context.getString(R.string.pavo_unknow));
		}

		return convertView;
	}

	/** 界面控件缓存类 */
	public class HospitalViewHolder {
		/** logo view */
		public ImageView logoView;
		/** 医院名称view */
		public TextView nameView;
		/** 医院等级 */
		public TextView levelView;
	}
}
