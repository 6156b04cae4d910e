/*
 * Fixes endpoint strings once, when the class first loads, from the environment's BaseUrl object
 * and BaseUrl's static roots; being static finals, they keep those values after a later
 * environment change.
 */
package com.zenvonex.official.config;

/**
 * 旧版固定接口地址，由当前环境的服务地址拼成；带%s的地址由调用方String.format填入参数
 */
public class ApiUrls {
	/**
	 * Declared first so it is set before the fields below that read it, because static
	 * initialisers run in textual order.
	 */
	private static final BaseUrl BASE = UrlProvider.getInstance().getBaseUrl();

	public static final String MY_REPORTS = BASE.myReportsUrl;
	/**
	 * Taken from the static auth root as it stands at class load, so it follows whichever
	 * environment last set that root.
	 */
	public static final String URL_BIND_CARD = BaseUrl.oauthUrl + "/card/bind";
	public static final String BIND_CARD = URL_BIND_CARD;
	/** 参数依次为企业编码、卡号；密码不进地址，以POST表单参数cardPwd发送 */
	public static final String URL_BIND_COMPANY_CARD = BaseUrl.appServiceUrl + "card/bind/company?companyCode=%s&cardNo=%s";
	public static final String BIND_COMPANY_CARD = URL_BIND_COMPANY_CARD;
	public static final String SERVICE_CARD_LIST = BASE.cardListUrl;
	/** 参数依次为性别、病史 */
	public static final String SERVICE_CARD_FILTER = BaseUrl.appServiceUrl + "card/service/filter?sex=%s&history=%s";
	public static final String PRODUCT_FILTER = BaseUrl.appServiceUrl + "product/filter";
	public static final String PRODUCT_LIST = BASE.recommendProductUrl;
	public static final String URL_ADDRESS_LIST = BaseUrl.oauthUrl + "/address/list";
	public static final String URL_SAVE_ADDRESS = BaseUrl.oauthUrl + "/address/save";
	/** 参数为体检编号 */
	public static final String URL_FORMAT_BY_ID = BaseUrl.appServiceUrl + "exam/detail?id=%s";
}
