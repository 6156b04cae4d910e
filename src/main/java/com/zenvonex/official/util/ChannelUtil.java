/*
 * Finds a channel id by scanning the installed package's zip entries and caches it in a static
 * field. getChannelId calls readChannel only while the cache is null. When no entry is found, the
 * default is cached, so the scan runs once unless the default is null.
 */
package com.zenvonex.official.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：读取安装包META-INF下名为“channel_渠道号”的空文件；没有时用默认渠道
 */
public class ChannelUtil {
	private static final String CHANNEL_PREFIX = "META-INF/channel_";
	private static String channelId;

	/**
	 * @param prefix 渠道号前缀，加在读到的渠道号前
	 * @param defaultChannel 安装包中没有渠道文件时的渠道号
	 */
	public static String getChannelId(Context context, String prefix, String defaultChannel) {
		if (channelId == null) {
			String channel = readChannel(context);
			// For example, the entry "META-INF/channel_abc" with prefix "p_" gives "p_abc", and
			// with a null prefix it gives "abc".
			channelId = channel == null ? defaultChannel : (prefix == null ? "" : prefix) + channel;
		}
		return channelId;
	}

	private static String readChannel(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		if (info == null || info.sourceDir == null) {
			return null;
		}
		ZipFile zip = null;
		try {
			zip = new ZipFile(info.sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// The length check skips an entry named exactly with the prefix. The first match
				// in zip order wins.
				if (name.startsWith(CHANNEL_PREFIX) && name.length() > CHANNEL_PREFIX.length()) {
					return name.substring(CHANNEL_PREFIX.length());
				}
			}
		} catch (Exception e) {
			LeafLogger.e("ChannelUtil.readChannel() " + e.getMessage());
		} finally {
			// The zip is closed in finally on both the found and the not-found path.
			if (zip != null) {
				try {
					zip.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
