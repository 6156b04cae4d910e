// Stand-in for qrlibrary's LogoUtils (com.example.qrlibrary.qrcode.utils.LogoUtils): draws a logo in the
// centre of a QR code bitmap, on a white margin so the code stays readable.
package com.example.qrlibrary.qrcode.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class LogoUtils {

    private LogoUtils() {
    }

    /** logo 边长取二维码边长的 1/5 */
    public static Bitmap modifyLogo(Bitmap qrcode, Bitmap logo) {
        if (qrcode == null) {
            return null;
        }
        int side = Math.min(qrcode.getWidth(), qrcode.getHeight()) / 5;
        return modifyLogo(qrcode, logo, side, side);
    }

    public static Bitmap modifyLogo(Bitmap qrcode, Bitmap logo, int width, int height) {
        if (qrcode == null) {
            return null;
        }
        Bitmap result = qrcode.copy(Bitmap.Config.ARGB_8888, true);
        if (logo == null || width <= 0 || height <= 0) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        float left = (result.getWidth() - width) / 2f;
        float top = (result.getHeight() - height) / 2f;
        float margin = Math.max(2f, Math.min(width, height) / 10f);
        Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
        white.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(left - margin, top - margin, left + width + margin, top + height + margin),
                margin, margin, white);
        Rect dst = new Rect(Math.round(left), Math.round(top), Math.round(left + width), Math.round(top + height));
        canvas.drawBitmap(logo, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
