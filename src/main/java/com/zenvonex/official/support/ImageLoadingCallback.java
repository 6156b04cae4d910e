/*
 * Forwards Universal Image Loader's completion and failure events to the customer-service SDK's
 * listener. A null listener makes both events no-ops beyond the base class calls.
 */
package com.zenvonex.official.support;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiyukf.unicorn.api.ImageLoaderListener;

class ImageLoadingCallback extends SimpleImageLoadingListener {

    final ImageLoaderAdapter owner ;
    final ImageLoaderListener listener ;

    ImageLoadingCallback(ImageLoaderAdapter owner, ImageLoaderListener listener) {
        this.owner = owner ;
        this.listener = listener ;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (listener != null) {
            listener.onLoadComplete(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (listener != null) {
            listener.onLoadFailed(failReason.getCause());
        }
    }

}
