/*
 * Holds account profile data in public snake_case fields: contact details, identity document, and
 * province, city and county ids with names.
 */
package com.zenvonex.official.entity;

public class AccountInfo
{
    public String city_name;
    public String mobile;
    public String name;
    public String social_security_card;
    public String nick_name;
    public String county_id;
    public String email;
    public String birthday;
    public String city_id;
    public int id_type;
    public String id_number;
    public String county_name;
    public String province_name;
    public String province_id;
    /**
     * Boxed, so sex stays null when unset, while id_type defaults to 0.
     */
    public Integer sex;
    
}
