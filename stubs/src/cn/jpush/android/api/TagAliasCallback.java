// Stand-in for the JPush SDK's TagAliasCallback (cn.jpush.android.api.TagAliasCallback).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 表示成功 */
    void gotResult(int code, String alias, Set<String> tags);
}
