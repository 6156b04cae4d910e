/*
 * Displays images through the Universal Image Loader singleton. Each displayImage overload builds
 * display options from up to three placeholder resource ids. It then passes the URL, the target
 * and those options to the library loader, which is initialized lazily on first use. The shorter
 * overloads funnel into the longer ones, reusing one default id for every slot or passing 0 for
 * none. clear empties only the memory cache.
 */
package com.zenvonex.basic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 图片加载工具（Universal Image Loader）：默认图 / 加载失败图为 0 时不设置
 */
public class ImageLoaderUtil {
    private static ImageLoaderUtil instance = null;

    protected ImageLoaderUtil() {
    }

    public static ImageLoaderUtil getInstance() {
        // The unsynchronized first check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 首次使用时用应用 Context 初始化 ImageLoader
     */
    private ImageLoader loader(Context context) {
        // The library loader is process-wide and must be initialized once before any displayImage
        // call. isInited is checked again under the lock so two first callers do not both call
        // init.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            synchronized (ImageLoaderUtil.class) {
                if (!imageLoader.isInited()) {
                    // The default configuration is built from the application context, so the
                    // loader keeps no reference to the Activity or other short-lived context
                    // passed in.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
                }
            }
        }
        return imageLoader;
    }

    /**
     * A resource id of 0 leaves that slot unconfigured. For example, options(R, 0, 0) shows R
     * while loading but sets no image for an empty URL or a failed load.
     */
    private DisplayImageOptions options(int loadingRes, int emptyRes, int failRes) {
        // Images are cached in memory and on disk and rotated by their EXIF orientation. They are
        // decoded as RGB_565, which takes 2 bytes per pixel instead of 4 but has no alpha channel.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (loadingRes != 0)
            builder.showImageOnLoading(loadingRes);
        if (emptyRes != 0)
            builder.showImageForEmptyUri(emptyRes);
        if (failRes != 0)
            builder.showImageOnFail(failRes);
        return builder.build();
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        displayImage(context, 0, url, imageView);
    }

    public void displayImage(Context context, int defaultRes, String url, ImageView imageView) {
        displayImage(context, defaultRes, defaultRes, defaultRes, url, imageView);
    }

    public void displayImage(Context context, int loadingRes, int emptyRes, int failRes, String url, ImageView imageView) {
        loader(context).displayImage(url, imageView, options(loadingRes, emptyRes, failRes));
    }

    public void displayImage(Context context, int defaultRes, String url, ImageAware imageAware) {
        loader(context).displayImage(url, imageAware, options(defaultRes, defaultRes, defaultRes));
    }

    public void displayImage(Context context, int defaultRes, String url, ImageView imageView, ImageLoadingListener listener) {
        displayImage(context, defaultRes, url, imageView, listener, null);
    }

    public void displayImage(Context context, int defaultRes, String url, ImageView imageView,
                             ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        loader(context).displayImage(url, imageView, options(defaultRes, defaultRes, defaultRes), listener, progressListener);
    }

    /**
     * 清除内存缓存
     */
    public void clear() {
        // The guard stops any call reaching the loader before init. Before the first display call
        // there is nothing cached anyway.
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 生成灰度图
     */
    public Bitmap createGrayBitmap(Bitmap source) {
        // Draws the source onto a new ARGB_8888 bitmap of the same size through a saturation-0
        // color matrix. This maps each pixel to gray while keeping its alpha, and the source
        // bitmap is left unchanged.
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gray);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(source, 0, 0, paint);
        return gray;
    }
}
