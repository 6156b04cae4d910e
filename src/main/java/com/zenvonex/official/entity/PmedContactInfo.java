/*
 * Serializable contact person for a booking: name, sex, identity document, birthday, member and
 * card ids, relation, mobile and email.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedContactInfo implements Serializable {

    /**
     * Boxed Integer, so sex can be null when it is unknown.
     */
    public Integer sex;

    public String member_id;
    public String name;
    /**
     * Starts at -1, so a contact not yet assigned an id can be told apart from id 0.
     */
    public long contacts_id = -1;
    /**
     * 卡会员id
     */
    public long user_id;

    public int id_type = 1;//证件类型 1 身份证 2 军官证 3护照 4 港澳通行证
    public String id_number;//证件号码
    public String birthday;

    public String social_security_card;

    /**
     * 卡会员编号
     */
    public String cardMemberId;

    public String relation; //关系

    public String mobile;

    public String email;

}
