/*
 * Response wrapper carrying image captcha data as a results list of ImgVerifyInfo.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ImgVerifyResult extends BaseAppResult {
    public ArrayList<ImgVerifyInfo> results;

}
