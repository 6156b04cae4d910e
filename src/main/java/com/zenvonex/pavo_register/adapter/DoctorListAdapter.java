/*
 * Shows one row per DoctorInfo with an avatar, name, grade, specialty and a reserve button, and
 * routes taps to the doctor detail screen. Tapping the row opens it through
 * OpenDoctorDetailListener. The button opens it through OpenDoctorReserveListener only when
 * regType is 1. getView recycles rows through a holder kept in the view tag and rebinds every
 * field on each call, listeners included, so no state leaks between positions.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.util.StringUtils;

import java.util.ArrayList;

public class DoctorListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DoctorInfo> doctors;

	public DoctorListAdapter(Context context, ArrayList<DoctorInfo> doctors) {
		this.context = context;
		this.doctors = doctors;
	}

	@Override
	public int getCount() {
		return this.doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return this.doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder holder;
		if (convertView == null) {
			holder = new DoctorViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pavo_listitem_dept_docter, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.llDoctor);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.goodAtView = (TextView) convertView.findViewById(R.id.tvGoodAt);
			holder.reserveButton = (Button) convertView.findViewById(R.id.btnReserve);
			convertView.setTag(holder);
		} else {
			holder = (DoctorViewHolder) convertView.getTag();
		}

		final DoctorInfo doctor = this.doctors.get(position);
		// A new listener is made on every bind and captures this position's doctor, so a recycled
		// row never opens the doctor it showed before.
		holder.itemLayout.setOnClickListener(new OpenDoctorDetailListener(this, parent, doctor));

		String imgUrl = doctor.doctorHeadImage;
		// The shared loader gets the default doctor drawable together with the URL and the
		// holder's ImageView, which may be a recycled view that earlier showed another doctor.
		ImageLoaderHelper.getInstance().displayImage(context, R.drawable.pavo_ic_doctor_img_default, imgUrl, holder.avatarView);

		// 医生姓名
		if (!StringUtils.isEmpty(doctor.doctorName)) {
			holder.nameView.setText(doctor.doctorName);
		} else {
			holder.nameView.setText(this.context.getString(R.string.pavo_unknow));
		}

		// 医生职称描述
		if (!StringUtils.isEmpty(doctor.doctorGrade)) {
			holder.titleView.setText(doctor.doctorGrade);
		} else {
			holder.titleView.setText(this.context.getString(R.string.pavo_unknow));
		}
		// 医生特性
		if (!StringUtils.isEmpty(doctor.specialtydesc)) {
			holder.goodAtView.setText(doctor.specialtydesc);
		} else {
			holder.goodAtView.setText(this.context.getString(R.string.pavo_unknow));
		}

		// 预约界面按钮判定
		if (doctor.regType == 1) {
			holder.reserveButton.setText(this.context.getString(R.string.pavo_reserve));
			holder.reserveButton.setTextColor(Color.WHITE);
			holder.reserveButton.setBackgroundResource(R.drawable.btn_background_selector);
			holder.reserveButton.setOnClickListener(new OpenDoctorReserveListener(this, parent, doctor));
		} else if (doctor.regType == 2) {
			// The listener is cleared because a recycled row may still hold a reserve listener
			// from a bookable doctor.
			holder.reserveButton.setOnClickListener(null);
			holder.reserveButton.setText(context.getString(R.string.pavo_reserve_full));
			holder.reserveButton.setTextColor(Color.WHITE);
			holder.reserveButton.setBackgroundResource(R.drawable.btn_gray_round_rectangle);
		} else {
			// Text, color and background are all reset as well, since a reused button may carry
			// any of the other two styles.
			holder.reserveButton.setOnClickListener(null);
			holder.reserveButton.setText(context.getString(R.string.pavo_reserve_stop));
			holder.reserveButton.setTextColor(context.getResources().getColor(R.color.frame_gray));
			holder.reserveButton.setBackgroundResource(R.drawable.btn_frame_gray_round_rectangle);
		}

		return convertView;
	}

	/** 界面控件缓存类 */
	public class DoctorViewHolder {
		public LinearLayout itemLayout;
		/** 头像view */
		public ImageView avatarView;
		/** 姓名view */
		public TextView nameView;
		/** 职称view */
		public TextView titleView;
		/** 擅长view */
		public TextView goodAtView;
		/** 预约按钮view */
		public Button reserveButton;
	}
}
