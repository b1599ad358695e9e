// Stand-in for Umeng feedback (not served): one message of a feedback conversation.
package com.umeng.fb.model;

public class Reply {

    public static final String TYPE_USER_REPLY = "user_reply";

    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public String content;
    public String type;
    public long created_at;
    public String status = STATUS_NOT_SENT;

    /** The reply id is not kept: nothing reads it. */
    public Reply(String content, String replyId, String type, long createdAt) {
        this.content = content;
        this.type = type;
        this.created_at = createdAt;
    }
}
