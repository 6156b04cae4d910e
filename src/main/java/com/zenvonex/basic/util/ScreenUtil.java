/*
 * Returns the screen width or height in pixels, chosen by the Screen enum, from the display
 * metrics of the context's resources.
 */
package com.zenvonex.basic.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public enum Screen {
        WIDTH, HEIGHT
    }

    /**
     * 屏幕宽或高（像素）
     */
    public static int getScreen(Context context, Screen screen) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return screen == Screen.WIDTH ? dm.widthPixels : dm.heightPixels;
    }
}
