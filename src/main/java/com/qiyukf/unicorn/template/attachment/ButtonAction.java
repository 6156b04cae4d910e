/*
 * Holds the data of one button action: target, params, label, type and a template JSON object, all
 * set through setters. Each field is tagged with the AttachKey name it is bound to, and the class
 * is tagged with command id 202.
 */
package com.qiyukf.unicorn.template.attachment;

import com.qiyukf.unicorn.protocol.attach.CommandAttachment;
import com.qiyukf.unicorn.protocol.attach.annotation.AttachKey;
import com.qiyukf.unicorn.protocol.attach.annotation.CommandId;

import org.json.JSONObject;

@CommandId(id = 202)
public class ButtonAction extends CommandAttachment {

    @AttachKey(name = "target")
    private String target;

    @AttachKey(name = "params")
    private String params;

    /**
     * Unlike the string fields, this one holds a parsed JSONObject, is marked transient, and is
     * the only field with a getter.
     */
    @AttachKey(name = "template")
    private transient JSONObject template;

    @AttachKey(name = "label")
    private String label;

    @AttachKey(name = "type")
    private String type;

    public final JSONObject getTemplate() {
        return template;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final void setTemplate(JSONObject template) {
        this.template = template;
    }

    public final void setParams(String params) {
        this.params = params;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
