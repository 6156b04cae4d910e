/*
 * Holds one environment's endpoint addresses: the static fields are shared server roots and a
 * channel code, and each instance field joins one of those roots with a path at the moment the
 * object is built. A subclass must set the roots before this class's field initialisers run, as
 * LocalUrl does through its constructor argument; otherwise the strings are built from whatever
 * roots were set last. Because the roots are static, creating a second environment object
 * overwrites them for every reader, while strings already built into an earlier object keep the
 * old roots.
 */
package com.zenvonex.official.config;

/**
 * 旧版接口地址：各环境子类（TestUrl、UatUrl、UatNewUrl、PreUrl、ProdUrl、LocalUrl）在每次创建时先设置服务地址，
 * 接口地址在创建时由服务地址拼成。带%s的地址由调用方String.format填入参数。
 */
public class BaseUrl {
	/** App服务地址 */
	public static String appServiceUrl;
	/** 支付服务地址 */
	public static String payServiceUrl;
	/** 用户认证服务地址 */
	public static String oauthUrl;
	/**
	 * Bare host names kept beside the full roots; LocalUrl sets all three of them to the same
	 * loopback host.
	 */
	public static String oauthHost;
	public static String appHost;
	public static String payHost;
	/**
	 * LocalUrl sets this root to its local root followed by /h5.
	 */
	public static String imUrl;
	/** 渠道编码 */
	public static String channelCode;

	/** 当前环境的App服务地址（地址设置页显示） */
	public String baseUrl = appServiceUrl;

	/**
	 * Instance fields are built in declaration order as the object is created, each reading the
	 * static roots at that moment; if appServiceUrl is still null, string concatenation yields
	 * "nullproduct/list" instead of failing. App-service paths are added with no leading slash, so
	 * the root must end in one, as LocalUrl's does.
	 */
	public String productListUrl = appServiceUrl + "product/list";
	public String individualHospitalDatesUrl = appServiceUrl + "individual/hospital/dates";
	/**
	 * Auth-service paths start with a slash because oauthUrl is used with no trailing one; with
	 * LocalUrl's root L this becomes L/account/info.
	 */
	public String accountInfoUrl = oauthUrl + "/account/info";
	/**
	 * String.format fills the %s markers by position, here orgCode then date, and inserts each
	 * value as given, so any URL encoding is up to the caller.
	 */
	public String addPackageListUrl = appServiceUrl + "add/package/list?orgCode=%s&date=%s";
	public String alipayAuthUrl = oauthUrl + "/alipay/auth";
	public String allOrderListUrl = appServiceUrl + "all/order/list";
	public String appointCompleteUrl = appServiceUrl + "appoint/complete";
	public String appointSettlementUrl = appServiceUrl + "appoint/settlement";
	public String chikeCardHospitalListUrl = appServiceUrl + "chike/card/hospital/list";
	public String chikeCardHospitalTimesUrl = appServiceUrl + "chike/card/hospital/times?hospitalId=%s&date=%s";
	public String chikeCardHospitalCityUrl = appServiceUrl + "chike/card/hospital/city?cityCode=%s&orgCode=%s";
	/**
	 * One marker: formatting it with no arguments throws MissingFormatArgumentException, while
	 * surplus arguments are ignored.
	 */
	public String chikeCardHospitalDatesUrl = appServiceUrl + "chike/card/hospital/dates?orgCode=%s";
	public String authTypeUrl = oauthUrl + "/auth/type";
	public String chikeCardAppointUrl = appServiceUrl + "chike/card/appoint";
	public String individualHospitalListUrl = appServiceUrl + "individual/hospital/list";
	public String productTagsUrl = appServiceUrl + "product/tags?cityCode=%s";
	public String bannerUrl = appServiceUrl + "banner";
	public String bindEnterpriseCardUrl = appServiceUrl + "bind/enterprise/card";
	public String bindPersonalCardUrl = appServiceUrl + "bind/personal/card";
	public String bindPhoneSelectUrl = oauthUrl + "/bind/phone/select";
	public String bindPhoneUrl = oauthUrl + "/bind/phone";
	public String hospitalListCityUrl = appServiceUrl + "hospital/list/city?city=%s";
	public String hospitalListNearbyUrl = appServiceUrl + "hospital/list/nearby?cityCode=%s";
	public String calendarDateUrl = appServiceUrl + "calendar/date";
	public String cardAndCouponsInfoUrl = appServiceUrl + "card/and/coupons/info";
	public String cardAndCouponsUrl = appServiceUrl + "card/and/coupons";
	/**
	 * Three markers in the order cardId, types, cityCode; formatting with "a", "b", "c" gives the
	 * app-service root plus card/city?cardId=a&types=b&cityCode=c.
	 */
	public String cardCityUrl = appServiceUrl + "card/city?cardId=%s&types=%s&cityCode=%s";
	public String cardDateUrl = appServiceUrl + "card/date";
	public String cardHospitalListUrl = appServiceUrl + "card/hospital/list";
	public String cardListUrl = appServiceUrl + "card/list";
	/**
	 * Two dates, the earlier booking date first for beforeDate and the new one second for date.
	 */
	public String changeDateUrl = appServiceUrl + "change/date?beforeDate=%s&date=%s";
	public String changeEmailUrl = oauthUrl + "/change/email";
	public String checkEvaluateUrl = appServiceUrl + "check/evaluate?cardNum=%s";
	public String checkPatchUrl = appServiceUrl + "check/patch";
	public String chikeAppointUrl = appServiceUrl + "chike/appoint";
	public String cityListUrl = appServiceUrl + "city/list?cardNumber=%s&packageId=%s&cityCode=%s";
	public String comboDetailUrl = appServiceUrl + "combo/detail?cardNumber=%s&packageId=%s&position=%s";
	public String comboUpgradeUrl = appServiceUrl + "combo/upgrade";
	public String individualHospitalCityUrl = appServiceUrl + "individual/hospital/city?cityCode=%s";
	public String individualPapersTypeUrl = appServiceUrl + "individual/papers/type?type=%s";
	public String deleteServiceInfoUrl = appServiceUrl + "delete/service/info?id=%s";
	public String dentalOrderListUrl = appServiceUrl + "dental/order/list";
	public String dentistryAppointUrl = appServiceUrl + "dentistry/appoint";
	public String dentistryBindCardUrl = appServiceUrl + "dentistry/bind/card?cardNo=%s";
	public String dentistryCalendarDates = appServiceUrl + "dentistry/calendar/dates";
	/**
	 * Four markers, cityCode, orgCode, month and productCode; arguments must follow that order
	 * because format matches them by position only.
	 */
	public String dentistryHospitalDates = appServiceUrl + "dentistry/hospital/dates?cityCode=%s&orgCode=%s&month=%s&productCode=%s";
	public String dentistryHospitalList = appServiceUrl + "dentistry/hospital/list";
	public String dentistryListUrl = appServiceUrl + "dentistry/list";
	public String dentistryProductCityList = appServiceUrl + "dentistry/product/city/list?date=%s&productCode=%s";
	public String dentistryProductDetail = appServiceUrl + "dentistry/product/detail?productCode=%s";
	public String dentistryProductListUrl = appServiceUrl + "dentistry/product/list";
	public String dentistryProductShare = appServiceUrl + "dentistry/product/share?productCode=%s";
	public String dentistryServiceListUrl = appServiceUrl + "dentistry/service/list";
	public String dentistryTimespans = appServiceUrl + "dentistry/timespans?orgId=%s&date=%s&productCode=%s";
	public String geneProductDetailUrl = appServiceUrl + "gene/product/detail?productCode=%s";
	public String emailCaptchaUrl = oauthUrl + "/email/captcha";
	public String evaluateUrl = appServiceUrl + "evaluate";
	public String forgetPasswordVerifyUrl = oauthUrl + "/forget/password/verify";
	public String geneCompleteUrl = appServiceUrl + "gene/complete";
	public String hospitalCalendarUrl = appServiceUrl + "hospital/calendar";
	public String hospitalDateUrl = appServiceUrl + "hospital/date?orgCode=%s";
	public String hospitalDatesUrl = appServiceUrl + "hospital/dates?cityCode=%s&hospitalCode=%s&month=%s";
	public String hospitalListUrl = appServiceUrl + "hospital/list";
	public String hospitalProductDetailUrl = appServiceUrl + "hospital/product/detail?hospital=%s&productCode=%s";
	public String hospitalProductListUrl = appServiceUrl + "hospital/product/list?orgCode=%s";
	public String individalAppointUrl = appServiceUrl + "individal/appoint";
	public String knowledgeUrl = appServiceUrl + "knowledge?id=%s";
	public String loginUrl = oauthUrl + "/login";
	public String loginUserUrl = oauthUrl + "/login/user";
	public String moreDateUrl = appServiceUrl + "more/date?date=%s";
	public String myReportsUrl = appServiceUrl + "my/reports";
	public String geneProductShareUrl = appServiceUrl + "gene/product/share?productCode=%s";
	public String orderCalendarUrl = appServiceUrl + "order/calendar?date=%s";
	public String papersTypeUrl = appServiceUrl + "papers/type";
	public String pavoOrderListUrl = appServiceUrl + "pavo/order/list";
	public String physicalOrderListUrl = appServiceUrl + "physical/order/list";
	public String pmedAppointCompleteUrl = appServiceUrl + "pmed/appoint/complete";
	public String productAppointUrl = appServiceUrl + "product/appoint";
	public String productCalendarUrl = appServiceUrl + "product/calendar";
	public String productCityListUrl = appServiceUrl + "product/city/list?productCode=%s&date=%s";
	public String productDetailUrl = appServiceUrl + "product/detail?productCode=%s";
	public String productShareUrl = appServiceUrl + "product/share?productCode=%s";
	public String realTimePriceUrl = appServiceUrl + "real/time/price";
	public String recommendProductUrl = appServiceUrl + "recommend/product";
	public String reliveBindUrl = appServiceUrl + "relive/bind?cardNo=%s";
	public String reportCheckInfoUrl = appServiceUrl + "report/check/info?cardNum=%s";
	public String reportCheckSubmitUrl = appServiceUrl + "report/check/submit";
	public String reportQuestionUrl = appServiceUrl + "report/question?mark=%s";
	public String reportsHistoryNumUrl = appServiceUrl + "reports/history/num";
	public String resetPasswordUrl = oauthUrl + "/reset/password";
	public String selectHospitalUrl = appServiceUrl + "select/hospital";
	public String sendAuthCodeUrl = oauthUrl + "/send/auth/code";
	public String serviceInfoUrl = appServiceUrl + "service/info";
	public String sessionIdUrl = appServiceUrl + "session/id?id=%s";
	public String settlementCardCouponsUrl = appServiceUrl + "settlement/card/coupons";
	/**
	 * The channel here is a %s filled by the caller, so it does not pick up the static channelCode
	 * set by the environment.
	 */
	public String settlementUrl = appServiceUrl + "settlement?orgCode=%s&regDate=%s&channel=%s";
	public String submitEvaluationUrl = appServiceUrl + "submit/evaluation";
	public String thirdPartyBindUrl = oauthUrl + "/third/party/bind";
	public String thirdPartyLoginUrl = oauthUrl + "/third/party/login";
	public String userInfoUrl = appServiceUrl + "user/info";
	public String verifyAuthCodeUrl = oauthUrl + "/verify/auth/code";
	public String showVerifyImageUrl = oauthUrl + "/show/verify/image";
	public String verifyImageUrl = oauthUrl + "/verify/image";
	public String captchaAuthCodeUrl = oauthUrl + "/captcha/auth/code";
	public String mobileAuthCodeUrl = oauthUrl + "/mobile/auth/code";
	public String tokenAuthCodeUrl = oauthUrl + "/token/auth/code";
	/**
	 * Uses the same auth root as login and the auth-code endpoints, so within one object they all
	 * point at the same service.
	 */
	public String refreshTokenUrl = oauthUrl + "/refresh/token";
}
