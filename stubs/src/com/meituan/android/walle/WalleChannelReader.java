// Stand-in for walle's channel reader (com.meituan.android.walle.WalleChannelReader). It reads the channel
// from the installed APK: a zip entry META-INF/walle_channel whose first line is the channel and whose
// further lines are key=value extras. No entry (or no readable APK) gives null.
package com.meituan.android.walle;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WalleChannelReader {

    static final String ENTRY = "META-INF/walle_channel";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        ChannelInfo info = getChannelInfo(context);
        return info == null ? null : info.getChannel();
    }

    /**
     * Walle itself reads the channel from an entry in the APK Signing Block, which this stub never
     * looks at; here only a META-INF/walle_channel zip entry counts, so an APK channelled by
     * Walle's tools gives null.
     */
    public static ChannelInfo getChannelInfo(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apk)) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            ZipEntry entry = zip.getEntry(ENTRY);
            if (entry == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry), "UTF-8"));
            String channel = reader.readLine();
            if (channel == null || channel.trim().isEmpty()) {
                return null;
            }
            Map<String, String> extras = new HashMap<>();
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    extras.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            return new ChannelInfo(channel.trim(), extras);
        } catch (IOException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
