package com.zenvonex.official.entity;

/**
 * imageType is a String, although its documented values are 3 and 4.
 */
public class ImgVerifyInfo {
    /**
     * imageType : 3
     * captchaByte :
     * captchaId :
     */

    /**
     * 图片验证码爱搜语言类型(只支持中文 3 和英文 4 的验证码语言类型)
     */
    public String imageType;
    /**
     * 生成数图片验证码base64字符串
     */
    public String captchaByte;
    /**
     * 图片验证码唯一标识
     */
    public String captchaId;
}
