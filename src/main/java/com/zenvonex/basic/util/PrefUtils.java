package com.zenvonex.basic.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SP存储工具类
 * 
 */
public class PrefUtils {

	/**
	 * 获取SharedPreferences
	 * 
	 * @param context
	 * @param spName
	 * @return
	 */
	public static SharedPreferences getSP(Context context, String spName) {
		// Every helper reopens the named file with MODE_PRIVATE, so only this app can read it.
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	/**
	 * 保存字符串
	 * 
	 * @param context
	 * @param spName
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, String spName, String key,
                                 String value) {
		// commit() writes synchronously on the calling thread; these setters ignore its result.
		getSP(context, spName).edit().putString(key, value).commit();
	}

	/**
	 * 获取字符串
	 * 
	 * @param context
	 * @param spName
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getString(Context context, String spName, String key,
                                   String defValue) {
		return getSP(context, spName).getString(key, defValue);
	}

	public static String getString(Context context, String spName, String key
	) {
		// A missing key reads as "" here, not null.
		return getSP(context, spName).getString(key, "");
	}

	/**
	 * 保存int数据
	 * @param context
	 * @param spName
	 * @param key
	 * @param value
     */
	public static void putInt(Context context, String spName, String key,
                              int value){
		getSP(context, spName).edit().putInt(key, value).commit();
	}
	/**
	 * 获取int数据
	 * @param context
	 * @param spName
	 * @param key
	 * @param defValue
	 * @return
     */
	public static int getInt(Context context, String spName, String key,
			int defValue) {
		return getSP(context, spName).getInt(key, defValue);
	}

	/**
	 * 获取Long数据
	 * @param context
	 * @param spName
	 * @param key
	 * @param defValue
	 * @return
     */
	public static long getLong(Context context, String spName, String key,
							   long defValue) {
		return getSP(context, spName).getLong(key, defValue);
	}
	/**
	 * 保存long数据
	 * @param context
	 * @param spName
	 * @param key
	 * @param value
     */
	public static void putLong(Context context, String spName, String key,
							  long value){
		getSP(context, spName).edit().putLong(key, value).commit();
	}
	/**
	 * 保存boolean数据
	 * 
	 * @param context
	 * @param spName
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, String spName, String key,
			boolean value) {
		getSP(context, spName).edit().putBoolean(key, value).commit();
	}

	/**
	 * 获取boolean数据
	 * 
	 * @param context
	 * @param spName
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static boolean getBoolean(Context context, String spName, String key,
			boolean defValue) {
		return getSP(context, spName).getBoolean(key, defValue);
	}

	/**
	 * 获取boolean数据
	 * 
	 * @param context
	 * @param spName
	 * @param key
	 * @return
     */
	public static boolean getBoolean(Context context, String spName, String key) {
		// A missing key reads as false.
		return getSP(context, spName).getBoolean(key, false);
	}

	/**
	 * 删除数据
	 * @param context
	 * @param spName
	 * @param key
     */
	public static void delData(Context context, String spName, String key) {
		getSP(context, spName).edit().remove(key).commit();
	}

	/**
	 * 判断sp中是否包含数据
	 * @param context
	 * @param spName
	 * @param key
	 * @return
     */
	public static boolean isContains(Context context, String spName, String key) {
		return getSP(context, spName).contains(key);
	}


	public static boolean clearLoginSp(Context context) {
		// Removes every key in the "leaf_login" file and returns whether the write succeeded.
		return PrefUtils.getSP(context, "leaf_login").edit().clear().commit();
	}

	public static void putStringSet(Context context, String spName, String key,
			Set<String> value) {
		getSP(context, spName).edit().putStringSet(key, value).commit();
	}

	public static Set<String> getStringSet(Context context, String spName, String key
										 ) {
		// Returns null when the key is absent.
		return getSP(context, spName).getStringSet(key,null);
	}

}
