package com.zenvonex.official.entity;

/**
 * <br>
 * 类描述:CheckUpdate类
 */
public class CheckUpdateResults {

	public int appVersioinCode;// 最新版本号码
	public String appVersioinName;// 最新版本名称
	/**
	 * An int flag, not a boolean.
	 */
	public int isForceUpdate;// 是否强制更新
	public String appUpdateDescription;// 更新描述
	public String appUpdateUrl;// 更新下载
	public String appMd5;// 安装包md5
}
