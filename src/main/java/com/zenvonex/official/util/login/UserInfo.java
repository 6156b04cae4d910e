/*
 * Holds the profile of a third-party account as plain get and set fields. Nothing is validated,
 * and every field is null until it is set.
 */
package com.zenvonex.official.util.login;

/**
 * 第三方账号信息
 */
public class UserInfo {
    /**
     * gender 性别
     */
    public enum Gender {
        MALE, FEMALE
    }

    /**
     * 用户头像
     */
    private String userIcon;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 性别
     */
    private Gender userGender;

    /**
     * 备注
     */
    private String userNote;

    public String getUserIcon() {
        return userIcon;
    }

    /**
     * IconDownloadTask stores the local JPEG path here, not the remote URL.
     */
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Gender getUserGender() {
        return userGender;
    }

    /**
     * Null means no gender was set, since the enum has only two values.
     */
    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }
}
