/*
 * Pairs the uploaded full image's URL with its thumbnail's URL.
 */
package com.zenvonex.official.entity;

public class TwiceUploadInfo {
    public String imgUrl ; //二次上传图片原图上传后的url
    public String imgThumUrl ; //二次上传图片缩略图上传后的url
}
