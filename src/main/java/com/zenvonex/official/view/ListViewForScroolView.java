/*
 * Makes the list report the full height of all its rows by measuring it with a very large AT_MOST
 * height.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/****
 * 可以在ScrollView中使用，高度展开以显示全部条目
 ***/
public class ListViewForScroolView extends ListView {

    public ListViewForScroolView(Context context) {
        super(context);
    }

    public ListViewForScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the 30 bits a MeasureSpec leaves beside its
        // mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
