/*
 * Downloads an image from url, decodes it and writes it as a JPEG at quality 100 to the page's
 * avatarPath. It then stores that path as the user icon and posts AvatarUpdateTask to show the
 * image. A download or decode failure is printed and ends the task. If the output file can't be
 * opened, the error is only printed, and the path is still stored and shown.
 */
package com.zenvonex.login.ui.login.thirdplatform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class AvatarDownloadTask implements Runnable {
    final String url;

    AvatarDownloadTask(RegisterPage page, String url) {
        this.page = page;
        this.url = url;
    }

    final RegisterPage page;

    @Override
    public void run() {
        try {
            URL iconUrl = new URL(url);
            // openStream blocks on network I/O, so this task has to run off the main thread.
            InputStream is = iconUrl.openStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
            // decodeStream returns null for data it cannot decode. Throwing here skips the file
            // write and the view update.
            if (bitmap == null) {
                throw new IOException("Undecodable image");
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(page.avatarPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run even if compress fails, and errors from them are only
                // printed.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This also runs when the file couldn't be opened, so the stored path may name no
            // written file.
            page.userInfo.setUserIcon(page.avatarPath);
            Message msg = new Message();
            msg.what = 3;
            // post runs the update on the view's UI thread, the only thread allowed to change the
            // view.
            page.avatarView.post(new AvatarUpdateTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
