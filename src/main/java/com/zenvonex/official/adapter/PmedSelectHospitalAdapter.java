/*
 * Shows a list of examination centers with price, distance, address, quota level, an action button
 * and a cancellation notice, and turns taps into calls on a HospitalDetailView. The constructor
 * casts the context to HospitalDetailView, so the hosting context must implement it. appointType,
 * set through setAppointType, decides which price and level views show during binding and which
 * listener method the action button calls on tap. Each bind attaches fresh click listeners that
 * capture that row's hospital, so recycled rows act on their current item.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.ui.appointment.view.HospitalDetailView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 体检中心列表
 * 
 */
public class PmedSelectHospitalAdapter extends BaseAdapter {

	
	Context context;
	private List<PmedHospitalDetailInfo> hospitals;
	/**
	 * Taken from the context at construction; every row tap ends in a call on it.
	 */
	HospitalDetailView listener;
	
	private String regDate;
	public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
    /**
     * Defaults to 0 until setAppointType is called. Binding reads it for the price and level
     * views, and HospitalNextClickListener reads it at tap time.
     */
    int appointType;

	public PmedSelectHospitalAdapter(
			Context context, List<PmedHospitalDetailInfo> hospitals) {
		this.context = context;
		this.hospitals = hospitals;
		// Throws ClassCastException if the context does not implement HospitalDetailView.
		listener = (HospitalDetailView)context;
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
		
		HospitalViewHolder holder;
		// Inflate once and cache all eight views in a holder; recycled rows take it back from the
		// tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pmed_hospital, null);
			holder = new HospitalViewHolder();
			holder.hospitalLayout = (RelativeLayout) convertView.findViewById(R.id.rlHospital);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvHospitalName);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.tvHospitalAddress);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.tvDistance);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tvPrice);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.tvLevel);
			holder.nextButton = (Button) convertView
					.findViewById(R.id.btnNext);
			holder.cancelView = (TextView) convertView
					.findViewById(R.id.tvCancel);
			convertView.setTag(holder);
		} else {
			holder = (HospitalViewHolder) convertView.getTag();
		}
		
		PmedHospitalDetailInfo hospital = hospitals.get(position);
		// Price hides when it is 0 or appointType is 1 or 2; otherwise the formatted total shows.
		if (hospital.price==0|| appointType ==1 ||appointType ==2) {
			holder.priceView.setVisibility(View.GONE);
		}else {
			holder.priceView.setVisibility(View.VISIBLE);
			String priceStr = context.getString(R.string.select_hospital_total_price_computed,
					hospital.price);
			// Shrinks the first character and the last two to 70% size. For a 7-character string
			// the spans cover indexes 0 to 1 and 5 to 7. The formatted text needs at least two
			// characters for the second span's start to be valid.
			SpannableString ss = new SpannableString(priceStr);
			RelativeSizeSpan sizeSpanA = new RelativeSizeSpan(0.7f);
			ss.setSpan(sizeSpanA, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			RelativeSizeSpan sizeSpanB = new RelativeSizeSpan(0.7f);
			ss.setSpan(sizeSpanB, priceStr.length()-2, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.priceView.setText(ss);
		} 
		
	
		// A new listener on each bind ties a tap on the whole row to this row's hospital.
		holder.hospitalLayout.setOnClickListener(new PmedHospitalDetailClickListener(hospital));
		
		if (!StringUtils.isEmpty(hospital.orgName)) {
			holder.nameView.setText(hospital.orgName);
		} else {
			holder.nameView.setText(context.getString(R.string.unknown));
		}
		
		// A distance of zero or less is written back as 0 on the hospital object itself. The view
		// becomes invisible rather than gone, so it still takes up space, and its text is still
		// set from the clamped value.
		if (hospital.distance <= 0) {//无距离显示
		    hospital.distance = 0;
		    holder.distanceView.setVisibility(View.INVISIBLE);
		}else {
            holder.distanceView.setVisibility(View.VISIBLE);
        }
		holder.distanceView.setText(context.getString(
				R.string.select_hospital_distance, hospital.distance));
		// An empty address only hides the view, leaving the old text unseen.
		if (!StringUtils.isEmpty(hospital.orgAddress)) {
			holder.addressView.setText(hospital.orgAddress);
			holder.addressView.setVisibility(View.VISIBLE);
		} else {
			holder.addressView.setVisibility(View.INVISIBLE);
		}
		
		// appointType 2 hides the level view. Otherwise a level of 0 hides it unless the percent
		// is exactly "0%", any other percent fills the percent text, and an empty percent shows
		// the no-quota text.
		switch (appointType) {
        case 2:
            holder.levelView.setVisibility(View.INVISIBLE);
            break;

        default:
            holder.levelView.setVisibility(View.VISIBLE);
            //百分比为0%时提示无直接预约额度
            if (!StringUtils.isEmpty(hospital.percent)) {
                if (hospital.percent.equals("0%")) {
                    holder.levelView.setText(context
                            .getString(R.string.select_hospital_level_none));
                }else if (hospital.level==0) {
                    holder.levelView.setVisibility(View.INVISIBLE);
                }else {
                    holder.levelView.setText(context
                            .getString(R.string.select_hospital_level_percent,
                                    hospital.percent));
                }
            } else {
                holder.levelView.setText(context
                        .getString(R.string.select_hospital_level_none));
            }
            break;
        }
		
		// Level 0 turns the button into the other-date action with btn_frame_black and
		// color_333333, which asks the listener for dates. Any other level shows the next-step
		// action with btn_frame_red and color_ea5504. Every style field is set in both branches,
		// so recycled buttons never mix the two looks.
		if (hospital.level == 0) {
			holder.nextButton.setBackgroundResource(R.drawable.btn_frame_black);
			holder.nextButton.setText(context.getString(R.string.select_hospital_other_date));
			holder.nextButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
			holder.nextButton.setOnClickListener(new PmedHospitalDateClickListener(hospital));
		}else {
			holder.nextButton.setBackgroundResource(R.drawable.btn_frame_red);
			holder.nextButton.setText(context.getString(R.string.select_hospital_next));
			holder.nextButton.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
			holder.nextButton.setOnClickListener(new HospitalNextClickListener(hospital));
		}
		
		// The notice shows only for a non-empty cancelList. Its text is the list size formatted
		// into a string, with the first character in #eb1313 and the rest in #666666.
		if (hospital.cancelList != null&&hospital.cancelList.size()>0) {
			holder.cancelView.setVisibility(View.VISIBLE);
			String content = context.getString(
	                R.string.individal_hospital_calcel_item,
	                hospital.cancelList.size());
	            SpannableString ss = new SpannableString(content);
	            ForegroundColorSpan fSpanA = new ForegroundColorSpan(
	                    Color.parseColor("#eb1313"));
	            ss.setSpan(fSpanA, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	            ForegroundColorSpan bSpanB = new ForegroundColorSpan(
	                    Color.parseColor("#666666"));
	            ss.setSpan(bSpanB, 1, content.length(),
	                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	            holder.cancelView.setText(ss);
			
		}else {
			holder.cancelView.setVisibility(View.GONE);
		}
		
		// Attached on every bind whatever the visibility; a tap passes this hospital's cancelList
		// to the listener.
		holder.cancelView.setOnClickListener(new HospitalCancelClickListener(hospital));
		
		return convertView;
	}
	
	/**
	 * Views of one hospital row, found once at inflation.
	 */
	class HospitalViewHolder {
	    public RelativeLayout hospitalLayout;
		public TextView nameView;
		public TextView addressView;
		public TextView distanceView;
		public TextView priceView;
		public TextView levelView;
		public Button nextButton;
		public TextView cancelView;
	}
	
	/**
	 * Captures one hospital and passes it to hospitalDetail when the row is tapped.
	 */
	class PmedHospitalDetailClickListener implements OnClickListener {
	     private PmedHospitalDetailInfo hospital;
	        public PmedHospitalDetailClickListener(PmedHospitalDetailInfo hospital) {
	            this.hospital = hospital;
	        }

	        @Override
	        public void onClick(View arg0) {
	            listener.hospitalDetail(hospital);
	        }
	    }
	
	/**
	 * Used when level is 0; passes the captured hospital to getDateByHospital.
	 */
	class PmedHospitalDateClickListener implements OnClickListener {
        private PmedHospitalDetailInfo hospital;
        public PmedHospitalDateClickListener(PmedHospitalDetailInfo hospital) {
            this.hospital = hospital;
        }

        @Override
        public void onClick(View arg0) {
            listener.getDateByHospital(hospital);
        }
    }
	
	/**
	 * Routes by appointType at tap time: 2, 3 and 4 call getCardHospitalTime, 5 calls
	 * appointGiftSettlement, and any other value, including the default 0, logs an analytics event
	 * and then calls getAddPkgCard.
	 */
	class HospitalNextClickListener implements OnClickListener {
	    
        private PmedHospitalDetailInfo hospital;

        public HospitalNextClickListener(PmedHospitalDetailInfo hospital) {
            this.hospital = hospital;
        }

        @Override
        public void onClick(View arg0) {
            switch (appointType) {
            case 2: case 3: case 4:
                listener.getCardHospitalTime(hospital);
                break;

            case 5:
                listener.appointGiftSettlement(hospital);
                break;
            default:
                 //umeng
                MobclickAgent.onEvent(context, "physical_select_hospital_next_step_by_card");
                listener.getAddPkgCard(hospital);
                break;
            }
        }
    }
	
	/**
	 * Hands the captured hospital's cancel list to showCancelList on tap.
	 */
	class HospitalCancelClickListener implements OnClickListener {
	    private PmedHospitalDetailInfo hospital;
	    public HospitalCancelClickListener(PmedHospitalDetailInfo hospital) {
	        this.hospital = hospital;
	    }

	    @Override
	    public void onClick(View arg0) {
	        listener.showCancelList(hospital.cancelList);
	    }
	}

	/**
	 * Stores the type without rebinding. Rows already shown keep their price and level state until
	 * they are bound again, while taps read the new value right away.
	 */
	public void setAppointType(int appointType) {
        this.appointType = appointType;
    }
}
