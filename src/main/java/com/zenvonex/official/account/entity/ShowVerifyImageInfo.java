/*
 * Serializable holder for a single flag string, wrapped by ShowVerifyImageResult.
 */
package com.zenvonex.official.account.entity;

import java.io.Serializable;

public class ShowVerifyImageInfo implements Serializable {

    /**
     * 返回图片验证码是否显示
     */
    public String flag;
}
