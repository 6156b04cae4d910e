// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config.PictureMimeType).
package com.luck.picture.lib.config;

/**
 * Unlike the library, this stub offers no video or audio type.
 */
public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
