package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

/**
 * <br>
 * 类描述:项目BindCompanyResult结果类
 */
public class BindCardInfo extends BaseAppResult {

	/** 企业服务代码 */
	public int serviceType;
	/** 企业服务卡号 */
	public String cardNumber;
	/** 该卡是否过期 */
	public boolean expire;
}
