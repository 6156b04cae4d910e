/*
 * Downloads an image from a URL, re-encodes it as a JPEG at the page's iconPath and stores that
 * path on the page's UserInfo. It then posts an IconDisplayTask to ivUserIcon, so the view is
 * updated on the view's own thread.
 */
package com.zenvonex.official.util.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Blocks on the network, so run it off the UI thread. A failed download or an undecodable image
 * (null bitmap) is caught and logged, and the icon is left unchanged.
 */
class IconDownloadTask implements Runnable {
    final String url;
    final RegisterPage page;

    IconDownloadTask(RegisterPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            InputStream in = new URL(url).openStream();
            Bitmap b;
            try {
                b = BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed even when decoding throws.
                in.close();
            }
            if (b == null) {
                // Throwing here sends a null bitmap to the outer catch, so nothing is written or
                // stored.
                throw new IOException("Undecodable image");
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(page.iconPath);
                // Quality 100 keeps JPEG loss smallest, and each download overwrites the file.
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            page.userInfo.setUserIcon(page.iconPath);
            new Message().what = 3;
            // This is reached even when the file could not be opened, because that exception is
            // caught above.
            page.ivUserIcon.post(new IconDisplayTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
