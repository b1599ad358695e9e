// Stand-in for Umeng feedback (not served): the listener that Conversation.sync reports to.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

    /** The user's replies that this sync sent. */
    void onSendUserReply(List<Reply> replyList);

    /** The developer's replies that this sync received. */
    void onReceiveDevReply(List<Reply> replyList);
}
