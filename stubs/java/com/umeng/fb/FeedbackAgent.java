// Stand-in for Umeng feedback (not served): FeedbackAgent with the members the app calls.
// There is no feedback service here: the conversation lives in memory, one per application
// (that is, per app process), and startFeedbackActivity opens nothing (the SDK's own feedback
// screen is not part of the app, so the call only has to return).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

import java.util.Map;
import java.util.WeakHashMap;

public class FeedbackAgent {

    private static final Map<Context, Conversation> CONVERSATIONS = new WeakHashMap<Context, Conversation>();

    private final Context appContext;

    public FeedbackAgent(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /** Does nothing: only the SDK's own feedback screen would show the welcome text. */
    public void setWelcomeInfo(String welcomeInfo) {
    }

    /** There is no user profile to upload, so this does nothing. */
    public void updateUserInfo() {
    }

    public Conversation getDefaultConversation() {
        synchronized (CONVERSATIONS) {
            Conversation conversation = CONVERSATIONS.get(appContext);
            if (conversation == null) {
                conversation = new Conversation();
                CONVERSATIONS.put(appContext, conversation);
            }
            return conversation;
        }
    }

    /** Does nothing: the SDK's feedback screen is not available. */
    public void startFeedbackActivity() {
    }
}
