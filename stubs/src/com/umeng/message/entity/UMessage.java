// Stand-in for the Umeng push SDK's message entity (com.umeng.message.entity.UMessage): parses a message
// JSON. Fields are read from its "body" object when there is one, else from the top level; "extra" is an
// object of string values.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String custom;
    public String after_open;
    public String activity;
    public String url;
    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", null);
        after_open = body.optString("after_open", null);
        activity = body.optString("activity", null);
        url = body.optString("url", null);
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
