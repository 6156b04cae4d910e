/*
 * One diagnosis application: number, status code and name, whether it may be cancelled or deleted,
 * creation time, the user's name and phone, a description of the condition, and its uploaded
 * images. canCancel and canDel come with the record, so the client does not work them out from the
 * status.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class DiagnosisListInfo {

    /**
     * 申请编号
     */
    public String applyNum;

    /**
     * 申请状态
     */
    public int applyStatus;

    /**
     * 申请状态名称
     */
    public String applyStatusName;

    /**
     * 是否可以取消
     */
    public boolean canCancel;

    /**
     * 是否可以删除
     */
    public boolean canDel;

    /**
     * 申请时间
     */
    public String createDate;

    /**
     * 用户姓名
     */
    public String customName;

    /**
     * 用户手机
     */
    public String customTel;

    /**
     * 病情描述
     */
    public String describeInfo;

    /**
     * 图片信息
     */
    public ArrayList<TwiceUploadInfo> images;

}
