/*
 * Builds one report row whose result is text rather than a number. The constructors inflate
 * item_type_text and cache the name, result and wrapper views. setTextItem fills the name,
 * optionally formatted through add_item_star with its last character in color_ffa400, and colours
 * the result grey or red according to the status code.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

public class ReportTypeTextItem extends LinearLayout {

	private TextView textName;
	private TextView textResult;

	private LinearLayout textItem;
	
	public ReportTypeTextItem(Context context) {
		super(context);
		initViews();
	}

	public ReportTypeTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ReportTypeTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		View mLView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_type_text, this, true);
		textName = (TextView) mLView.findViewById(R.id.type_text_name);
		textResult = (TextView) mLView.findViewById(R.id.type_text_result);

		textItem = (LinearLayout) mLView.findViewById(R.id.type_text_item);
	}

	/**
	 * gender 0 gives grey. Every other value gives red, not only the above- and below-range codes.
	 */
	public void setTextItem(String name, String result, int gender, boolean flag) {

		// 设置项目名称
		if(flag){
			String add = getContext().getString(R.string.add_item_star, name);
			SpannableStringBuilder builder = new SpannableStringBuilder(add);
			builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_ffa400)),add.length()-1,add.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textName.setText(builder);
		}else {
			textName.setText(name);
		}
		//设置结果
		textResult.setText(result);

		//改变结果颜色：正常为灰色，否则为红色
		if(gender == 0){
			textResult.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
		}else{
			textResult.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ea0000));
		}

	}

	/**
	 * This is an overload, not an override, because LayoutParams here resolves to
	 * LinearLayout.LayoutParams. Only calls passing that type reach this method, and they size the
	 * inner textItem; calls typed as ViewGroup.LayoutParams still set this view's own params.
	 */
	public void setLayoutParams(LayoutParams layoutParams) {
		textItem.setLayoutParams(layoutParams);
	}

}
