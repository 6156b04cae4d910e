/*
 * Handles the advert picture download: decodes the returned bytes into a bitmap, resizes the
 * activity's advertImage to the full screen width while keeping the picture's aspect ratio, and
 * shows it; a failed request is only logged.
 */
package com.zenvonex.official.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;

class AdvertPicCallback implements ResultCallback {

    final AdvertActivity activity;

    AdvertPicCallback(AdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAvertPic onSuccess >>>>> " + response.text);

        try {
            // If the bytes cannot be decoded, decodeByteArray returns null and the next line
            // throws; the catch below handles that, so advertImage is left as it was.
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0,
                    response.data.length);
            // 计算出imageView的高度
            int height = bitmap.getHeight() * DeviceInfo.getScreenWidth(activity.context) / bitmap.getWidth();
            // Multiplying before dividing keeps integer precision, e.g. a 640x320 picture on a
            // 1080-pixel-wide screen gives 320*1080/640 = 540 pixels of height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            activity.advertImage.setLayoutParams(params);
            activity.advertImage.setImageBitmap(bitmap);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError err) {
        LogUtils.d("getAvertPic onFailed >>>>> " + err.getMessage());
    }
}
