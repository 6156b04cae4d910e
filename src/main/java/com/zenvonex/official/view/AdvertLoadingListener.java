/*
 * Handles image-load callbacks for AdvertDialog; only completion does anything. If the loaded
 * bitmap is wider than the screen minus 43dp on each side, the dialog's image view is resized to
 * that width with the bitmap's aspect ratio kept.
 */
package com.zenvonex.official.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvonex.basic.util.DeviceInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdvertLoadingListener implements ImageLoadingListener {

    final AdvertDialog dialog;

    AdvertLoadingListener(AdvertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Example: a 1080px screen at density 3 gives 43dp = 129px, so the limit is 1080 - 258 =
        // 822; a 1000x500 bitmap gets height 500/1000*822 = 411. Narrower bitmaps leave the layout
        // unchanged.
        if (bitmapWidth > DeviceInfo.getScreenWidth(this.dialog.context) - DeviceInfo.dip2px(this.dialog.context, 43.0F) * 2) {
            int imageWidth = DeviceInfo.getScreenWidth(this.dialog.context) - DeviceInfo.dip2px(this.dialog.context, 43.0F) * 2;
            int imageHeight = (int) ((float) bitmapHeight / (float) bitmapWidth * (float) imageWidth);
            // Replaces the view's layout params outright, so any margins or weight set in the
            // layout are lost.
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            this.dialog.advertImage.setLayoutParams(imageViewParams);
            this.dialog.advertImage.requestLayout();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
