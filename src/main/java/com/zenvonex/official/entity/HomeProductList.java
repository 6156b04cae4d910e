/*
 * Server result whose results list holds the product entries for the home page.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/**
 * 主页首页商品列表块数据
 * */
public class HomeProductList extends BaseAppResult {

    public  ArrayList<HomeProductBean>results;
}
