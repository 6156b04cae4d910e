/*
 * A row showing a test name and an icon for a two-valued result. initView inflates the layout and
 * caches the name text and result image; the two setters then fill them independently.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

public class ReportTypeBoolItem extends LinearLayout {

    private TextView nameView;
    private ImageView resultImg;

    public ReportTypeBoolItem(Context context) {
        super(context);
        initView();
    }

    public ReportTypeBoolItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportTypeBoolItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View item = inflater.inflate(R.layout.item_type_bool, this, true);

        nameView = item.findViewById(R.id.type_bool_name);
        resultImg = item.findViewById(R.id.type_bool_result);
    }

    public void setItemName(String itemName) {
        nameView.setText(itemName);
    }

    /**
     * Only "阴性" and "阳性" change the icon. Because the literal is compared first, a null or any
     * other string leaves the image unchanged without throwing.
     */
    public void setItemResult(String itemResult) {
        if ("阴性".equals(itemResult)) {
            resultImg.setImageResource(R.drawable.icon_report_abnormal_false);
        } else if ("阳性".equals(itemResult)) {
            resultImg.setImageResource(R.drawable.icon_report_abnormal_true);
        }
    }
}
