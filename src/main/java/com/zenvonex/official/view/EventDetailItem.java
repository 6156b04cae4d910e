/*
 * Inflates a one-line layout into this view and sets the single text it contains through setName.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

public class EventDetailItem extends LinearLayout {
    private TextView nameText;

    public EventDetailItem(Context context) {
        super(context);
        initView(context);
    }

    public EventDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EventDetailItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_event_detail,this,true);
        nameText = (TextView)view.findViewById(R.id.eventDetailItem);
    }

    public void setName(String nameStr){
        nameText.setText(nameStr);

    }

}
