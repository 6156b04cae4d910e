/*
 * Renders a text message as a QR code bitmap with ZXing and can pass that bitmap, with a logo
 * image, to LogoUtils.modifyLogo. CreateTwoDCode builds the bit matrix and converts it to ARGB
 * pixels. Both createWithLogo overloads start from CreateTwoDCode and return null when modifyLogo
 * returns null.
 */
package com.zenvonex.basic.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.example.qrlibrary.qrcode.utils.LogoUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtils {
    private static final String TAG = QrCodeUtils.class.getName();

    /**
     * 生成二维码
     *
     * @param message
     * @return
     */
    public static Bitmap CreateTwoDCode(String message) {
        // 生成二维矩阵,编码时指定大小
        Bitmap bitmap = null;
        try {
            //配置参数
            Hashtable hst = new Hashtable();
            // UTF-8 lets non-ASCII text be encoded, and the margin hint sets the blank border
            // around the code to one module.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置空白边距的宽度
            hst.put(EncodeHintType.MARGIN, 1);

            // Width and height below are read back from the matrix rather than assumed to be 800.
            BitMatrix matrix = new MultiFormatWriter().encode(
                    message, BarcodeFormat.QR_CODE, 800, 800, hst);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            int y = 0;
            for (y = 0; y < height; y++) {
                int x = 0;
                for (x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row, so (x, y) sits at y * width + x; in an
                        // 800-wide matrix, (3, 2) is index 1603. Set modules become opaque black,
                        // and the rest become -1, which is opaque white (0xFFFFFFFF).
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = -1;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            // An encoding failure yields a null bitmap instead of an exception.
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 使用本地图标生成二维码
     * @param message
     * @param logo
     * @return
     */
    public static Bitmap createWithLogo(String message,Bitmap logo){
        Bitmap qrcode = CreateTwoDCode(message);
        Bitmap bitmap = LogoUtils.modifyLogo(qrcode,logo);
        // A null from modifyLogo is logged and returned as null.
        if (bitmap == null) {
            Log.i(TAG, "生成带图标二维码失败！");
            return null;
        }
        return bitmap;
    }

    /**
     * 使用本地图标生成二维码(带大小)
     * @param message
     * @param logo
     * @param width
     * @param heigh
     * @return
     */
    public static Bitmap createWithLogo(String message,Bitmap logo,int width,int heigh){
        Bitmap qrcode = CreateTwoDCode(message);
        // Works like the two-argument overload, with width and heigh passed on to modifyLogo.
        Bitmap bitmap = LogoUtils.modifyLogo(qrcode,logo,width,heigh);
        if (bitmap == null) {
            Log.i(TAG, "生成带图标二维码失败！");
            return null;
        }
        return bitmap;
    }

}
