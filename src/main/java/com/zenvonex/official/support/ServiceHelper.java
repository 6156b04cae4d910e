/*
 * Opens the Qiyu customer-service screen after pushing the current user's details to the SDK, and
 * logs the user out of it on request.
 */
package com.zenvonex.official.support;

import android.content.Context;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.LeafApplication;
import com.zenvonex.official.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONObject;

/**
 * 客服相关帮助类
 * 
 * 
 */
public class ServiceHelper {

	/**
	 * 访问七鱼客服
	 * 
	 * @param context
	 * @param title
	 * @param url
	 * @param urlTitle
	 * @param desc
	 */
	public static void consultService(Context context, String title, String url, String urlTitle, String desc) {
		// 设置用户信息
		setQiYuUserInfo();

		ConsultSource source = new ConsultSource(url, urlTitle, desc);
		// Only a null title falls back to the string resource; an empty title is used as is.
		String serviceTitle = (title == null ? context.getString(R.string.qiyu_service) : title);
		Unicorn.openServiceActivity(context, serviceTitle, source);

	}

	private static void setQiYuUserInfo() {
		if (UserManager.isLogin(LeafApplication.getContext())) {
			YSFUserInfo userInfo = new YSFUserInfo();
			userInfo.userId = UserManager.getAccount(LeafApplication.getContext()).userId;
			// Each value is JSON-quoted, and a null name or mobile becomes the text "null". A sex
			// of 0 maps to "女士"; any other value maps to "先生".
			userInfo.data =
					"[{\"key\":\"real_name\", \"value\":" + JSONObject.quote(String.valueOf(UserManager.getAccount(LeafApplication.getContext()).userName)) + "},"
							+ "{\"key\":\"mobile_phone\", \"value\":" + JSONObject.quote(String.valueOf(UserManager.getAccount(LeafApplication.getContext()).mobile)) + "},"
							+ "{\"key\":\"sex\", \"label\":\"性别\", \"value\":" + ((UserManager.getAccount(LeafApplication.getContext()).sex == 0) ? "\"女士\"" : "\"先生\"") + "}]";
			Unicorn.setUserInfo(userInfo);
		} else {
			// When logged out, the info is reset to empty data with no user id.
			YSFUserInfo userInfo = new YSFUserInfo();
			userInfo.data = "";
			Unicorn.setUserInfo(userInfo);
		}
	}

	public static void clearQiYuUserInfo() {
		Unicorn.logout();
	}
}
