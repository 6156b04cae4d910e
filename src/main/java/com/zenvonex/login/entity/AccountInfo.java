/*
 * Plain data holder for an account's profile: name, nickname, mobile, email, identity fields,
 * birthday, sex, and province, city and county each kept as an id and a name, with no logic.
 */
package com.zenvonex.login.entity;

public class AccountInfo {

    public String city_id ;

    public String city_name ;

    public String mobile ;

    // 地址
    public String province_id ;

    /** 昵称 */
    public String nick_name ;

    public String county_id ;

    public String name ;

    public String social_security_card ;

    public String id_number ;

    public int id_type ;

    public String county_name ;

    // 性别
    public Integer sex ;

    public String province_name ;

    // 邮箱
    public String email ;

    public String birthday ;

}
