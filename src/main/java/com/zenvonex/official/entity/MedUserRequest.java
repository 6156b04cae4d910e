package com.zenvonex.official.entity;

import java.io.Serializable;

public class MedUserRequest implements Serializable {
    /**
     * medUserPhone :
     * gender : MAN
     * identityCard :
     * medUserMemberId : 2
     * medUserName :
     * marry : MARRIED
     * oneself : Y
     * cardType : 1
     * contactsId : 12
     * medUserIp :
     */

    public String medUserPhone;
    /**
     * gender and marry take upper-case words, MAN and MARRIED in the sample. oneself takes Y.
     */
    public String gender;
    public String identityCard;
    public String medUserMemberId;
    public String medUserName;
    public String marry;
    public String oneself;
    public int cardType;
    /**
     * contactsId is a long, and cardType is an int code, 1 in the sample.
     */
    public long contactsId;
    public String medUserIp;

}
