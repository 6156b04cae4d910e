/*
 * Response wrapper that adds a list of image captcha entries to the shared app result.
 */
package com.zenvonex.login.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

/** 获取图片验证码返回 */
public class ImgVerifyResult extends BaseAppResult {

    public ArrayList<ImgVerifyInfo> results ;
}
