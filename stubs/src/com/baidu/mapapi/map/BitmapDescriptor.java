// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map.BitmapDescriptor): a marker image,
// from a drawable resource or a bitmap, drawn with its bottom centre on its point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final int resId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** 画在 (x, bottom) 上方，返回所占区域；资源无法读取时为 null */
    RectF draw(Context context, Canvas canvas, float x, float bottom, float defaultSize) {
        if (bitmap != null) {
            RectF r = new RectF(x - bitmap.getWidth() / 2f, bottom - bitmap.getHeight(), x + bitmap.getWidth() / 2f, bottom);
            canvas.drawBitmap(bitmap, null, r, new Paint(Paint.FILTER_BITMAP_FLAG));
            return r;
        }
        Drawable d;
        try {
            d = context.getResources().getDrawable(resId);
        } catch (RuntimeException e) {
            return null;
        }
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) defaultSize;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) defaultSize;
        d.setBounds(Math.round(x - w / 2f), Math.round(bottom - h), Math.round(x + w / 2f), Math.round(bottom));
        d.draw(canvas);
        return new RectF(d.getBounds());
    }
}
