/*
 * A plain holder for a third-party user's icon, name, gender and note, with one getter and setter
 * per field and no checks. Every field stays null until it is set, and AvatarDownloadTask stores a
 * local file path as the icon. Gender allows only MALE or FEMALE.
 */
package com.zenvonex.login.ui.login.thirdplatform;

public class UserInfo {

    private String userIcon;

    private String userName;

    private Gender userGender;

    private String userNote;

    public String getUserIcon() {
        return userIcon;
    }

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

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public enum Gender {
        MALE, FEMALE
    }

}
