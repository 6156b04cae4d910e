/*
 * Builds a plain-text share intent and opens the system chooser for it.
 */
package com.zenvonex.basic.util;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：用系统分享面板发送标题、说明和链接（imgUrl 只能以文字形式附带，系统分享不下载图片）
 */
public class ShareUtils {

    /**
     * @param title  标题
     * @param imgUrl 图片地址
     * @param url    链接
     * @param text   说明文字
     */
    public static void showShare(Context context, String title, String imgUrl, String url, String text) {
        // The body is title, text and url on separate lines, skipping empty parts and any text
        // identical to the url. For example, title "A", text "B" and url "u" give "A\nB\nu"; trim
        // removes the trailing newline left when url is empty.
        StringBuilder content = new StringBuilder();
        if (!StringUtils.isEmpty(title))
            content.append(title).append('\n');
        if (!StringUtils.isEmpty(text) && !text.equals(url))
            content.append(text).append('\n');
        if (!StringUtils.isEmpty(url))
            content.append(url);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content.toString().trim());
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Needed when the context is not an Activity, because starting an activity from such a
        // context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
