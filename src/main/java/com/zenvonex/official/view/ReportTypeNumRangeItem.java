/*
 * Builds one row of a numeric report: an icon, an item name and a bar showing where the result
 * falls within its reference range. The constructors inflate item_type_num_range into this view
 * and cache its child views, and callers then fill the row through the setters. setItemResult does
 * the main work. It splits the range into low and high labels, then either sizes the middle bar
 * segments by weight to place a normal result, or shows the high or low side bar with the
 * indicator moved there on a red background. The name setters grey and shrink any text from the
 * first "(" onward. The two-argument form can also wrap the name with add_item_star and colour its
 * final character.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;

public class ReportTypeNumRangeItem extends LinearLayout {
	// 图标
	private ImageView itemImg;
	// 项目名称
	private TextView itemName;
	// 右边范围移动条
	private LinearLayout highLayout;

	private ImageView lowImg;
	private ImageView normalImg;
	private ImageView highImg;
	private TextView lowBg;
	private TextView highBg;
	private TextView normalImgRight;

	private TextView lowValue;
	private TextView highValue;

	private TextView lowResult;
	private TextView normalResult;
	private TextView highResult;

	private LinearLayout lowLayout;
	private TextView  normalResultRight;
	/**
	 * Kept from the constructor for the image loader and colour lookups in the setters.
	 */
	private Context context;

	public ReportTypeNumRangeItem(Context context) {
		super(context);
		initViews(context);
	}

	public ReportTypeNumRangeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ReportTypeNumRangeItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		// With attachToRoot true, inflate adds the layout's views as children of this view and
		// returns this view, so every lookup below searches this row.
		View mLView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_type_num_range, this, true);
		itemImg = (ImageView) mLView.findViewById(R.id.type_num_range_img);
		itemName = (TextView) mLView.findViewById(R.id.type_num_range_name);

		lowLayout = (LinearLayout) mLView.findViewById(R.id.type_num_range_low_ll);
		lowResult = (TextView) mLView.findViewById(R.id.type_num_range_low_result);
		normalResult = (TextView) mLView.findViewById(R.id.type_num_range_normal_result);
		normalResultRight = (TextView) mLView.findViewById(R.id.type_num_range_normal_result_right);

		highLayout = (LinearLayout) mLView.findViewById(R.id.type_num_range_hight_ll);
		highResult = (TextView) mLView.findViewById(R.id.type_num_range_hight_result);

		lowImg = (ImageView) mLView.findViewById(R.id.type_num_range_low_img);
		lowBg = (TextView) mLView.findViewById(R.id.type_num_range_low_bg);
		normalImg = (ImageView) mLView.findViewById(R.id.type_num_range_normal_img);
		normalImgRight = (TextView) mLView.findViewById(R.id.type_num_range_normal_img_right);
		highImg = (ImageView) mLView.findViewById(R.id.type_num_range_hight_img);
		highBg = (TextView) mLView.findViewById(R.id.type_num_range_hight_bg);

		lowValue = (TextView) mLView.findViewById(R.id.type_num_range_low_value);
		highValue = (TextView) mLView.findViewById(R.id.type_num_range_hight_value);
	}

	public void setItemImg(String url) {
		// A null or empty URL hides the icon instead of loading anything; otherwise
		// icon_project_default is passed to the loader together with the URL.
		if (url != null && !"".equals(url)) {
			ImageLoaderUtil.getInstance().displayImage(context,
					R.drawable.icon_project_default, url, itemImg);
		} else {
			itemImg.setVisibility(View.GONE);
		}
	}

	public void setItemName(String name) {
		// The name must not be null. Text from the first "(" to the end is shown in grey at 0.8
		// size, so "Glucose (GLU)" renders "(GLU)" smaller and grey.
		if(name.contains("(")){
			SpannableStringBuilder builder = new SpannableStringBuilder(name);

			ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_808080));
			builder.setSpan(redSpan, name.indexOf("("), name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			builder.setSpan(new RelativeSizeSpan(0.8f), name.indexOf("("), name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			itemName.setText(builder);
		}else{
			itemName.setText(name);
		}
	}
	/**
	 * When flag is true the name is formatted through add_item_star, and the last character of
	 * that result gets its own colour.
	 */
	public void setItemName(String name, boolean flag) {
		if(name.contains("(")){
			SpannableStringBuilder builder;
			if(flag){
				String add = getContext().getString(R.string.add_item_star, name);
				builder = new SpannableStringBuilder(add);
				// The grey span stops one character short of the end, so the final character is
				// covered only by the color_ffa400 span set below.
				builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_808080)),
						add.indexOf("("),add.length()-1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				//设置字体大小
				builder.setSpan(new RelativeSizeSpan(0.8f), add.indexOf("("), add.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from picking
				// up the colour.
				builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_ffa400)),add.length()-1,add.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new RelativeSizeSpan(1f), 0, add.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			}else{
				builder = new SpannableStringBuilder(name);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_808080));
				builder.setSpan(redSpan, name.indexOf("("), name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				builder.setSpan(new RelativeSizeSpan(0.8f), name.indexOf("("), name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}

			itemName.setText(builder);
		}else{
			// Without "(" there is no grey part; only the trailing character is coloured, and only
			// when flag is true.
			SpannableStringBuilder builder;
			if(flag){
				String add = getContext().getString(R.string.add_item_star, name);
				builder = new SpannableStringBuilder(add);
				builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_ffa400)),add.length()-1,add.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else {
				builder = new SpannableStringBuilder(name);
			}

			itemName.setText(builder);
		}
	}

	/**
	 *
	 * @param result 展示结果
	 * @param reference 参考值，范围
	 * @param gender 结果状态：0 正常，1 超高，2 超低
	 */
	public void setItemResult(String result, String reference, int gender) {
		// The reference must contain " -- " or reading index 1 throws. For example, "3.5 -- 5.5"
		// gives low "3.5" and high "5.5".
		String[] referenceArr = reference.split(" -- ");
		//设置字体
		Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/DIN Alternate Bold.ttf");
		//设置最小和最大值参考范围
		lowValue.setText(referenceArr[0]);
		highValue.setText(referenceArr[1]);

		// Per the javadoc, 0 is normal, 1 above range and 2 below. Any other value only sets the
		// range labels and fonts.
		if(gender == 0){
			normalResult.setText(result);

			// 正常值，设置第二个textview宽度
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			// The right parts take the distance to the upper bound and the left parts (normalResult,
			// normalImg) the distance from the lower bound, so the split marks the result within the
			// range: for range 3.5 -- 5.5 and result 4.0 the weights are 1.5 and 0.5, and a result at
			// the lower bound gives the left parts 0. All three values must parse as floats.
			layoutParams.weight = Float.parseFloat(referenceArr[1])-Float.parseFloat(result);
			((LinearLayout.LayoutParams) normalResult.getLayoutParams()).weight = Float.parseFloat(result)-Float.parseFloat(referenceArr[0]);
			((LinearLayout.LayoutParams) normalImg.getLayoutParams()).weight = Float.parseFloat(result)-Float.parseFloat(referenceArr[0]);
			// One LayoutParams object is assigned to both right-hand views, so they always receive
			// the same weight.
			normalResultRight.setLayoutParams(layoutParams);
			normalImgRight.setLayoutParams(layoutParams);

		}else if(gender == 1){
			//超高

			//右侧bar展示
			highLayout.setVisibility(View.VISIBLE);
			// Above range: the result moves to the right-hand bar, which this call makes visible.
			highResult.setText(result);

			//去掉中间指示图标，显示右侧图标，着红色
			normalImg.setVisibility(View.GONE);
			// The middle indicator is replaced by the right-hand one, and the right end of the bar
			// turns red.
			highImg.setVisibility(View.VISIBLE);
			highBg.setBackgroundResource(R.drawable.bg_red_right_round);
		}else if(gender == 2){
			//超低

			//左侧bar展示
			lowLayout.setVisibility(View.VISIBLE);
			// Below range: the mirror of the high case, using the left-hand bar, icon and red left
			// background.
			lowResult.setText(result);

			//显示左侧指示图标，着红色
			lowImg.setVisibility(View.VISIBLE);
			// This method only shows or hides views and never restores them. Its output is
			// therefore correct for a freshly inflated row given a single status.
			lowBg.setBackgroundResource(R.drawable.bg_red_left_round);

			//去掉中间指示图标
			normalImg.setVisibility(View.GONE);
		}
		//设置数字字体
		normalResult.setTypeface(typeface);
		// The font is applied to all three result labels in every branch. createFromAsset throws
		// if the font file is not present in assets.
		highResult.setTypeface(typeface);
		lowResult.setTypeface(typeface);
	}


}
