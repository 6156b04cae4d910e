/*
 * Keeps the signed-in user's account in one static cache backed by SharedPreferences through
 * SharedPrefsUtil. getAccount fills the cache from the "leaf_login" and "leaf_data" files on first
 * use. Each single-field save method writes the preference first and then patches the cached
 * account through getAccount, so memory and storage stay in step. localLogout clears push aliases,
 * the login preferences and the cache, then broadcasts a logout intent. saveUrlConfig also updates
 * AppConfig.urlConfig, which UrlProvider reads when it next rebuilds its BaseUrl.
 */
package com.zenvonex.official.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.config.AppConfig;
import com.zenvonex.official.entity.AvertInfo;
import com.zenvonex.official.entity.RecommendProductInfo;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.SharedPrefsUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.pavo_register.util.StringUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户管理类
 * <ul>
 * 用户的登出、保存用户相关信息、判断用户是否登录
 * </ul>
 */
public class UserManager {
	/** 当前 的用户对象 */
	private static UserAccount currentAccount = null;

	/**
	 * 获取当前的用户account
	 * 
	 * @param context
	 * @return 当前用户的account
	 */
	public static UserAccount getAccount(Context context) {
		// Loads lazily; loadAccount never returns null, so after the first call the cache stays
		// set until setAccount or localLogout replaces it.
		if (currentAccount == null) {
			currentAccount = loadAccount(context);
		}
		return currentAccount == null ? new UserAccount() : currentAccount;
	}

	/**
	 * 设置当前用户的account
	 * 
	 * @param account
	 */
	public static void setAccount(UserAccount account) {
		// Replaces the in-memory account only; preferences are untouched, so this account is lost
		// once the cache is reset and reloaded.
		currentAccount = account;
	}

	/**
	 * 加载当前用户的账号信息，从shared preference获取信息
	 * 
	 * @param context
	 * @return 用户 account
	 */
	private static UserAccount loadAccount(Context context) {
		UserAccount account = new UserAccount();
		if (account != null) {
			account.username = SharedPrefsUtil.getString(context, "leaf_login", "user_username");
			account.pwd = SharedPrefsUtil.getString(context, "leaf_login", "user_pwd");
			account.accessToken = SharedPrefsUtil.getString(context, "leaf_login", "access_token");
			account.refreshToken = SharedPrefsUtil.getString(context, "leaf_login", "refresh_token");
			account.expiresIn = SharedPrefsUtil.getLong(context, "leaf_login", "expires_in", 0L);
			account.memberId = SharedPrefsUtil.getString(context, "leaf_login", "member_id");
			// Chained assignments give alias fields one stored value: accountId and userId both
			// come from "user_id", and the session and name aliases below work the same way.
			account.accountId = account.userId = SharedPrefsUtil.getString(context, "leaf_login", "user_id");
			account.cookie = account.sessionCookie = account.sessionId = SharedPrefsUtil.getString(context, "leaf_login", "session_id");
			account.userName = account.name = SharedPrefsUtil.getString(context, "leaf_login", "user_name");
			account.mobile = SharedPrefsUtil.getString(context, "leaf_login", "user_mobile");
			// Absent keys fall back to defaults: sex -1, accessReports true, reportGuideStatus 0,
			// expiresIn 0; the guide status is read from the separate "leaf_data" file.
			account.sex = SharedPrefsUtil.getInt(context, "leaf_login", "user_sex", -1);
			account.accessReports = SharedPrefsUtil.getBoolean(context, "leaf_login", "access_reports", true);
			account.reportGuideStatus = SharedPrefsUtil.getInt(context, "leaf_data", "report_guide_status", 0);
		}

		return account;
	}

	/**
	 * 用户是否已登录
	 * 
	 * @param context
	 * @return 用户登录状态
	 */
	public static boolean isLogin(Context context) {
		// getAccount never returns null, so login depends only on a non-empty userId loaded from
		// "user_id".
		return getAccount(context) != null
				&& !TextUtils.isEmpty(getAccount(context).userId);
	}

	public static void gotoLoginActivity(Context context) {
		LeafLogger.d("UserManager.gotoLoginActivity(). not login");

		Intent intent = new Intent(context, LoginActivity.class);
		// The flag lets this start from a non-Activity context such as the application context,
		// which Android otherwise rejects.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

    public static void gotoLoginActivity(Context context, String msg) {
        LeafLogger.d("UserManager.gotoLoginActivity(). not login");

        // A blank message falls back to the R.string.msg_not_login text before the login screen
        // opens.
        if (StringUtils.isBlank(msg)) {
            ToastUtil.show(context, R.string.msg_not_login);
        }
        else {
            ToastUtil.show(context, msg);
        }

        gotoLoginActivity(context);
    }
	
	/**
	 * 本地登出，即清除shared preference里的user信息
	 * @param context
	 * @return 是否登出成功
	 */
	public static boolean localLogout(Context context) {
		// Aliases are removed first because deleteAlias needs the cached mobile, which is gone
		// once currentAccount is cleared; any exception is printed and ignored so the local clear
		// still runs.
		try {
			PushAgent.getInstance(context).deleteAlias(getAccount(context).mobile, "ikapp");

			JPushInterface.setAlias(context, "", new NoOpAliasCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The returned result reflects only this preference clear, not the push alias removal.
		boolean result = SharedPrefsUtil.clearLoginSp(context);
		// Clearing the cache makes the next getAccount reload from the now-cleared preferences.
		currentAccount = null;

		// Receivers of this action hear of the logout only after storage and cache are both
		// cleared.
		context.sendBroadcast(new Intent("com.zenvonex.official.logout"));

		return result;
	}
	
	/**
	 * 保存登录返回的信息，登录完成时调用
	 * @param context
	 * @param account
	 */
	public static void saveLoginInfo(Context context, UserAccount account) {
		// Writes the login fields in one commit and removes the password key instead of storing
		// it; session_id and access_reports are not written, and the cached account is left
		// unchanged, so memory changes only through setAccount or a reload.
		SharedPreferences.Editor sharedEditor = SharedPrefsUtil.getSP(context, "leaf_login").edit();
		sharedEditor.putString("user_username", account.username);
		sharedEditor.remove("user_pwd");// 密码不保存在本地
		sharedEditor.putString("access_token", account.accessToken);
		sharedEditor.putString("refresh_token", account.refreshToken);
		sharedEditor.putLong("expires_in", account.expiresIn);
		sharedEditor.putString("member_id", account.memberId);
		sharedEditor.putString("user_id", account.userId);
		// Stores the name alias, not userName; loadAccount reads it back into both.
		sharedEditor.putString("user_name", account.name);
		sharedEditor.putString("user_mobile", account.mobile);
		sharedEditor.putInt("user_sex", account.sex);
		// commit writes synchronously and returns a success flag, which is ignored here.
		sharedEditor.commit();
	}
	
	/**
	 * 保存登录后返回的sessionId
	 * @param context
	 * @param sessionId
	 */
	public static void saveSessionId(Context context, String sessionId) {
		SharedPrefsUtil.putString(context, "leaf_login",
				"session_id", sessionId);
		// getAccount loads the cache if needed, so all three session aliases on the cached account
		// receive the new id.
		getAccount(context).cookie = getAccount(context).sessionCookie = getAccount(context).sessionId = sessionId;
	}
	
	/**
	 * 保存用户的姓名到sp中
	 * @param context
	 * @param name
	 */
	public static void saveName(Context context, String name) {
		SharedPrefsUtil.putString(context, "leaf_login",
				"user_name", name);
		getAccount(context).userName = getAccount(context).name = name;
	}
	
	/**
	 * 保存用户的手机号到sp中
	 * @param context
	 * @param mobile
	 */
	public static void saveMobile(Context context, String mobile) {
		SharedPrefsUtil.putString(context, "leaf_login",
				"user_mobile", mobile);
		getAccount(context).mobile = mobile;
	}
	
	/**
	 * 保存用户的性别
	 * @param context
	 * @param sex
	 */
	public static void saveSex(Context context, int sex) {
		SharedPrefsUtil.putInt(context, "leaf_login",
				"user_sex", sex);
		getAccount(context).sex = sex;
	}
	
	/**
	 * 保存绑定的用户名
	 * @param context
	 * @param userName
	 */
	public static void saveUserName(Context context, String userName) {
		SharedPrefsUtil.putString(context, "leaf_login",
				"user_username", userName);
		getAccount(context).username = userName;
	}
	
	/**
	 * 保存自定义的接口地址
	 * @param context
	 * @param urlConfig
	 */
	public static void saveUrlConfig(Context context, int urlConfig) {
		SharedPrefsUtil.putInt(context, "leaf_login",
				"url_config", urlConfig);
		// Setting AppConfig.urlConfig changes the running configuration, yet UrlProvider keeps its
		// cached BaseUrl until setChangeUrl(true) is called.
		AppConfig.urlConfig = urlConfig;
	}
	
	/**
	 * 获取自定义的接口地址
	 * @param context
	 * @return 接口地址配置
	 */
	public static int getUrlConfig(Context context) {
		// With no saved value, the current AppConfig.urlConfig is returned, which is 5 unless
		// changed.
		return SharedPrefsUtil.getInt(context, "leaf_login", "url_config", AppConfig.urlConfig);
	}

    /**
     * 将主页的推荐产品以集合的形式保存起来
     * @param context
     * @param pList
     */
    public static void saveHomeProductList(Context context, ArrayList<RecommendProductInfo> pList) {
        // Each product becomes one JSON string; the HashSet keeps no order and merges products
        // with identical JSON, so three products with two equal give two entries.
        Set<String> productSet = new HashSet<String>();
        for (int i = 0; i < pList.size(); i ++) {
            productSet.add(JSON.toJSONString(pList.get(i)));
        }
        SharedPrefsUtil.putStringSet(context, "leaf_data", "home_product_list", productSet);
    }
	
	/**
	 * 将闪屏广告的信息保存在shared preference中
	 * @param context
	 * @param info
	 */
	public static void saveSplashAvert(Context context, AvertInfo info) {
		// Only eventLink and picLink are kept, both in the "leaf_data" file.
		SharedPrefsUtil.putString(context, "leaf_data",
				"splash_avert_event", info.eventLink);
		SharedPrefsUtil.putString(context, "leaf_data",
				"splash_avert_pic", info.picLink);
	}
	
	/**
	 * 保存报告引导层的状态
	 * @param context
	 * @param status
	 */
	public static void saveReportGuideStatus(Context context, int status) {
		SharedPrefsUtil.putInt(context, "leaf_data",
				"report_guide_status", status);
		getAccount(context).reportGuideStatus = status;
	}
	
	/**
	 * 保存没有查看过历史报告的标识
	 * @param context
	 */
	public static void saveHistoryReportsTag(Context context) {
		// Writes false; loadAccount's default of true applies only while this key is absent.
		SharedPrefsUtil.putBoolean(context, "leaf_login",
				"access_reports", false);
		getAccount(context).accessReports = false;
	}
}
