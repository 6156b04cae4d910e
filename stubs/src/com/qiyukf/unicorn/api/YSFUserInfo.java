// Stand-in for the Qiyu SDK's YSFUserInfo (com.qiyukf.unicorn.api.YSFUserInfo): the visitor's id and data.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    /** JSON 数组形式的用户资料 */
    public String data;
}
