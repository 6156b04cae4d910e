package com.zenvonex.login.ui.login.thirdplatform;

import android.widget.ImageView;

/**
 * 第三方平台注册页的资料：平台用户信息、头像本地保存路径及显示头像的控件。
 * AvatarDownloadTask 将头像下载保存到 avatarPath 后显示到 avatarView。
 */
class RegisterPage {

    /** 平台用户信息 */
    UserInfo userInfo;

    /** 头像本地保存路径 */
    String avatarPath;

    /** 头像控件 */
    ImageView avatarView;
}
