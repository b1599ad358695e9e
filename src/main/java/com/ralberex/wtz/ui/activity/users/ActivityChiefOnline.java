/*
 * Runs a help chat screen that answers stored questions and forwards user questions through the
 * Umeng feedback conversation. onCreate must call setupUmengFeedback, initView, initPopuptWindow
 * and initData in that order, because each step reads fields set by the earlier ones. Stored
 * question beans from ChiefDao feed five icon popups, four fixed shortcut links and the keyword
 * search on typed input. Chat bubbles live in chiefMessages, which the adapter renders. User
 * replies are pushed to the conversation, and onActivityResult adds a follow-up message when the
 * answer screen returns.
 */
package com.ralberex.wtz.ui.activity.users;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterFeedbackList;
import com.ralberex.wtz.db.chief.ChiefBean;
import com.ralberex.wtz.db.chief.ChiefDao;
import com.ralberex.wtz.global.ChiefMessage;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.ListViewForScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityChiefOnline extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener {

	private PopupWindow popupWindow;
	/**
	 * True while the popup is showing. Each toggle reads it, and onDismiss resets it so the next
	 * icon tap opens the popup instead of dismissing it.
	 */
	private boolean popflag = false;
	private ImageView iv_circleline;
	private ImageView iv_pop_a, iv_pop_b, iv_pop_c, iv_pop_d, iv_pop_e;
	private TextView tv_question1, tv_question2,tv_question_a,tv_question_b;
	private TextView tv_question_c, tv_question_d;
	/**
	 * Loaded in initData and indexed by fixed positions 0 to 9, so the DAO must return at least
	 * ten beans.
	 */
	List<ChiefBean> chiefBeanList = new ArrayList<ChiefBean>();
	/**
	 * Index of the icon whose popup is open. Popup question N maps to bean CURRENT_CHIEF * 2 + (N
	 * - 1).
	 */
	private int CURRENT_CHIEF = 0;
	private int CHIEF_A = 0, CHIEF_B = 1, CHIEF_C = 2, CHIEF_D = 3, CHIEF_E = 4;
	/**
	 * Guards the automatic first popup in onCreate so it is shown only once.
	 */
	private boolean isShowFirst=true;
	/** 返回按钮 */
	private ImageButton btnBack;
	private ScrollView sv_content;
	/** 发送按钮 */
	private Button btnSend;
	private EditText edtFeedback;
	private AdapterFeedbackList adapter;
	private ListViewForScrollView lvFeedbackListView;
	/**
	 * Every bubble shown in the list, in display order, including local-only bubbles that are
	 * never sent to the server.
	 */
	private List<ChiefMessage> chiefMessages=new ArrayList<ChiefMessage>();
	
	/**
	 * Umeng反馈
	 */
	private FeedbackAgent feedbackAgent;
	/**
	 * 服务器交互对象
	 */
	private Conversation conversation;
	Handler handler=new Handler();
	/**
	 * Question of the last answer screen opened. onActivityResult submits it and then resets it to
	 * null.
	 */
	private String myquestion="";
	/**
	 * Side outputs of searchQuestions, read by the send branch of onClick to build the reply text.
	 */
	private String searchKey="";
	private String searchAnswer="";
	/**
	 * Numbered results of the last search that found matches, kept across sends so a later short
	 * numeric input can pick from them.
	 */
	private List<ChiefBean> chiefBeanResults=new ArrayList<ChiefBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chief_online);
		setupUmengFeedback();
		initView();
		initPopuptWindow();
		initData();
		// Posted so the popup is shown only after the anchor icon is attached to the window, which
		// showAsDropDown requires.
		iv_pop_a.post(new Runnable() {
			
			public void run() {
				if(isShowFirst){
					isShowFirst=false;
					showFirstPop();
				}
			}
		});
	}
	/**
	 * Same as the iv_pop_a branch of onClick: fills the popup with beans 0 and 1 and toggles it
	 * under the first icon.
	 */
	private void showFirstPop(){
		CURRENT_CHIEF = CHIEF_A;
		tv_question1.setText(chiefBeanList.get(0).getQuestion());
		tv_question1.setTextSize(12f);
		tv_question2.setText(chiefBeanList.get(1).getQuestion());
		tv_question2.setTextSize(12f);
		if (popflag) {
			popflag = false;
			popupWindow.dismiss();
		} else {
			popflag = true;
			// Offsets centre the popup horizontally on the anchor and lift it above it. At density
			// 2.0 this is 150dp → 300 px, halved to 150 px left, and 80dp → 160 px up.
			popupWindow.showAsDropDown(iv_pop_a, -dip2px(this, 150)/2, -dip2px(this,80));
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityChiefOnline");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityChiefOnline");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获得映像
	 */
	private void initView() {
		btnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btnBack.setOnClickListener(this);
		
		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		
		edtFeedback=(EditText) findViewById(R.id.edt_feedback);
		sv_content=(ScrollView) findViewById(R.id.sv_content);
		lvFeedbackListView = (ListViewForScrollView) findViewById(R.id.lv_feedback_list);
		iv_pop_a = (ImageView) findViewById(R.id.iv_pop_a);
		iv_pop_a.setOnClickListener(this);
		iv_pop_b = (ImageView) findViewById(R.id.iv_pop_b);
		iv_pop_b.setOnClickListener(this);
		iv_pop_c = (ImageView) findViewById(R.id.iv_pop_c);
		iv_pop_c.setOnClickListener(this);
		iv_pop_d = (ImageView) findViewById(R.id.iv_pop_d);
		iv_pop_d.setOnClickListener(this);
		iv_pop_e = (ImageView) findViewById(R.id.iv_pop_e);
		iv_pop_e.setOnClickListener(this);
		tv_question_a=(TextView) findViewById(R.id.tv_question_a);
		tv_question_b=(TextView) findViewById(R.id.tv_question_b);
		tv_question_c=(TextView) findViewById(R.id.tv_question_c);
		tv_question_d=(TextView) findViewById(R.id.tv_question_d);
		tv_question_a.setOnClickListener(this);
		tv_question_b.setOnClickListener(this);
		tv_question_c.setOnClickListener(this);
		tv_question_d.setOnClickListener(this);
		
	}

	/**
	 * Needs initView to have run, because it uses sv_content and the tv_question_a..d views, and
	 * needs conversation from setupUmengFeedback for initAdapter.
	 */
	private void initData() {
		initAdapter(lvFeedbackListView);
		ChiefDao chiefDao=new ChiefDao(ActivityChiefOnline.this);
		chiefBeanList = chiefDao.getAll();
		tv_question_a.setText(chiefBeanList.get(6).getQuestion());
		tv_question_b.setText(chiefBeanList.get(7).getQuestion());
		tv_question_c.setText(chiefBeanList.get(8).getQuestion());
		tv_question_d.setText(chiefBeanList.get(9).getQuestion());
	}
	/**
	 * 反馈适配器
	 * 
	 * @param lv
	 */
	public void initAdapter(ListView lv) {
		adapter = new AdapterFeedbackList();
		adapter.setContext(this);
		Util.Log("ltf", "conversation.getReplyList().size()===" + conversation.getReplyList().size());
		// An empty history gets a local welcome reply typed "dev_reply", so the chat opens with a
		// message from the chief side.
		if(conversation.getReplyList().size()==0){
			String hello="我是淘职部落的酋长，有任何问题都可以来咨询我哦";
			Reply reply=new Reply(hello, "send", "dev_reply", new Date().getTime());
			conversation.addReply(reply);
		}
		List<Reply > replys=conversation.getReplyList();
		for(int i=0;i<replys.size();i++){
			ChiefMessage chiefMessage=new ChiefMessage();
			chiefMessage.setTime(replys.get(i).created_at);
			chiefMessage.setType(replys.get(i).type);
			chiefMessage.setContent(replys.get(i).content);
			chiefMessages.add(chiefMessage);
		}
		adapter.setChiefMessages(chiefMessages);
		lv.setAdapter(adapter);
		// Keeps the outer ScrollView at the top once the list has been filled.
		sv_content.smoothScrollTo(0, 0);
	}
	
	/**
	 * 反馈初始化
	 */
	private void setupUmengFeedback() {
		feedbackAgent = new FeedbackAgent(this);
		String hello="我是淘职部落的酋长，有任何问题都可以来咨询我哦";
		feedbackAgent.setWelcomeInfo(hello);
		// updateUserInfo is run on a worker thread so it stays off the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				feedbackAgent.updateUserInfo();
			}
		}).start();
		conversation = feedbackAgent.getDefaultConversation();
		sync();
	}
	
	/**
	 * 更新反馈适配器
	 */
	public void updateAdapter() {
		adapter.setChiefMessages(chiefMessages);
		adapter.notifyDataSetChanged();
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				sv_content.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		// Each icon shows its own pair of beans (icon index × 2 and × 2 + 1) and toggles the
		// shared popup under itself. Font sizes differ per pair.
		case R.id.iv_pop_a:
			CURRENT_CHIEF = CHIEF_A;
			tv_question1.setText(chiefBeanList.get(0).getQuestion());
			tv_question1.setTextSize(12f);
			tv_question2.setText(chiefBeanList.get(1).getQuestion());
			tv_question2.setTextSize(12f);
			if (popflag) {
				popflag = false;
				popupWindow.dismiss();
			} else {
				popflag = true;
				popupWindow.showAsDropDown(iv_pop_a, -dip2px(this, 150)/2, -dip2px(this,80));
			}
			break;
		case R.id.iv_pop_b:
			CURRENT_CHIEF = CHIEF_B;
			tv_question1.setText(chiefBeanList.get(2).getQuestion());
			tv_question1.setTextSize(12f);
			tv_question2.setText(chiefBeanList.get(3).getQuestion());
			tv_question2.setTextSize(10f);
			if (popflag) {
				popflag = false;
				popupWindow.dismiss();
			} else {
				popflag = true;
				popupWindow.showAsDropDown(iv_pop_b, -dip2px(this, 150)/2, -dip2px(this,80));
			}
			break;
		case R.id.iv_pop_c:
			CURRENT_CHIEF = CHIEF_C;
			tv_question1.setText(chiefBeanList.get(4).getQuestion());
			tv_question1.setTextSize(10f);
			tv_question2.setText(chiefBeanList.get(5).getQuestion());
			tv_question2.setTextSize(10f);
			if (popflag) {
				popflag = false;
				popupWindow.dismiss();
			} else {
				popflag = true;
				popupWindow.showAsDropDown(iv_pop_c, -dip2px(this, 150)/2, -dip2px(this,80));
			}
			break;
		case R.id.iv_pop_d:
			CURRENT_CHIEF = CHIEF_D;
			tv_question1.setText(chiefBeanList.get(6).getQuestion());
			tv_question1.setTextSize(12f);
			tv_question2.setText(chiefBeanList.get(7).getQuestion());
			tv_question2.setTextSize(10f);
			if (popflag) {
				popflag = false;
				popupWindow.dismiss();
			} else {
				popflag = true;
				popupWindow.showAsDropDown(iv_pop_d, -dip2px(this, 150)/2, -dip2px(this,80));
			}
			break;
		case R.id.iv_pop_e:
			CURRENT_CHIEF = CHIEF_E;
			tv_question1.setText(chiefBeanList.get(8).getQuestion());
			tv_question1.setTextSize(12f);
			tv_question2.setText(chiefBeanList.get(9).getQuestion());
			tv_question2.setTextSize(12f);
			if (popflag) {
				popflag = false;
				popupWindow.dismiss();
			} else {
				popflag = true;
				popupWindow.showAsDropDown(iv_pop_e, -dip2px(this, 150)/2, -dip2px(this,80));
			}
			break;
		case R.id.tv_question1:
			// For example, CHIEF_C (2) gives position 4, the same bean shown in tv_question1 by
			// the iv_pop_c branch.
			int position1 =CURRENT_CHIEF * 2 ;
			Bundle bundle1 = new Bundle();
			bundle1.putString("question", chiefBeanList.get(position1).getQuestion());
			bundle1.putString("answer", chiefBeanList.get(position1).getAnswer());
			// Request code 1 is what onActivityResult checks before handling the answer screen's
			// result.
			startA(ActivityChiefAnswer.class, bundle1, false, true, 1);
			// Remembered so onActivityResult can submit this question if the answer screen reports
			// "feedback".
			myquestion=chiefBeanList.get(position1).getQuestion();
			break;
		case R.id.tv_question2:
			int position2 =CURRENT_CHIEF * 2 + 1;
			Bundle bundle2 = new Bundle();
			bundle2.putString("question", chiefBeanList.get(position2).getQuestion());
			bundle2.putString("answer", chiefBeanList.get(position2).getAnswer());
			startA(ActivityChiefAnswer.class, bundle2, false, true, 1);
			myquestion=chiefBeanList.get(position2).getQuestion();
			break;
		// The four fixed links map directly to beans 6 to 9, which are the same texts set in
		// initData.
		case R.id.tv_question_a:
			Bundle bundle = new Bundle();
			bundle.putString("question", chiefBeanList.get(6).getQuestion());
			bundle.putString("answer", chiefBeanList.get(6).getAnswer());
			startA(ActivityChiefAnswer.class, bundle, false, true, 1);
			myquestion=chiefBeanList.get(6).getQuestion();
			break;
		case R.id.tv_question_b:
			Bundle bundle3 = new Bundle();
			bundle3.putString("question", chiefBeanList.get(7).getQuestion());
			bundle3.putString("answer", chiefBeanList.get(7).getAnswer());
			startA(ActivityChiefAnswer.class, bundle3, false, true, 1);
			myquestion=chiefBeanList.get(7).getQuestion();
			break;
		case R.id.tv_question_c:
			Bundle bundle4 = new Bundle();
			bundle4.putString("question", chiefBeanList.get(8).getQuestion());
			bundle4.putString("answer", chiefBeanList.get(8).getAnswer());
			startA(ActivityChiefAnswer.class, bundle4, false, true, 1);
			myquestion=chiefBeanList.get(8).getQuestion();
			break;
		case R.id.tv_question_d:
			Bundle bundle5 = new Bundle();
			bundle5.putString("question", chiefBeanList.get(9).getQuestion());
			bundle5.putString("answer", chiefBeanList.get(9).getAnswer());
			startA(ActivityChiefAnswer.class, bundle5, false, true, 1);
			myquestion=chiefBeanList.get(9).getQuestion();
			break;
		case R.id.btn_send:
			// The input is trimmed first, so text made only of whitespace gets the empty-input tip
			// and adds no bubble.
			String feedback=String.valueOf(edtFeedback.getText()).trim();
			if (feedback.length() == 0) {
				Util.Tip(this,  "请输入内容");
			} else {
				// The user's bubble is added before any branching, so it appears even when the
				// reply is an error notice.
				ChiefMessage myMessage=new ChiefMessage();
				myMessage.setTime(new Date().getTime());
				myMessage.setType("user_reply");
				myMessage.setContent(feedback);
				chiefMessages.add(myMessage);
				// Five or more characters count as a question. It is sent to the server and
				// searched locally. A search with no matches leaves chiefBeanResults as it was.
				if(feedback.length()>=5){
					conversation.addUserReply(feedback);
					sync();
					List<ChiefBean> beans=searchQuestions(feedback);
					ChiefMessage chiefMessage=new ChiefMessage();
					chiefMessage.setTime(new Date().getTime());
					chiefMessage.setType("dev_reply");
					if(beans.size()==0){
						chiefMessage.setContent("感谢您的提问，酋长会第一时间回答您的问题的。");
					}else{
						chiefBeanResults=beans;
						String content="根据您输入文字中的关键字:"+searchKey+",为您搜索到以下答案,请输入您想查看的回答前的序号:\n"+
								searchAnswer;
						chiefMessage.setContent(content);
					}
					chiefMessages.add(chiefMessage);
				}else if(chiefBeanResults.size()==0){
					ChiefMessage chiefMessage=new ChiefMessage();
					chiefMessage.setTime(new Date().getTime());
					chiefMessage.setType("dev_reply");
					chiefMessage.setContent("提问不得小于5个字");
					chiefMessages.add(chiefMessage);
				}else{
					// Short input is treated as the number of a listed search result
					ChiefMessage chiefMessage=new ChiefMessage();
					chiefMessage.setTime(new Date().getTime());
					chiefMessage.setType("dev_reply");
					// With three results, input "2" opens chiefBeanResults.get(1) and adds no
					// chief bubble, "4" (size + 1) gives the thank-you reply, and anything else or
					// non-numeric text gives the length notice.
					try {
						int que=Integer.parseInt(feedback);
						if(que>=1&&que<=chiefBeanResults.size()){
							Bundle bundle6 = new Bundle();
							bundle6.putString("question", chiefBeanResults.get(que-1).getQuestion());
							bundle6.putString("answer", chiefBeanResults.get(que-1).getAnswer());
							startA(ActivityChiefAnswer.class, bundle6, false, true, 1);
						}else if(que==(chiefBeanResults.size()+1)){
							chiefMessage.setContent("感谢您的提问，酋长会第一时间回答您的问题的。");
							chiefMessages.add(chiefMessage);
						}else{
							chiefMessage.setContent("提问不得小于5个字");
							chiefMessages.add(chiefMessage);
						}
					} catch (Exception e) {
						chiefMessage.setContent("提问不得小于5个字");
						chiefMessages.add(chiefMessage);
					}
				}
				// The adapter refresh and clearing the input run for every non-empty send,
				// including the numeric-pick case that adds no chief bubble.
				updateAdapter();
				edtFeedback.setText("");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 匹配问题
	 * @param feedback
	 */
	private List<ChiefBean> searchQuestions(String feedback) {
		searchKey="";
		searchAnswer="";
		int position=1;
		List<ChiefBean> chiefBeans=new ArrayList<ChiefBean>();
		for(int i=0;i<chiefBeanList.size();i++){
			String[] keyStr=chiefBeanList.get(i).getKey().split("、");
			for(int j=0;j<keyStr.length;j++){
				if(feedback.contains(keyStr[j])){
					searchKey+=keyStr[j]+"/";
					searchAnswer+=position+"."+chiefBeanList.get(i).getQuestion()+"\n";
					chiefBeans.add(chiefBeanList.get(i));
					position++;
					break;
				}
			}
		}
		if(!searchKey.equals("")){
			// Drops the trailing "/". The extra option is appended only when something matched.
			searchKey=searchKey.substring(0,searchKey.length()-1);
			searchAnswer+=position+".没有我想要的答案。";
		}
		return chiefBeans;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
	}
	/**
	 * 同步数据到服务器端并接受回复
	 */
	private void sync() {
		conversation.sync(new SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replyList) {
			}

			@Override
			public void onReceiveDevReply(List<Reply> replyList) {
			}
		});
	}
	/**
	 * Builds one popup shared by all five icons, 180dp × 50dp. Its two question views are reused,
	 * so each icon branch must reset their text and size before showing it.
	 */
	protected void initPopuptWindow() {
		View contentView = getLayoutInflater().inflate(R.layout.activity_chief_pop, null);
		popupWindow = new PopupWindow(contentView, dip2px(this, 180), dip2px(this, 50));
		// Outside-touchable plus focusable lets taps outside the popup and the back key dismiss
		// it, and onDismiss keeps popflag in step.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popflag = false;
			}
		});
		tv_question1 = (TextView) contentView.findViewById(R.id.tv_question1);
		// setFlags replaces all paint flags with just the underline flag.
		tv_question1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_question1.setOnClickListener(this);
		tv_question2 = (TextView) contentView.findViewById(R.id.tv_question2);
		tv_question2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_question2.setOnClickListener(this);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed while the popup has focus, so it closes the popup and does not
				// also finish the activity.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (popflag) {
						popflag = false;
						popupWindow.dismiss();
					}
					return true;
				}
				return false;
			}
		});
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that reach the content view itself dismiss the popup. Returning false
				// leaves the event unconsumed.
				if (popflag) {
					popflag = false;
					popupWindow.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * Converts dp to pixels, rounding to nearest through + 0.5. At density 1.5, 180dp → 270.5 →
	 * 270 px.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String message = "";
		// Only code 1 is handled, and that is the code passed to every startA call in this class.
		if (requestCode == 1) {
			if (data != null && data.hasExtra("feedback")) {
				message = data.getStringExtra("feedback");
				
			}
			// message stays "" when the extra is absent or data is null, so equals is called on a
			// non-null string.
			if(message.equals("feedback")){
				ChiefMessage chiefMessage=new ChiefMessage();
				chiefMessage.setTime(new Date().getTime());
				chiefMessage.setType("dev_reply");
				chiefMessage.setContent("感谢您的提问，酋长会第一时间回答您的问题的。");
				chiefMessages.add(chiefMessage);
				updateAdapter();
				// myquestion is null after any earlier result, so a result that arrives without a
				// new question click submits nothing.
				if(myquestion!=null&&!myquestion.equals("")){
					conversation.addUserReply(myquestion);
					sync();
				}
			}
		}
		// Cleared for every request code, so a question is submitted at most once.
		myquestion=null;
		super.onActivityResult(requestCode, resultCode, data);
	}
}
