// Stand-in for the Qiyu SDK's saved configuration (com.qiyukf.unicorn.storage.ConfigStore): the app key and
// options JSON, kept in the app's preferences.
package com.qiyukf.unicorn.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.qiyukf.unicorn.api.YSFOptions;

public class ConfigStore {

    private static final String PREFS = "qiyu_config";

    private final String appKey;
    private final String optionsJson;

    private ConfigStore(String appKey, String optionsJson) {
        this.appKey = appKey;
        this.optionsJson = optionsJson;
    }

    /** options 为 null 时只保存 AppKey */
    public static void save(Context context, String appKey, YSFOptions options) {
        SharedPreferences.Editor editor = prefs(context).edit().putString("appKey", appKey);
        if (options == null) {
            editor.remove("options");
        } else {
            editor.putString("options", "{}");
        }
        editor.apply();
    }

    public static ConfigStore load(Context context) {
        SharedPreferences sp = prefs(context);
        return new ConfigStore(sp.getString("appKey", null), sp.getString("options", null));
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOptionsJson() {
        return optionsJson;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
