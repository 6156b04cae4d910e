/*
 * Resolves the app's LEAF folder and its hidden .temp subfolder, under external storage when it is
 * mounted and under the internal files dir otherwise, and creates both. init sets the shared
 * static paths and then calls createFolder. createFolder first calls checkFolder, which runs init
 * through the application context only while leafDir is still empty.
 */
package com.zenvonex.official.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.LeafApplication;

import java.io.File;

public class AppFolders {
	private static String storageRoot;
	public static String leafDir;
	
	public static String tempDir;

	public static void init(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			storageRoot = Environment.getExternalStorageDirectory().getPath();
		} else {
			storageRoot = context.getFilesDir().getPath();
		}
		leafDir = storageRoot +File.separator+"LEAF";
		tempDir = leafDir+ File.separator+ ".temp";
		
		createFolder();
	}
	public static void checkFolder(){
		if (StringUtils.isEmpty(leafDir)) {
			AppFolders.init(LeafApplication.getContext());
		}
	}
	public static void createFolder(){
		checkFolder();
		File dir = new File(leafDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File tempFolder = new File(tempDir);
		if (!tempFolder.exists()) {
			tempFolder.mkdirs();
		}
	}
	
	/**
	 * Takes the text after the last dot: "a.b.txt" gives "txt", ".temp" gives null, "file" gives
	 * null and "name." gives an empty string.
	 */
	public static String getFileExtension(String fileName) {
		return (!TextUtils.isEmpty(fileName) && fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) ? fileName.substring(fileName.lastIndexOf(".") + 1) : null;
	}
}
