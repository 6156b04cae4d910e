/*
 * Rebuilds BrokenLinePointBean objects from a Parcel through the bean's Parcel constructor, and
 * allocates typed arrays of them for Android parceling.
 */
package com.zenvonex.official.view.chartview;

import android.os.Parcel;
import android.os.Parcelable;

final class BrokenLinePointBeanCreator implements Parcelable.Creator<BrokenLinePointBean> {
    @Override
    public BrokenLinePointBean createFromParcel(Parcel source) {
        return new BrokenLinePointBean(source);
    }

    @Override
    public BrokenLinePointBean[] newArray(int size) {
        return new BrokenLinePointBean[size];
    }
}
