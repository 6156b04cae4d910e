/*
 * One message entry: a long id, jump parameter text, an int status, the content, and an icon type
 * held as a String.
 */
package com.zenvonex.official.entity;

public class MessageInfo {
    /**
     * messageId : 2240
     * jumpParam :
     * messageStatus : 1
     * messageContent :
     * messageIconType : 2
     */
    public long messageId;
    public String jumpParam;
    public int messageStatus;
    public String messageContent;
    public String messageIconType;
}
