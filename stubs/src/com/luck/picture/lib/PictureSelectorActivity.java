// Stand-in for PictureSelector's picking screen: hands the picking to the system (camera: ACTION_IMAGE_CAPTURE,
// gallery: ACTION_GET_CONTENT for images), copies what comes back into the app's cache as JPEG files (and a
// smaller compressed copy when asked), and returns the prior selection plus the new images, up to the limit,
// as LocalMedia under PictureSelector.EXTRA_RESULT_SELECTION. Nothing picked, or no app to pick with,
// returns RESULT_CANCELED.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_CAMERA = "picture_camera";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_MULTIPLE = "picture_multiple";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_SELECTED = "picture_selected";

    private static final int REQUEST_PICK = 1;
    /** 压缩后最长边 */
    private static final int COMPRESS_MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        // Unlike PictureSelector, which shows its own media grid and camera screen, this stub
        // hands picking to whatever system app answers the intent, so the selection limit is
        // applied only after the result comes back.
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            // No EXTRA_OUTPUT is set, so under Android's ACTION_IMAGE_CAPTURE contract the camera
            // may return only a small Bitmap in the "data" extra, which collect saves;
            // PictureSelector keeps the full-size photo instead.
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> picked = resultCode == RESULT_OK && data != null ? collect(data) : new ArrayList<LocalMedia>();
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        Object prior = getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (prior instanceof List) {
            result.addAll((List<LocalMedia>) prior);
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        for (LocalMedia media : picked) {
            if (result.size() >= max) {
                break;
            }
            if (compress) {
                compress(media);
            }
            result.add(media);
        }
        Intent out = new Intent();
        out.putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result);
        setResult(RESULT_OK, out);
        finish();
    }

    private List<LocalMedia> collect(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            File file = copy(uri);
            if (file != null) {
                list.add(media(file));
            }
        }
        // 相机未给出文件时返回的缩略图
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        if (list.isEmpty() && thumbnail instanceof Bitmap) {
            File file = newFile("");
            if (write((Bitmap) thumbnail, file)) {
                list.add(media(file));
            }
        }
        return list;
    }

    private File copy(Uri uri) {
        File file = newFile("");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private void compress(LocalMedia media) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath(), options);
        File file = newFile("_c");
        if (bitmap != null && write(bitmap, file)) {
            media.setCompressPath(file.getAbsolutePath());
            media.setCompressed(true);
        }
    }

    private File newFile(String suffix) {
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + suffix + ".jpg");
    }

    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        return media;
    }

    private static boolean write(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
