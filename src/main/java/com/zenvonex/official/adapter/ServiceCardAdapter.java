/*
 * Binds each PmedServiceCardInfo to a recycled card row: title, company logo, end date, tag image,
 * background, and one ServiceItemView per service. It also wires click listeners that send events
 * back through this adapter. Those listeners live in the same package and read its context,
 * callback and tipDialog fields directly. The expire flag switches the card to a disabled look: a
 * gray logo, the disabled background, and service items marked as expired. showTip creates a
 * single tip dialog on first use and reuses it for every later tip.
 */
package com.zenvonex.official.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedBookingServiceInfo;
import com.zenvonex.official.entity.PmedServiceCardInfo;
import com.zenvonex.official.ui.appointment.view.DentistryCardView;
import com.zenvonex.official.view.appointview.ServiceItemView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * desc:口腔服务卡适配器
 */
public class ServiceCardAdapter extends BaseAdapter {
	/**
	 * Tip dialog views, created together on the first showTip call and reused afterwards.
	 */
	private View tipView;
	private TextView tipNameView, tipContentView;
	private ImageButton tipCloseButton;
	private View tipLineView;
	Context context;
	DentistryCardView callback;
	AlertDialog tipDialog;
	private List<PmedServiceCardInfo> serviceCards;
	
	public ServiceCardAdapter(Context context, DentistryCardView callback, List<PmedServiceCardInfo> serviceCards) {
		this.context = context;
		this.serviceCards = serviceCards;
		this.callback = callback;
	}
	
	@Override
	public int getCount() {
		return serviceCards.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView==null){
    		convertView = LayoutInflater.from(context).inflate(R.layout.view_service_card_item, null);
    		viewHolder = new ViewHolder();
    		viewHolder.cardBg = (RelativeLayout)convertView.findViewById(R.id.rlCardBg);
    		viewHolder.tagView = (ImageView)convertView.findViewById(R.id.ivTag);
    		viewHolder.logoView = (ImageView)convertView.findViewById(R.id.ivLogo);
    		viewHolder.bindCancelButton = (ImageButton)convertView.findViewById(R.id.btnBindCancle);
    		viewHolder.endTimeView = (TextView)convertView.findViewById(R.id.tvEndTime);
    		viewHolder.companyTipView = (TextView)convertView.findViewById(R.id.tvCompanyTip);
    		viewHolder.cardNameView = (TextView)convertView.findViewById(R.id.tvCardName);
    		viewHolder.serviceLayout = (LinearLayout)convertView.findViewById(R.id.llSerivce);
    		convertView.setTag(viewHolder);
    	} else{
    		viewHolder = (ViewHolder)convertView.getTag();
    	}

		final PmedServiceCardInfo cardInfo = serviceCards.get(position);
		// The card-number title is set first so every row has a title; platform cards may replace
		// it with the company name below.
		if(!StringUtils.isEmpty(cardInfo.cardNumber)) {
			viewHolder.cardNameView.setText(context.getString(R.string.service_list_card_tip, StringUtils.cardNumFormat(cardInfo.cardNumber)));
		} else {
			viewHolder.cardNameView.setText(context.getString(R.string.service_list_card_tip, context.getString(R.string.unknown)));
		}

		// Only cards with isExistPlat 1 show a logo and use 16sp for the name; others hide the
		// logo and use 14sp. Both are set on every bind because rows are recycled.
		if(cardInfo.isExistPlat==1) {
			if(!StringUtils.isEmpty(cardInfo.companyLogo)) {
				if(!cardInfo.expire) {
					ImageLoaderUtil.getInstance().displayImage(context, R.drawable.icon_company_default, cardInfo.companyLogo, viewHolder.logoView);	
				} else {
					// Expired cards load the logo through a listener. A failed load falls back to
					// the default icon, and a completed load replaces the image with a gray copy
					// of the bitmap now in the view.
					ImageLoaderUtil.getInstance().displayImage(context, R.drawable.icon_company_default, cardInfo.companyLogo, viewHolder.logoView,
						new ImageLoadingListener() {
			
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
			
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							viewHolder.logoView.setImageResource(R.drawable.icon_company_default);
						}
			
						@Override
						public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
							if(loadedImage!=null) {
								// The bitmap is read back from the view's drawable rather than
								// from loadedImage, so that drawable must be a BitmapDrawable at
								// this point.
								viewHolder.logoView.setImageBitmap(ImageLoaderUtil.getInstance().
										createGrayBitmap(((BitmapDrawable)viewHolder.logoView.getDrawable()).getBitmap()));
							}
						}
			
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
		
					});
				}
			} else {
				viewHolder.logoView.setImageResource(R.drawable.icon_company_default);
			}

			if(!StringUtils.isEmpty(cardInfo.companyName)) {
				viewHolder.cardNameView.setText(cardInfo.companyName);
			}

			viewHolder.cardNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			viewHolder.logoView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.cardNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			viewHolder.logoView.setVisibility(View.GONE);
		}

		// A ready-made endDateStr takes precedence. Otherwise endDate is formatted into the
		// end-time string, and everything from character index 10 to the end is drawn at 0.7 size.
		if(!StringUtils.isEmpty(cardInfo.endDateStr)) {
			viewHolder.endTimeView.setText(cardInfo.endDateStr);
		} else {
			if(!StringUtils.isEmpty(cardInfo.endDate)) {
				try {
					String endTip = context.getString(R.string.dentistry_service_list_end_time, cardInfo.endDate);
					SpannableString ss = new SpannableString(endTip);
					// If the formatted text is shorter than 10 characters, setSpan throws
					// IndexOutOfBoundsException and the catch leaves the field empty.
					ss.setSpan(new RelativeSizeSpan((float)0.7), 10, endTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.endTimeView.setText(ss);

				} catch(Exception e){
					viewHolder.endTimeView.setText("");
				}
			} else {
				viewHolder.endTimeView.setText("");
			}
		}

		// The tip view shows only when the card has a healthReminder; the listener set at the end
		// opens that text through showTip.
		if(!StringUtils.isEmpty(cardInfo.healthReminder)) {
			viewHolder.companyTipView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.companyTipView.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams lp = null;
		// The card background height depends on the tag: 115dp with a tag image, otherwise 105dp
		// for platform cards and 95dp for the rest. A missing tag is made INVISIBLE rather than
		// GONE, so it keeps its layout space.
		if(!StringUtils.isEmpty(cardInfo.companyTagUrl)) {
			ImageLoaderUtil.getInstance().displayImage(context, 0, cardInfo.companyTagUrl, viewHolder.tagView);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 115));
			viewHolder.tagView.setVisibility(View.VISIBLE);
		} else {
			if(cardInfo.isExistPlat == 1) {
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 105));
			} else {
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 95));
			}
			viewHolder.tagView.setVisibility(View.INVISIBLE);
		}
		viewHolder.cardBg.setLayoutParams(lp);

		// Service rows left by a recycled card are removed before the list is rebuilt.
		viewHolder.serviceLayout.removeAllViews();
		if(!cardInfo.expire) {
			viewHolder.cardBg.setBackgroundResource(R.drawable.bg_card_service_top);
		} else {
			viewHolder.cardBg.setBackgroundResource(R.drawable.bg_card_service_top_disable);
		}
		// A null serviceList leaves the card with no service rows. Each built row gets its own
		// click listener, and the last one hides its divider through lineGone.
		if(cardInfo.serviceList != null) {
			for(int i = 0; i < cardInfo.serviceList.size(); i++) {
				ServiceItemView itemView = new ServiceItemView(context);
				PmedBookingServiceInfo serviceInfo = cardInfo.serviceList.get(i);
				itemView.setData(serviceInfo, cardInfo.expire);
				itemView.setOnClickListener(new ServiceCardClickListener(this, cardInfo, serviceInfo));
				if(i == (cardInfo.serviceList.size() - 1)) {
					itemView.lineGone();
				}
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				viewHolder.serviceLayout.addView(itemView);
			}
		}

		// Listeners are recreated on each bind, so they refer to this position's card rather than
		// a recycled row's old one.
		viewHolder.bindCancelButton.setOnClickListener(new MoreClickListener(this, cardInfo));
		viewHolder.companyTipView.setOnClickListener(new TipClickListener(this, cardInfo));

		return convertView;
	}

	/**
	 * Shows the content in a dialog that is created on the first call and reused afterwards; the
	 * name and line views are hidden each time, so only the content text appears.
	 */
	public void showTip(String content) {
		if(tipDialog == null){
			tipDialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
			tipView = LayoutInflater.from(context).inflate(R.layout.view_dialog_pmed_tip, null);
			tipNameView = (TextView)tipView.findViewById(R.id.tvName);
			tipCloseButton = (ImageButton)tipView.findViewById(R.id.ibClose);
			tipContentView = (TextView)tipView.findViewById(R.id.tvContent);
			tipLineView = tipView.findViewById(R.id.vLine);
		}
		
		tipNameView.setVisibility(View.GONE);
		tipLineView.setVisibility(View.GONE);
		tipContentView.setText(content);
		
		// DialogCloseListener hides rather than dismisses, which keeps tipDialog usable for the
		// next call.
		tipCloseButton.setOnClickListener(new DialogCloseListener(this));
		tipDialog.show();
		// Called after show(), so tipView replaces the layout that AlertDialog installs when it is
		// first shown.
		tipDialog.setContentView(tipView);
	}
	
	/**
	 * Caches the card row's child views found when it is first inflated.
	 */
	class ViewHolder{
		public RelativeLayout cardBg;
		public ImageView tagView;
		public ImageView logoView;
		public ImageButton bindCancelButton;
		public TextView endTimeView;
		public TextView companyTipView;
		public TextView cardNameView;
		public LinearLayout serviceLayout;
   	}
}
