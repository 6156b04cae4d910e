/*
 * A Parcelable point with x, y and a label, so that points can be passed in a Bundle or Intent.
 */
package com.zenvonex.official.view.chartview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 折线上的一个点：位置（占视图的比例）和标签
 */
public class BrokenLinePointBean implements Parcelable {
    public float x;
    public float y;
    public String label;

    /**
     * Reads in the same order that writeToParcel writes: x, y, then label. Changing one order
     * without the other would mix up the fields.
     */
    public BrokenLinePointBean(Parcel source) {
        x = source.readFloat();
        y = source.readFloat();
        label = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers look up this static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<BrokenLinePointBean> CREATOR = new BrokenLinePointBeanCreator();
}
