/*
 * A row showing an icon, a name and an optional detail line. Starting values come from XML
 * attributes, and the setters change them later. The detail line is hidden at inflation when no
 * detail attribute is given. Each setter ignores empty input and keeps the current content.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;

/**
* @类说明: 带图标、名称和详情的文本控件
*/

public class PointTextView extends LinearLayout{

    private TextView nameText;
    private TextView detailText;
    private ImageView iconImage;

    private Context context;

    public PointTextView(Context context) {
        this(context, null);
    }

    public PointTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Styleable index 0 is the icon, 1 the name and 2 the detail. A default of -1 marks a
        // missing icon, so the layout's own image stays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.PointTextView);
        // 图标、名称、详情属性
        int imageId = typedArray.getResourceId(0, -1);
        String name = typedArray.getString(1);
        String detail = typedArray.getString(2);

        // The layout is inflated into this view after the attributes are read. The TypedArray is
        // recycled only at the end, once every value has been applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.point_view, this, true);
        iconImage = (ImageView) view.findViewById(R.id.ivIcon);
        nameText = (TextView) view.findViewById(R.id.tvName);
        detailText = (TextView) view.findViewById(R.id.tvDetail);
        if(imageId != -1){
            iconImage.setImageResource(imageId);
        }

        if(!TextUtils.isEmpty(name)){
            nameText.setText(name);
        }

        if(!TextUtils.isEmpty(detail)){
            detailText.setText(detail);
        }else{
            // With no detail attribute, the detail line takes no space.
            detailText.setVisibility(GONE);
        }
        typedArray.recycle();
    }

    public void setImage(String url){
        // Passes the stored context, a default image resource and the URL to the shared image
        // loader, targeting iconImage.
        ImageLoaderUtil.getInstance().displayImage(context, R.drawable.default_load_img, url, iconImage);
    }

    public void setName(String name){
        // A null or empty name leaves the existing text.
        if(!TextUtils.isEmpty(name)){
            nameText.setText(name);
        }
    }

    public void setDetail(String detail){
        // A null or empty detail leaves the existing text; this setter does not change the line's
        // visibility.
        if(!TextUtils.isEmpty(detail)){
            detailText.setText(detail);
        }
    }
}
