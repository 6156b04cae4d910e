/*
 * Fills each row of a hospital list from a ProductHospitalDetailInfo: name, distance, address,
 * congestion level, styled price, an action button and a cancel-list link, using a
 * HospitalViewHolder kept in the row's tag. Every click goes through a small listener class to the
 * HospitalDetailView callback, which is the same Context object passed to the constructor. The
 * hospital's free flag decides both the button's look and its action: asking for another date, or
 * going on to a next step whose callback method depends on the hospitalType set on this adapter.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductHospitalDetailInfo;
import com.zenvonex.official.ui.appointment.view.HospitalDetailView;

import java.util.List;

public class ProductSelectHospitalAdapter extends BaseAdapter {

	private Context context;
	private List<ProductHospitalDetailInfo> hospitals;
	/**
	 * Package-visible so the listener classes in this package can call through it.
	 */
	HospitalDetailView callback;
	
	/** 预约日期*/
	private String regDate;
	
	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	/** 预约体系类型，决定“下一步”按钮调用的方法（14、10、15）*/
	private int hospitalType;
	
	public int getHospitalType() {
		return hospitalType;
	}

	public void setHospitalType(int hospitalType) {
		this.hospitalType = hospitalType;
	}
	
	public ProductSelectHospitalAdapter(Context context,
			List<ProductHospitalDetailInfo> hospitals) {
		this.context = context;
		this.hospitals = hospitals;
		// The Context must implement HospitalDetailView; any other Context makes this cast throw
		// ClassCastException.
		this.callback = (HospitalDetailView)context;
	}

	@Override
	public int getCount() {
		return hospitals.size();
	}

	@Override
	public Object getItem(int position) {
		return hospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pmed_hospital, null);
			viewHolder = new HospitalViewHolder();
			viewHolder.layout = (RelativeLayout)convertView.findViewById(R.id.rlHospital);
			viewHolder.hospitalNameView = (TextView) convertView.findViewById(R.id.tvHospitalName);
			viewHolder.hospitalAddressView = (TextView) convertView.findViewById(R.id.tvHospitalAddress);
			viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tvDistance);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.levelView = (TextView) convertView.findViewById(R.id.tvLevel);
			viewHolder.nextButton = (Button) convertView.findViewById(R.id.btnNext);
			viewHolder.cancelView = (TextView) convertView.findViewById(R.id.tvCancel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HospitalViewHolder) convertView.getTag();
		}
		final ProductHospitalDetailInfo hospital = hospitals.get(position);
		
		//点击某家医院，显示医院详情
		viewHolder.layout.setOnClickListener(new ProductHospitalDetailListener(this, hospital));

		//医院名称
		if (!StringUtils.isEmpty(hospital.hospitalName)) {
			viewHolder.hospitalNameView.setText(hospital.hospitalName);
		} else {
			viewHolder.hospitalNameView.setText(context.getString(R.string.unknown));
		}

		//距离
		if (hospital.hospitalDistance <= 0) {
			// Writes 0 back into the shared hospital object, so a negative distance is stored as
			// 0. The view is hidden but still has its text set below, so a recycled row shows no
			// value left over from another hospital.
			hospital.hospitalDistance = 0;
			viewHolder.distanceView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.distanceView.setVisibility(View.VISIBLE);
		}
		viewHolder.distanceView.setText(context.getString(R.string.select_hospital_distance,
				hospital.hospitalDistance));
		
		//地址
		if (!StringUtils.isEmpty(hospital.hospitalAddress)) {
			viewHolder.hospitalAddressView.setText(hospital.hospitalAddress);
			viewHolder.hospitalAddressView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.hospitalAddressView.setVisibility(View.INVISIBLE);
		}
		
		//拥挤程度
		viewHolder.levelView.setVisibility(View.VISIBLE);
		if(!StringUtils.isEmpty(hospital.congestionDegree)){
			// Only the exact string "0%" gets the "none" text.
			if (hospital.congestionDegree.equals("0%")) {
				//拥挤程度为0%，显示未知
				viewHolder.levelView.setText(context.getString(R.string.select_hospital_level_none));
			} else {
				// A non-zero level is shown as a percentage only when hospital.free is true.
				if(hospital.free){
					viewHolder.levelView.setText(context.getString(R.string.select_hospital_level_percent,hospital.congestionDegree));
				} else {
					//不可预约时隐藏拥挤程度
					viewHolder.levelView.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			viewHolder.levelView.setText(context.getString(R.string.select_hospital_level_none));
		}
		
		//价格
		viewHolder.priceView.setVisibility(View.VISIBLE);
		String priceStr = context.getString(R.string.select_hospital_total_price_computed,hospital.comboSalePrice);
		SpannableString styledText = new SpannableString(priceStr);
		// Shrinks the first character and the last two characters to 70% size. For a 9-character
		// string the spans cover [0,1) and [7,9). The formatted string needs at least two
		// characters, or the second span gets a negative start and setSpan throws.
		styledText.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new RelativeSizeSpan(0.7f), priceStr.length()-2, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.priceView.setText(styledText);
		
		//医院是否可预约
		if(!hospital.free){
			//预约日期
			viewHolder.nextButton.setBackgroundResource(R.drawable.btn_frame_black);
			// Both branches set background, text, color and listener, so a recycled row never
			// keeps the other state's button.
			viewHolder.nextButton.setText(context.getString(R.string.select_hospital_other_date));
			viewHolder.nextButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
			viewHolder.nextButton.setOnClickListener(new ProductHospitalDateListener(this, hospital));
		} else {
			//下一步
			viewHolder.nextButton.setBackgroundResource(R.drawable.btn_frame_red);
			viewHolder.nextButton.setText(context.getString(R.string.select_hospital_next));
			viewHolder.nextButton.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
			viewHolder.nextButton.setOnClickListener(new ProductHospitalNextListener(this, hospital));
		}
		
		//取消列表
		if(hospital.cancelList != null && hospital.cancelList.size() > 0){
			// Uses GONE, unlike the INVISIBLE used for the other fields, so the row gives up the
			// space when there is no cancel list.
			viewHolder.cancelView.setVisibility(View.VISIBLE);

			//显示消息条数，修改字体颜色
			String str = context.getString(R.string.individal_hospital_calcel_item, hospital.cancelList.size());
			SpannableString styledText1 = new SpannableString(str);
			// The first character gets the first color and the rest of the string gets the second.
			styledText1.setSpan(new ForegroundColorSpan(Color.parseColor("#eb1313")), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 1, str.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.cancelView.setText(styledText1);
		} else {
			viewHolder.cancelView.setVisibility(View.GONE);
		}
		// Set even when the view is GONE, but a GONE view cannot be tapped, so it only fires when
		// there is a cancel list.
		viewHolder.cancelView.setOnClickListener(new HospitalCancelListener(this, hospital));

		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	class HospitalViewHolder {
		public RelativeLayout layout;
		public TextView hospitalNameView;
		public TextView hospitalAddressView;
		public TextView distanceView;
		public TextView priceView;
		public TextView levelView;
		public Button nextButton;
		public TextView cancelView;
	}
}
