/*
 * Receives the ad picture download for AvertActivity, decodes it, and fits the ad image view to
 * the screen width while keeping the picture's aspect ratio; a failed request is only logged.
 */
package com.zenvonex.official.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.AppUtil;
import com.zenvonex.official.util.LeafLogger;

class AvertPicCallback implements HttpResponseListener {
    final AvertActivity activity;

    AvertPicCallback(AvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {

        LeafLogger.debug("getAvertPic onSuccess >>>>> " + response.body);
        try
        {
            Bitmap loadedImage = BitmapFactory.decodeByteArray(response.rawBytes, 0,response.rawBytes.length);
            // Multiplying before dividing keeps integer precision: a 750x1334 picture on a
            // 1080-wide screen gives 1334*1080/750 = 1920.
            int reHeight = loadedImage.getHeight()*AppUtil.getScreenWidth(activity.context)
                    / loadedImage.getWidth();

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, reHeight);
            activity.adImage.setLayoutParams(layoutParams);
            activity.adImage.setImageBitmap(loadedImage);
        }
        catch (Exception e)
        {
            // Bytes that cannot be decoded make decodeByteArray return null, and the exception
            // that follows is caught here, so the view keeps its layout defaults.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {


        // Only logged; the countdown carries on and the image view stays as laid out.
        LeafLogger.debug("getAvertPic onFailed >>>>> " + error.getMessage());
    }
}
