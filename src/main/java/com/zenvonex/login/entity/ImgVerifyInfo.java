package com.zenvonex.login.entity;

/** 图片验证码信息 */
public class ImgVerifyInfo {

    /** 验证码字节流 */
    public String captchaByte ;

    /** 验证码id */
    public String captchaId ;

    /** 验证码类型 */
    public String imageType ;
}
