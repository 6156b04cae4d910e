// Stand-in for the Qiyu SDK's command attachment (com.qiyukf.unicorn.protocol.attach.CommandAttachment):
// writes its class's CommandId as "cmd" and every non-null AttachKey field, of this class and its
// superclasses, into a JSON object.
package com.qiyukf.unicorn.protocol.attach;

import com.qiyukf.unicorn.protocol.attach.annotation.AttachKey;
import com.qiyukf.unicorn.protocol.attach.annotation.CommandId;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class CommandAttachment extends Attachment {

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            CommandId cmd = getClass().getAnnotation(CommandId.class);
            if (cmd != null) {
                json.put("cmd", cmd.id());
            }
            for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    AttachKey key = field.getAnnotation(AttachKey.class);
                    if (key == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null && !json.has(key.name())) {
                        json.put(key.name(), value);
                    }
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
