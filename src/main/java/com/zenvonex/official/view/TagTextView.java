/*
 * An icon-and-label view. Both constructors call initViews, which inflates tag_view into this view
 * and fills its ImageView and TextView from the TagTextView styleable attributes. When an
 * attribute is missing, the layout's own image or text stays in place.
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

import com.zenvonex.official.R;

public class TagTextView extends LinearLayout {

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TagTextView);
        // Index 0 is the icon, and -1 marks it as missing so the image view is left unchanged.
        int iconRes = typedArray.getResourceId(0,-1);
        String tv = typedArray.getString(1);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflate = inflater.inflate(R.layout.tag_view, this, true);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv);
        TextView textView = (TextView) inflate.findViewById(R.id.tv);
        if(iconRes!=-1){
            imageView.setImageResource(iconRes);
        }
        // A null or empty text attribute leaves the layout's text.
        if(!TextUtils.isEmpty(tv)){
            textView.setText(tv);
        }
        // The TypedArray is recycled after both values have been read, and nothing here uses it
        // afterwards.
        typedArray.recycle();
    }
}
