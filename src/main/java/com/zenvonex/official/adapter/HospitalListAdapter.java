/*
 * Lists branch hospitals with name and address, plus a next button whose look and action depend on
 * the hospital's free flag. Row taps and button taps build small listeners that forward the
 * hospital to the context, which must implement HospitalDetailView. A row tap opens details. The
 * button sends a free hospital to getCardDentistryTime and a non-free one to getDateByHospital to
 * pick another date.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryOrgInfo;
import com.zenvonex.official.ui.appointment.view.HospitalDetailView;

import java.util.List;

/** 
 *@描述  分店列表
 */
public class HospitalListAdapter extends BaseAdapter {
    private List<DentistryOrgInfo> hospitalList;
	private Context context;
	private String regDate;
	/**
	 * The context, cast in the constructor. The three hospital click listeners call it through
	 * this field.
	 */
	HospitalDetailView listener;
	
	public HospitalListAdapter(Context context, List<DentistryOrgInfo> hospitalList) {
		this.context = context;
		// Throws ClassCastException here if the context does not implement HospitalDetailView.
		listener = (HospitalDetailView) context;
		this.hospitalList = hospitalList;
	}
	
	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}


	@Override
	public int getCount() {
		return hospitalList.size();
	}

	@Override
	public Object getItem(int position) {
		return hospitalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalHolder holder = null;
		if(null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pmed_hospital, null);
			holder = new HospitalHolder();
			holder.hospitalLayout = (RelativeLayout) convertView.findViewById(R.id.rlHospital);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvHospitalName);
			holder.addressText = (TextView) convertView.findViewById(R.id.tvHospitalAddress);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tvDistance);
			holder.priceText = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.levelText = (TextView) convertView.findViewById(R.id.tvLevel);
			holder.nextButton = (Button) convertView.findViewById(R.id.btnNext);
			convertView.setTag(holder);
		}else{
			holder = (HospitalHolder) convertView.getTag();
		}
		DentistryOrgInfo hospital = hospitalList.get(position);
		// Price is hidden with GONE and distance with INVISIBLE, so only the distance keeps its
		// space in the row.
		holder.priceText.setVisibility(View.GONE);//隐藏金额
		holder.hospitalLayout.setOnClickListener(new HospitalDetailClickListener(this, hospital));//查看详情
		// An empty name shows blank, while an empty address below shows the unknown string.
		if (!StringUtils.isEmpty(hospital.orgName)) {//分店名称
			holder.nameText.setText(hospital.orgName);
		} else {
			holder.nameText.setText("");
		}
		holder.distanceText.setVisibility(View.INVISIBLE);//隐藏距离
		if (!StringUtils.isEmpty(hospital.address)) {
			holder.addressText.setText(hospital.address);
		} else {
			holder.addressText.setText(context.getString(R.string.unknown));
		}
		// free false gives a black-framed button for picking another date; free true gives a red
		// next button. Both branches set background, text, colour and listener, so a recycled row
		// keeps none of the previous hospital's button state.
		if(!hospital.free){//false：不可以预约    true：可以预约
			holder.nextButton.setBackgroundResource(R.drawable.btn_frame_black);
			holder.nextButton.setText(context.getString(R.string.select_hospital_other_date));//选择其他日期
			holder.nextButton.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
			holder.nextButton.setOnClickListener(new HospitalDateClickListener(this, hospital));
		}else{
			holder.nextButton.setBackgroundResource(R.drawable.btn_frame_red);
			holder.nextButton.setText(context.getString(R.string.select_hospital_next));//下一步
			holder.nextButton.setTextColor(ContextCompat.getColor(context,R.color.color_ea5504));
			holder.nextButton.setOnClickListener(new CardTimeClickListener(this, hospital));
		}
		return convertView;
	}
	

	class HospitalHolder {
		public RelativeLayout hospitalLayout;
		public TextView nameText;
		public TextView addressText;
		public TextView distanceText;
		public TextView priceText;//隐藏
		public TextView levelText;
		public Button nextButton;
	}
	

}
