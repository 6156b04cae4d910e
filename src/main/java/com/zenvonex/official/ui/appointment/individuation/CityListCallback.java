/*
 * Loads the city list for IndividalExamineActivity and, when a location is known, picks the
 * matching city as the default choice. Cities from the first result are appended to the activity's
 * cityList. The first city whose code matches the located code sets cityName and areaId. Code 2
 * goes to activity.getSessionId(), code 3 to gotoLogin(), other codes show the server message, and
 * an empty or unparsable body shows the generic failure text.
 */
package com.zenvonex.official.ui.appointment.individuation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalCityBean;
import com.zenvonex.official.entity.IndividalCityListResult;
import com.zenvonex.official.entity.IndividalCityResult;
import com.zenvonex.official.entity.LocationInfo;

/**
 * 获取城市列表回调，达到定位成功后默认选择对应范围内的城市的作用
 */
class CityListCallback implements ResultCallback {
	final IndividalExamineActivity activity;
	/**
	 * Located city; when null the list is filled but no default city is chosen.
	 */
	final LocationInfo info;

	CityListCallback(IndividalExamineActivity activity, LocationInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getCityList onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				IndividalCityListResult result = JSON.parseObject(response.text, IndividalCityListResult.class);
				if (result == null) {
					return;
				}

				switch (result.code) {
					case 1: // 成功
						activity.getProgressDialog().dismiss();
						IndividalCityResult cityResult = result.results.get(0);
						// Appends without clearing, so each successful reply adds its cities to
						// what the list already holds.
						activity.cityList.addAll(cityResult.cityList);
						if (info != null) {
							for (IndividalCityBean bean : cityResult.cityList) {
								// The located code may equal either the city's own code or its
								// baiduCityCode, and areaId always takes bean.cityCode: a match on
								// baiduCityCode "B" of a city whose cityCode is "C" stores "C". A
								// null cityCode throws here, is caught below, and ends in the
								// failure text.
								if (bean.cityCode.equals(info.cityCode) || bean.baiduCityCode.equals(info.cityCode)) {
									activity.cityName = bean.cityName;
									activity.areaId = bean.cityCode;
									break;
								}
							}
						}
						break;
					case 2: // 会话失效
						activity.getSessionId();
						break;
					case 3: // 未登录
						activity.gotoLogin();
						break;
					default:
						activity.dismissDialog(result.message);
						break;
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("getCityList onFailed >>>>> " + error.getLocalizedMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity, error);
	}
}
