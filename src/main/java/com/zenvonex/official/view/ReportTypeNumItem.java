/*
 * A row showing two name and value pairs side by side, with a divider between them. initView
 * caches the left block, the right block and the divider. setItem fills both sides, greys any name
 * text from its first "(" onward, and renders both values in a font loaded from assets. It hides a
 * side, and the divider, when both that side's name and value are empty.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

public class ReportTypeNumItem extends LinearLayout {

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private View line;
    private TextView leftResult;
    private TextView leftName;
    private TextView rightResult;
    private TextView rightName;
    private Context context;

    public ReportTypeNumItem(Context context) {
        super(context);
        initView();
    }

    public ReportTypeNumItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportTypeNumItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        context=getContext();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View item = inflater.inflate(R.layout.item_type_num, this, true);

        leftLayout = item.findViewById(R.id.type_num_left_ll);
        leftResult = item.findViewById(R.id.type_num_left_result);
        leftName = item.findViewById(R.id.type_num_left_name);
        line = item.findViewById(R.id.type_num_line);
        rightLayout = item.findViewById(R.id.type_num_right_ll);
        rightResult = item.findViewById(R.id.type_num_right_result);
        rightName = item.findViewById(R.id.type_num_right_name);
    }

    public void setItem(String name1, String result1, String name2, String result2) {
        // Only the color changes from "(" to the end, not the size. For example, "ALT(U/L)" greys
        // "(U/L)".
        if (name1.contains("(")) {
            SpannableStringBuilder mStringBuilder = new SpannableStringBuilder(name1);
            mStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_808080)), name1.indexOf("("), name1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            leftName.setText(mStringBuilder);
        }else{
            leftName.setText(name1);
        }
        if (name2.contains("(")) {
            SpannableStringBuilder mStringBuilder = new SpannableStringBuilder(name2);
            mStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_808080)), name2.indexOf("("), name2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            rightName.setText(mStringBuilder);
        }else{
            rightName.setText(name2);
        }

        // The font is loaded from assets on every setItem call; createFromAsset throws if that
        // asset file is not found.
        Typeface typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/DIN Alternate Bold.ttf");
        leftResult.setText(result1);
        leftResult.setTypeface(typeFace);
        rightResult.setText(result2);
        rightResult.setTypeface(typeFace);
        // A side is hidden only when its name is exactly "" and its value is null or "". Hiding
        // either side also hides the divider, and nothing here makes them visible again.
        if ("".equals(name1)&&(result1==null||"".equals(result1))){
            leftLayout.setVisibility(GONE);
            line.setVisibility(GONE);
        }
        if ("".equals(name2)&&(result2==null||"".equals(result2))){
            rightLayout.setVisibility(GONE);
            line.setVisibility(GONE);
        }
    }
}
