package com.zenvonex.official.view.selling;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

/**
 * @Title: ListHeaderFiller.java
 * @Description: ListView头部
 */

public abstract class ListHeaderFiller<T> {
    /**
     * Base for objects that build a header and add it to a ListView. Subclasses only implement
     * fillHeader.
     */
    protected LayoutInflater inflater;
    protected T data;
    public Activity activity;

    public ListHeaderFiller(Activity activity){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     *
     * @Title: fillView
     * @Description: 初始化数据
     * @param data 传入数据
     * @param listView  当前ListView
     * @return boolean true表示当前add成功 false表示未成功
     */
    public boolean fillView(T data, ListView listView) {
        // Null data adds no header, returns false and leaves the stored data unchanged.
        if (data == null) {
            return false;
        } else {
            this.data = data;
            fillHeader(data, listView);
            return true;
        }
    }

    //初始化当前数据
    protected abstract void fillHeader(T data, ListView listView);
}
