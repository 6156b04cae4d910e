/*
 * A row view for one report entry: a name, a result text with an optional icon, and a divider that
 * can switch to a last-row style. initView inflates the layout and caches the children at
 * construction. The important flag is read only inside setExceptionAbnormal, so setImportant must
 * come before that call to affect the color. setExceptionName splits names at the first "(", moves
 * the bracketed part to a new line when it does not fit, and shows that part grey and smaller.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;

public class ReportExceptionItem extends LinearLayout {

    private TextView nameView;
    private TextView abnormalView;
    private ImageView abnormalImg;
    private View lineView;
    private View lineFinalView;
    /**
     * Defaults to false; only setExceptionAbnormal reads it, to force the red color.
     */
    private boolean important=false;

    public ReportExceptionItem(Context context) {
        super(context);
        initView();
    }

    public ReportExceptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportExceptionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View item = inflater.inflate(R.layout.item_report_exception, this, true);

        nameView = item.findViewById(R.id.item_report_exception_name);
        abnormalView = item.findViewById(R.id.item_report_exception_abnormal);
        abnormalImg = item.findViewById(R.id.item_report_exception_abnormal_img);
        lineView = item.findViewById(R.id.viewLine);
        lineFinalView = item.findViewById(R.id.viewLineFinal);
    }

    /**
     * The part before the first "(" is measured at 15dp and the rest at 12dp. A newline goes
     * before "(" only when the left part fits in 104dp and left plus right does not. For example,
     * left 90dp plus right 30dp gives 120, which is over 104, so the name takes two lines. A left
     * part already over 104dp gets no newline.
     */
    public void setExceptionName(String str) {
        if (str.contains("(")) {
            Paint mPaint = new Paint();
            mPaint.setTextSize(DeviceInfo.dip2px(getContext(), 15f));
            String leftName = str.substring(0, str.indexOf("("));
            float leftLength = mPaint.measureText(leftName);
            if (leftLength <= DeviceInfo.dip2px(getContext(), 104f)) {
                String rightName = str.substring(str.indexOf("("), str.length());
                mPaint.setTextSize(DeviceInfo.dip2px(getContext(), 12f));
                if (mPaint.measureText(rightName) + leftLength > DeviceInfo.dip2px(getContext(), 104f)) {
                    str = leftName + "\n" + rightName;
                }
            }
            // indexOf is taken again on the possibly changed string; since the newline sits before
            // "(", the grey 0.8-size span still runs from "(" to the end.
            SpannableStringBuilder mStringBuilder = new SpannableStringBuilder(str);
            mStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_808080)), str.indexOf("("), str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mStringBuilder.setSpan(new RelativeSizeSpan(0.8f), str.indexOf("("), str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            nameView.setText(mStringBuilder);
        } else {
            nameView.setText(str);
        }
    }

    /**
     * Type 1: istrue 1 gives red with the high icon, 2 gives red with the low icon, and any other
     * value gives red if important, otherwise grey, with the icon untouched. Type 3: red if
     * important or istrue is non-zero, grey only for 0. Type 4 sets only the icon. Other types
     * change nothing.
     */
    public void setExceptionAbnormal(int type, String str, int istrue) {
        if (type == 1) {
            if (istrue == 1) {
                abnormalView.setTextColor(getResources().getColor(R.color.color_ea0000));
                abnormalImg.setImageResource(R.drawable.icon_report_abnormal_hight);
            } else if (istrue == 2) {
                abnormalView.setTextColor(getResources().getColor(R.color.color_ea0000));
                abnormalImg.setImageResource(R.drawable.icon_report_abnormal_low);
            } else {
                if (important) {
                    abnormalView.setTextColor(getResources().getColor(R.color.color_ea0000));
                } else {
                    abnormalView.setTextColor(getResources().getColor(R.color.color_808080));
                }
            }
            abnormalView.setText(str);
        } else if (type == 3) {
            if (important) {
                abnormalView.setTextColor(getResources().getColor(R.color.color_ea0000));
            } else {
                if (istrue == 0) {
                    abnormalView.setTextColor(getResources().getColor(R.color.color_808080));
                } else {
                    abnormalView.setTextColor(getResources().getColor(R.color.color_ea0000));
                }
            }
            abnormalView.setText(str);
        } else if (type == 4) {
            // Type 4 leaves the text unchanged, and strings other than these two leave the icon
            // unchanged.
            if ("阴性".equals(str)) {
                abnormalImg.setImageResource(R.drawable.icon_report_abnormal_false);
            } else if ("阳性".equals(str)) {
                abnormalImg.setImageResource(R.drawable.icon_report_abnormal_true);
            }
        }
    }

    /**
     * Used for the last row: hides the normal divider and shows the final one; nothing in this
     * class reverses it.
     */
    public void setFinalView() {
        lineView.setVisibility(GONE);
        lineFinalView.setVisibility(VISIBLE);
    }

    public void setImportant(boolean isImportant) {
        this.important = isImportant;
    }
}
