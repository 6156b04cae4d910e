package com.zenvonex.official.entity;

public class CardRecordInfo {

	public String cardId;// 卡号
	/**
	 * The amount is a double, so sums can carry binary rounding error.
	 */
	public double consumeAmount;// 消费金额
	public String consumeDate;// 消费日期
	public int consumeType;// 1:体检;2:口腔
	public String orderNum;// 订单号
}
