package com.zenvonex.official.entity;

/**
 * <br>
 * 类描述:CheckApatch结果类
 */
public class CheckApatchResults {

	public String appVersioinName;// 最新版本名称
	public String appPatchDescription;// 最新版本的appPatch描述。
	public String appPatchUrl;// 最新版本的appPatch版本下载地址
	public String appPatchMd5;// 最新版本的appPatch的MD5
	/**
	 * The patch version and appVersioin are separate int fields.
	 */
	public int appPatchVersion;// 最新版本的appPatch的版本值
	public int appVersioin;
}
