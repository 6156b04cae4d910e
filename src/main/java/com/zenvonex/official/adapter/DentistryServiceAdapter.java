/*
 * Renders DentistrySerivceInfo entries as one of two card kinds, chosen by each entry's
 * serviceType. A dentistry card (type 0) lists its services through DentistryServiceView. A second
 * card kind (type 1) lists combos through ServiceItemView. Each kind has its own holder, layout
 * and recycling check, and both rebuild their child rows from scratch on every bind. The context
 * must implement DentistryCardView, which receives the "more" button clicks. Combo rows start
 * hospital selection through ComboDetailClickListener, which reads the context field here.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.entity.DentistryMisCardInfo;
import com.zenvonex.official.entity.DentistrySerivceInfo;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.ui.appointment.view.DentistryCardView;
import com.zenvonex.official.view.appointview.DentistryServiceView;
import com.zenvonex.official.view.appointview.ServiceItemView;

import java.util.ArrayList;
import java.util.List;

/** 
 *@描述  洗牙列表
 */
public class DentistryServiceAdapter extends BaseAdapter {
	/**
	 * Read directly by ComboDetailClickListener to show toasts and start activities.
	 */
	Context context;
	/**
	 * Same object as context, cast in the constructor. MoreOperateClickListener calls moreOpreate
	 * on it.
	 */
	DentistryCardView appointmentListener;
	private List<DentistrySerivceInfo> serviceList;
	
	/**
	 * Compared with each entry's serviceType in getView to choose the layout.
	 */
	public final int typeCard = 0;
	public final int typeMisCard = 1;

	public DentistryServiceAdapter(Context context, List<DentistrySerivceInfo> serviceList) {
		this.context = context;
		this.serviceList = serviceList;
		// Throws ClassCastException here if the context does not implement DentistryCardView.
		appointmentListener = (DentistryCardView)context;
	}

	@Override
	public int getCount() {
		return serviceList.size();
	}

	@Override
	public DentistrySerivceInfo getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
        // The view type comes straight from the data. serviceType must be 0 or 1 to stay within
        // the two types declared below.
        return getItem(position).serviceType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position)==typeCard){
			CardHolder cardHolder = null;
			// Reuse is decided by the recycled view's class. A LinearLayout is taken to carry a
			// CardHolder tag; anything else is replaced by a fresh inflation with a new holder.
			if (null == convertView || !(convertView instanceof LinearLayout)) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_dentistry_card, null);
				cardHolder = new CardHolder();
				cardHolder.titleLayout = (LinearLayout)convertView.findViewById(R.id.llDentistryTitle);
				cardHolder.cardNum = (TextView)convertView.findViewById(R.id.tvCardNum);
				cardHolder.cardType = (TextView)convertView.findViewById(R.id.tvCardType);
				cardHolder.serviceLayout = (LinearLayout)convertView.findViewById(R.id.llSerivce);
				convertView.setTag(cardHolder);
			} else {
				cardHolder = (CardHolder)convertView.getTag();
			}
			
			DentistryCardInfo dentistryCardInfo = getItem(position).dentistryCardInfo;
			//卡号不为空
			if (!StringUtils.isEmpty(dentistryCardInfo.cardId)) {
				cardHolder.cardNum.setText(context.getString(R.string.service_list_card_tip, 
						StringUtils.cardNumFormat(dentistryCardInfo.cardId)));
			} else {//卡号为空
				cardHolder.cardNum.setText(context.getString(
						R.string.service_list_card_tip, context.getString(R.string.unknown)));
			}
			//卡类型
			switch (dentistryCardInfo.cardType) {
			case 0:
				cardHolder.cardType.setText(context.getString(R.string.dentistry_service_list_card_type_2));
				break;
			case 1:
				cardHolder.cardType.setText(context.getString(R.string.dentistry_service_list_card_type_1));
				break;
			default:
				break;
			}
			//获取所有服务还要判断卡是否过期
			boolean needDisable = true;
			for(DentistryItemServiceInfo service : dentistryCardInfo.servList){
				if(service.expire != 1 && service.leaveTimes > 0){
					needDisable = false;
				}
			}
			if(needDisable){
				cardHolder.titleLayout.setBackgroundResource(R.drawable.bg_card_dentistry_service_top_disable);
			}else{
				cardHolder.titleLayout.setBackgroundResource(R.drawable.bg_card_dentistry_service_top);
			}
			//累加服务项目
			cardHolder.serviceLayout.removeAllViews();
			for(int i = 0; i < dentistryCardInfo.servList.size(); i++) {
				DentistryServiceView servieceView = new DentistryServiceView(context);
				// Each DentistryServiceView gets the whole card plus the service index, not a
				// single service object.
				servieceView.setData(dentistryCardInfo, i, false);
				cardHolder.serviceLayout.addView(servieceView);
			}
						
		}else if(getItemViewType(position)==typeMisCard){
			MisCardHolder misCardHolder = null;
			// Same class-based reuse test as the card branch, here keyed on RelativeLayout for a
			// MisCardHolder tag.
			if (null == convertView || !(convertView instanceof RelativeLayout)) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_service_mis_card_item, null);
				misCardHolder = new MisCardHolder();
				misCardHolder.cardBg = (RelativeLayout)convertView.findViewById(R.id.rlCardBg);
				misCardHolder.cardName = (TextView)convertView.findViewById(R.id.tvCardName);
				misCardHolder.endTime = (TextView)convertView.findViewById(R.id.tvEndTime);
				misCardHolder.serviceLayout = (LinearLayout)convertView.findViewById(R.id.llService);
				misCardHolder.totalService = (TextView)convertView.findViewById(R.id.tvTotalService);
				misCardHolder.cancelButton = (ImageButton)convertView.findViewById(R.id.btnBindCancle);//换成更多
				convertView.setTag(misCardHolder);
			} else {
				misCardHolder = (MisCardHolder)convertView.getTag();
			}
			final DentistryMisCardInfo dentistryMisCardInfo = getItem(position).dentistryMisCardInfo;
			// tip is the count template filled with useAmount. The spans below colour it according
			// to expiry.
			String tip = context.getString(R.string.service_list_card_all_count_txt, dentistryMisCardInfo.useAmount);
			SpannableString spannableString = new SpannableString(tip);
			if(!dentistryMisCardInfo.expire){
				misCardHolder.cardBg.setBackgroundResource(R.drawable.bg_card_service_top);
				misCardHolder.totalService.setBackgroundColor(ContextCompat.getColor(context,R.color.color_fff8ea));
				spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
						context,R.color.color_333333)), 0 , tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, tip.length(), 
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        	// The highlight starts at index 4 of tip and runs for as many characters as
	        	// useAmount has digits. For example, useAmount 12 covers indices 4 and 5.
	        	spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
	        			context,R.color.color_ea5504)), 4, ("" + dentistryMisCardInfo.useAmount).length() + 4, 
	        			Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
			}else{
				misCardHolder.cardBg.setBackgroundResource(R.drawable.bg_card_service_top_disable);
				misCardHolder.totalService.setBackgroundColor(ContextCompat.getColor(context,R.color.color_F7F7F7));
				spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
						R.color.color_BBBBBB)), 0 , tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
			}
			misCardHolder.totalService.setText(spannableString);
			//更多操作按钮
			misCardHolder.cancelButton.setOnClickListener(new MoreOperateClickListener(this, dentistryMisCardInfo));		
			if (!StringUtils.isEmpty(dentistryMisCardInfo.cardNumber)) {
				misCardHolder.cardName.setText(context.getString(R.string.service_list_card_tip, 
						StringUtils.cardNumFormat(dentistryMisCardInfo.cardNumber)));
			} else {
				misCardHolder.cardName.setText(context.getString(
						R.string.service_list_card_tip, context.getString(R.string.unknown)));
			}
			// A preformatted endDateStr takes priority. Only without it is endDate put through the
			// end-time template.
			if (!StringUtils.isEmpty(dentistryMisCardInfo.endDateStr)) {
				misCardHolder.endTime.setText(dentistryMisCardInfo.endDateStr);
			} else if (!StringUtils.isEmpty(dentistryMisCardInfo.endDate)) {
				try {
					String endTime = context.getString(R.string.dentistry_service_list_end_time,
						dentistryMisCardInfo.endDate);
					SpannableString endSpannableString = new SpannableString(endTime);
					// Characters from index 10 to the end are drawn at 0.7 times size. If the
					// formatted text is shorter than 10 characters, setSpan throws and the catch
					// blanks the field.
					endSpannableString.setSpan(new RelativeSizeSpan(0.7f),//0.7f 为0.7倍字体大小
							10,endTime.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ;
		        	misCardHolder.endTime.setText(endSpannableString);
		        } catch (Exception e) {
		        	misCardHolder.endTime.setText("");
		        }
			} else {
				misCardHolder.endTime.setText("");
			}
			ArrayList<PmedPhysicalComboDetailInfo> comboList = dentistryMisCardInfo.comboList;
			// Cleared for the same reason as the service rows above, before one ServiceItemView is
			// added per combo.
			misCardHolder.serviceLayout.removeAllViews();
			for(int i = 0; i < comboList.size(); i++) {
				PmedPhysicalComboDetailInfo info = comboList.get(i);
				final ServiceItemView cardItem = new ServiceItemView(context);
				cardItem.setData(info, dentistryMisCardInfo.expire);
				// Tapping a combo row opens hospital selection for that combo, or shows the expiry
				// toast when the card has expired.
				cardItem.setOnClickListener(new ComboDetailClickListener(this, dentistryMisCardInfo, info));
				//清除最后一个横线
				if(i==comboList.size()-1){
					cardItem.lineGone();
				}
				misCardHolder.serviceLayout.addView(cardItem);
			}
		}
		return convertView;
	}
	
	/**
	 * 洗牙卡Holder
	 */
	class CardHolder {
		public LinearLayout titleLayout;
		public TextView cardNum;//卡号
		public TextView cardType;//卡类型文字
		public LinearLayout serviceLayout;//服务项目
	}	
	
	/**
	 * Mis卡Holder
	 */
	class MisCardHolder {
		public RelativeLayout cardBg;
		public TextView cardName;//卡名
		public TextView endTime;//结束时间
		public LinearLayout serviceLayout;//服务项目
		public TextView totalService;//总次数
		public ImageButton cancelButton;//取消按钮；换成更多按钮
	}
	
}
