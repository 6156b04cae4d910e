/*
 * One pop-up advert: channel, id, window name, thumbnail, jump URL, extra parameter and window
 * type.
 */
package com.zenvonex.official.entity;

public class PopAdvert {

    public String channelCode;
    public long id;
    public String windowName;
    public String thumbnailImage;
    public String jumpUrl;
    public String param;
    public int windowType;
}
