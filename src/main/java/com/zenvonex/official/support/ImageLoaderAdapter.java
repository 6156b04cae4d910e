/*
 * Lets the customer-service SDK load images through Universal Image Loader. Both paths cache in
 * memory only, not on disk, and decode as RGB_565, which uses 2 bytes per pixel instead of the 4
 * used by ARGB_8888. The synchronous path loads network or unknown-scheme URIs only if a memory or
 * disk cache entry already exists. Other sources are loaded directly. The asynchronous path
 * reports through ImageLoadingCallback.
 */
package com.zenvonex.official.support;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class ImageLoaderAdapter implements UnicornImageLoader {


    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        boolean isCached = false;
        Bitmap bitmap = null;
        ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(uri);
        // 网络图片只加载已缓存的，其他来源直接加载
        if (scheme == ImageDownloader.Scheme.HTTP || scheme == ImageDownloader.Scheme.HTTPS || scheme == ImageDownloader.Scheme.UNKNOWN) {
            // A cache hit in either memory or disk is enough. With neither, the method returns
            // null without downloading.
            if ((MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache()).size() > 0) || (DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache()) != null)) {
                isCached = true;
            }
        }
        else {
            // Non-network schemes such as file, content, assets or drawable are read directly.
            isCached = true;
        }

        if (isCached) {
            ImageSize targetSize = null;
            // A size is passed only when both sides are positive. For example, 0 by 200 leaves it
            // null, so the loader picks its own size.
            if (width > 0 && height > 0) {
                targetSize = new ImageSize(width, height);
            }
            bitmap = ImageLoader.getInstance().loadImageSync(uri, targetSize, options);
            // A null result here means the load failed even though the image counted as cached or
            // local.
            if (bitmap == null) {
                Log.e("UILImageLoader", "load cached image failed, uri =" + uri);
            }
        }
        return bitmap;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageSize targetSize = null;
        if (width > 0 && height > 0) {
            targetSize = new ImageSize(width, height);
        }
        // Uses the same size rule and options as the synchronous path.
        ImageLoader.getInstance().loadImage(uri, targetSize, options,
                new ImageLoadingCallback(this, listener));
    }

}
