/*
 * Base for attachments that wrap a CommandAttachment: JSON output is delegated to the wrapped
 * content, and the type name comes from a TemplateType annotation on the concrete subclass, or is
 * null without one.
 */
package com.qiyukf.unicorn.template.attachment;

import com.qiyukf.unicorn.protocol.attach.Attachment;
import com.qiyukf.unicorn.protocol.attach.CommandAttachment;
import com.qiyukf.unicorn.protocol.attach.annotation.TemplateType;

/**
 * 消息附件基类
 */
public abstract class BaseAttachment extends Attachment {

    private CommandAttachment content;

    public final CommandAttachment getContent() {
        return content;
    }

    public final void setContent(CommandAttachment content) {
        this.content = content;
    }

    public final String getTypeName() {
        TemplateType annotation = this.getClass().getAnnotation(TemplateType.class);
        return annotation != null ? annotation.name() : null;
    }

    @Override
    public String toJson(boolean send) {
        return content.toJson(send);
    }
}
