/*
 * Callbacks through which location results are delivered: a successful fix, a failure, or an
 * offline result carrying the SDK's location object.
 */
package com.zenvonex.official.location;

import com.baidu.location.BDLocation;

public interface LocationListener {

	/**
	 * 获取位置成功
	 * 
	 * @param location
	 */
	public void onGetLocationSuccess(BDLocation location);

	/**
	 * 获取位置失败
	 */
	public void onGetLocationFailed();

	/**
	 * 获取位置失败，并返回定位离线结果
	 * 
	 * @param location
	 */
	public void onGetLocationOffLine(BDLocation location);

}
