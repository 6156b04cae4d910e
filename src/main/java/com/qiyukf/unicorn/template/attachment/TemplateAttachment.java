/*
 * Carries a template type and the template as a JSON string, and lets callers edit one value
 * inside that string by path.
 */
package com.qiyukf.unicorn.template.attachment;

import com.qiyukf.basesdk.json.JsonHelper;
import com.qiyukf.unicorn.protocol.attach.CommandAttachment;
import com.qiyukf.unicorn.protocol.attach.annotation.AttachKey;
import com.qiyukf.unicorn.protocol.attach.annotation.CommandId;

import org.json.JSONObject;

@CommandId(id = 203)
public class TemplateAttachment extends CommandAttachment {

    @AttachKey(name = "type")
    private String type;

    @AttachKey(name = "template")
    private String template;

    public final String getType() {
        return type;
    }

    /**
     * Parses the stored string, writes the value at jsonpath through JsonHelper, and stores the
     * re-serialized result; when parsing yields null, the template is left unchanged.
     */
    public final void setTemplateValue(String jsonpath, Object value) {
        JSONObject jsonObject = JsonHelper.parse(this.template);
        if (jsonObject != null) {
            JsonHelper.put(jsonObject, jsonpath, value);
            this.template = jsonObject.toString();
        }
    }

    public final String getTemplate() {
        return template;
    }
}
