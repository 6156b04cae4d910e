package com.zenvonex.official.entity;

/**
 *商品 套餐
 * */
public class HomeProductBean {

    /**
     *1.category :商品类别
     *2.name:商品名字
     *3.price:商品市场价
     *4.haveBuyNumber:商品已经购买件数
     *5.picLink:商品图片链接地址
     *6.description:商品描述
     *7.eventLink:商品链接地址
     *8.params:商品链接地址 请求服务器需要的参数  表现为  ID
     * */


         public String category;
         public String name;
         /**
          * Price and purchase count are Strings, so parse them before any arithmetic.
          */
         public String price;
         public String haveBuyNumber;
         public String picLink;
         public String description;
         public String eventLink;
         public String params;
}
