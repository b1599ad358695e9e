/*
 * Tests the FAQ chat screen against ten FAQ rows seeded in @Before, and the feedback conversation
 * that FeedbackAgent holds. send types a text, presses send and returns the content of the last
 * message in the list, which is the screen's answer. lastUserReplySent checks the last reply in
 * the default conversation: its text, its user_reply type and its sent status.
 */
package com.ralberex.wtz.messages;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.chief.ChiefBean;
import com.ralberex.wtz.db.chief.ChiefDao;
import com.ralberex.wtz.global.ChiefMessage;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.users.ActivityChiefAnswer;
import com.ralberex.wtz.ui.activity.users.ActivityChiefOnline;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChiefOnlineTest extends AppTest {
	private ActivityChiefOnline chief;

	@Before
	public void seedFaqAndOpen() {
		// Seeded as FragmentUserCenter.ininChief does: question, answer, keywords split by "、".
		ChiefDao dao = new ChiefDao(WTApp.GetInstance());
		for (int i = 0; i < 10; i++) {
			ChiefBean b = new ChiefBean();
			b.setQuestion("问题" + i);
			b.setAnswer("回答" + i);
			// Row 3 has two keywords and row 8 has one of them, so a text containing both words
			// matches rows 3 and 8, listed in that order.
			b.setKey(i == 3 ? "简历、附件" : i == 8 ? "简历" : "关键字" + i);
			dao.addChief(b);
		}
		// The screen is built only after the rows are stored.
		chief = Robolectric.buildActivity(ActivityChiefOnline.class).setup().get();
	}

	private String send(String text) {
		((EditText) chief.findViewById(R.id.edt_feedback)).setText(text);
		chief.findViewById(R.id.btn_send).performClick();
		ListView lv = (ListView) chief.findViewById(R.id.lv_feedback_list);
		return ((ChiefMessage) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1)).getContent();
	}

	@Test
	public void quickQuestionOpensTheAnswerAndFeedbackUploadsIt() {
		// This quick question is expected to open seeded row 6, whose answer is checked in the
		// intent.
		chief.findViewById(R.id.tv_question_a).performClick();
		ShadowActivity.IntentForResult next = shadowOf(chief).getNextStartedActivityForResult();
		assertEquals(ActivityChiefAnswer.class.getName(), next.intent.getComponent().getClassName());
		assertEquals("回答6", next.intent.getStringExtra("answer"));
		Activity answer = Robolectric.buildActivity(ActivityChiefAnswer.class, next.intent).setup().get();
		answer.findViewById(R.id.btn_ok).performClick();
		// Robolectric does not pass the answer screen's result back by itself, so it is handed to
		// chief here.
		shadowOf(chief).receiveResult(next.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
		assertTrue(lastUserReplySent("问题6"));
	}

	@Test
	public void longTextFindsQuestionsByKeywordAndANumberOpensOne() {
		String reply = send("怎么上传简历附件");
		// The matches come numbered, followed by a last choice for "none of these".
		assertTrue(reply, reply.contains("1.问题3\n2.问题8\n3.没有我想要的答案。"));
		assertTrue(lastUserReplySent("怎么上传简历附件"));
		// Sending 2 opens the second match, row 8's question. Sending 3 picks the last choice,
		// which gets the fixed thank-you answer.
		send("2");
		Intent next = shadowOf(chief).getNextStartedActivity();
		assertEquals("问题8", next.getStringExtra("question"));
		assertEquals("感谢您的提问，酋长会第一时间回答您的问题的。", send("3"));
	}

	@Test
	public void shortTextBeforeAnySearchIsRefused() {
		// A two-character text is below the five-character minimum, so it is refused; the
		// conversation holds only one reply afterwards.
		assertEquals("提问不得小于5个字", send("简历"));
		assertEquals(1, new FeedbackAgent(chief).getDefaultConversation().getReplyList().size());
	}

	/** The conversation's last reply is the user's text and the stand-in reported it sent. */
	private boolean lastUserReplySent(String text) {
		waitFor(() -> true);
		List<Reply> replies = new FeedbackAgent(chief).getDefaultConversation().getReplyList();
		Reply last = replies.get(replies.size() - 1);
		return text.equals(last.content) && "user_reply".equals(last.type) && Reply.STATUS_SENT.equals(last.status);
	}
}
