/*
 * Base class for LinearLayout views that build themselves: each constructor inflates the layout
 * from getLayoutId() directly into this view, then calls bindViews with the inflated root and then
 * initListeners. Subclasses fill the view through setData.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout类型的自定义View基类
 */
public abstract class AppointLayout extends LinearLayout {

    public Context context;

    public AppointLayout(Context context) {
        super(context);

        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These hooks run inside the superclass constructor, before a subclass's field
        // initializers and constructor body. A subclass field assigned in bindViews must therefore
        // have no initializer, or it is reset. A layout id of 0 skips inflation and both hooks.
        if(getLayoutId() != 0) {
            View view = layoutInflater.inflate(getLayoutId(), this);
            bindViews(view);
            initListeners();
        }
    }

    public AppointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(getLayoutId() != 0) {
            View view = layoutInflater.inflate(getLayoutId(), this);
            bindViews(view);
            initListeners();
        }
    }

    /*返回布局Layout的ID*/
    protected abstract int getLayoutId();
    /*绑定控件*/
    protected abstract void bindViews(View view);
    /*初始化监听事件*/
    protected abstract void initListeners();
    /*填充数据*/
    public abstract void setData(Object object);
}
