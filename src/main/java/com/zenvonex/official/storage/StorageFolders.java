/*
 * Chooses and creates the app's storage folders: external storage when mounted, otherwise the
 * internal files directory, with folderPath as root/LEAF and tempPath as folderPath/.temp;
 * checkFolder reruns init from the application context while folderPath is empty.
 */
package com.zenvonex.official.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvonex.official.LeafApplication;
import com.zenvonex.pavo_register.util.StringUtils;

import java.io.File;

public class StorageFolders {
	/**
	 * 存储根目录
	 */
	private static String rootPath;
	/**
	 * 软件存储目录
	 */
	public static String folderPath;
	public static String tempPath;

	public static void init(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {// 如果有SD卡的情况下
			rootPath = Environment.getExternalStorageDirectory().getPath();
		} else {
			rootPath = context.getFilesDir().getPath();
		}
		folderPath = rootPath + File.separator + "LEAF";
		tempPath = folderPath + File.separator + ".temp";
		checkFolder();
	}

	/**
	 * 检查软件存储目录是否存在
	 */
	public static void checkFolder() {
		if (StringUtils.isEmpty(folderPath)) {
			init(LeafApplication.getContext());
		}

		File folderFile = new File(folderPath);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}

		File tempFolderFile = new File(tempPath);
		if (!tempFolderFile.exists()) {
			tempFolderFile.mkdirs();
		}
	}

	/**
	 * 创建文件夹
	 */
	public static boolean createFolder(String folderPath) {
		checkFolder();
		// Returns the mkdirs result, which is false both on failure and when the folder already
		// exists; "img" yields folderPath/img.
		return new File(StringUtils.makeString(StorageFolders.folderPath, File.separator, folderPath))
				.mkdirs();
	}

	/**
	 * 根据文件名称获取后缀
	 *
	 * @param fileName
	 * @return
	 */
	public static String getFileExtension(String fileName) {
		// Uses the last dot: "a.tar.gz" gives "gz", ".temp" or a name without a dot gives null,
		// and "file." gives an empty string.
		return !TextUtils.isEmpty(fileName)
				&& fileName.lastIndexOf(".") != -1
				&& fileName.lastIndexOf(".") != 0 ? fileName.substring(fileName
				.lastIndexOf(".") + 1) : null;
	}
}
