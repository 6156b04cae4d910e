// Stand-in for the Qiyu SDK's JsonHelper (com.qiyukf.basesdk.json.JsonHelper).
package com.qiyukf.basesdk.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    private JsonHelper() {
    }

    /** 解析失败或为空时返回 null */
    public static JSONObject parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 按以点分隔的路径写入值，缺少的中间对象会被创建 */
    public static void put(JSONObject json, String path, Object value) {
        if (json == null || path == null) {
            return;
        }
        String[] keys = path.split("\\.");
        JSONObject node = json;
        try {
            for (int i = 0; i < keys.length - 1; i++) {
                JSONObject child = node.optJSONObject(keys[i]);
                if (child == null) {
                    child = new JSONObject();
                    node.put(keys[i], child);
                }
                node = child;
            }
            node.put(keys[keys.length - 1], value);
        } catch (JSONException e) {
            // 非法的值（如 NaN）不写入
        }
    }
}
