// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb), where a platform keeps the data of
// the user it has authorised. No account is ever authorised here (see Platform), so it holds no user.
package cn.sharesdk.framework;

public class PlatformDb {

    /** 授权用户的昵称 */
    public String getUserName() {
        return null;
    }
}
