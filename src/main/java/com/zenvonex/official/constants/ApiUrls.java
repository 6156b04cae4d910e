package com.zenvonex.official.constants;

/**
 * 固定接口地址，与config的ApiUrls为同一组地址
 */
public class ApiUrls extends com.zenvonex.official.config.ApiUrls {
}
