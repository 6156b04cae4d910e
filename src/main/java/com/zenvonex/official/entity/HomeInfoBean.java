package com.zenvonex.official.entity;

public class HomeInfoBean {

    /**
     * newsId 资讯id
     * title 资讯标题
     * imgUrl 资讯图片地址
     * postDate 资讯发布日期
     * h5Url 跳转链接
     * */

    public String newsId;
    /**
     * All fields, including the id and the date, are Strings.
     */
    public String title;
    public String imgUrl;
    public String postDate;
    public String h5Url;
}
