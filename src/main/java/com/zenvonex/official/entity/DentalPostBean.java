/*
 * Request body for a card-based step, carrying card number, password, captcha id and captcha
 * value.
 */
package com.zenvonex.official.entity;

public class DentalPostBean {

    public String cardNum;

    public String password;

    public String captchaId;

    public String captchaValue;

}
