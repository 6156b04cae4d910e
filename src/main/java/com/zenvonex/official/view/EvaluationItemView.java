/*
 * Displays one rated question from an evaluation list: the question text, a star bar, and either a
 * caption or labels. setEvaluation decides what shows. A result of 3 to 5 stars shows a fixed
 * caption, a result of 1 or 2 hides the caption and lays out the given labels as tags in two
 * columns, and a result of 0 or less hides the stars and shows the help text instead.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;

import java.util.ArrayList;

/**
 * <p>评价列表 item</p>
 */
public class EvaluationItemView extends LinearLayout {

    private TextView questionText;
    private XLHRatingBar ratingBar;
    private TextView resultText;
    private RelativeLayout labelLayout;

    public EvaluationItemView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View xmlView = LayoutInflater.from(getContext()).inflate(R.layout.item_evaluation, this, true);
        this.questionText = (TextView) xmlView.findViewById(R.id.item_evaluation_q);
        this.ratingBar = (XLHRatingBar) xmlView.findViewById(R.id.item_evaluation_star);
        this.resultText = (TextView) xmlView.findViewById(R.id.item_evaluation_text);
        this.labelLayout = (RelativeLayout) xmlView.findViewById(R.id.item_evaluation_label_rl);
    }

    public void setEvaluationQ(String question) {
        this.questionText.setText(question);
    }

    public void setEvaluation(Context context, int result, ArrayList<String> labels, String help) {

        // Results of 0 or less mean there is no rating. The else branch then shows the help text
        // in place of the stars.
        if (result > 0) {
            ratingBar.setCountSelected(result);
            if (result == 5) {
                this.resultText.setText(R.string.evaluation_five_star);
            } else if (result == 4) {
                this.resultText.setText(R.string.evaluation_four_star);
            } else if (result == 3) {
                this.resultText.setText(R.string.evaluation_three_star);
            } else if (result < 3) {
                this.resultText.setVisibility(View.GONE);
                this.labelLayout.setVisibility(View.VISIBLE);
                if (labels != null && labels.size() > 0) {
                    for (int i = 0; i < labels.size(); i++) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Labels fill two columns row by row: even indexes on the left, odd ones
                        // 141dp to the right on the same row. For example, indexes 0 and 1 sit at
                        // top 0, and indexes 2 and 3 sit at top 39dp.
                        if (i % 2 == 0) {
                            // Multiplying before dividing keeps the integer math exact for even i,
                            // so i = 4 gives 2 rows down.
                            params.topMargin = DeviceInfo.dip2px(context, 39) * i / 2;
                        } else {
                            params.topMargin = DeviceInfo.dip2px(context, 39) * (i - 1) / 2;
                            params.leftMargin = DeviceInfo.dip2px(context, 141);
                        }
                        TextView textView = new TextView(context);
                        textView.setLayoutParams(params);
                        textView.setPadding(DeviceInfo.dip2px(context, 15), DeviceInfo.dip2px(context, 5), DeviceInfo.dip2px(context, 15), DeviceInfo.dip2px(context, 5));
                        textView.setBackgroundResource(R.drawable.checkbox_filter_child_select_origin);
                        textView.setText(labels.get(i));
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        // With no unit given, the size is 14sp.
                        textView.setTextSize(14);
                        this.labelLayout.addView(textView);
                    }
                }
            }
        } else {
            ratingBar.setVisibility(View.GONE);
            this.resultText.setText(help);
        }
    }
}
