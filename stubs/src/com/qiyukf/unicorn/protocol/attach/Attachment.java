// Stand-in for the Qiyu SDK's message attachment base (com.qiyukf.unicorn.protocol.attach.Attachment).
package com.qiyukf.unicorn.protocol.attach;

public abstract class Attachment {

    /** send 为 true 时生成发送用的 JSON */
    public abstract String toJson(boolean send);
}
