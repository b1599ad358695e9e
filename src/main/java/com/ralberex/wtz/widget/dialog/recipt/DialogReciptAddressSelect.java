/*
 * Loads interview receipt options for one application from ReciptService and lets the user pick
 * one, send it back and add a calendar reminder. The caller sets session, apply ID, contacter and
 * contact phone before showing, because onCreate builds the views and starts the request from
 * them. Options arrive in onGetRecipOk and are appended to the list shared with the adapter, and a
 * row with status 1 locks the dialog as already answered. While unlocked, row taps toggle a single
 * choice and OK sends it; once locked, OK only closes.
 */
package com.ralberex.wtz.widget.dialog.recipt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.R;
import com.ralberex.wtz.http.recipt.IReciptService;
import com.ralberex.wtz.http.recipt.ReciptBean;
import com.ralberex.wtz.http.recipt.ReciptResult;
import com.ralberex.wtz.http.recipt.ReciptService;
import com.ralberex.wtz.util.CalenderEventHelper;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择面试回执地址的对话框
 *
 */

public class DialogReciptAddressSelect extends Dialog implements
		View.OnClickListener, AdapterView.OnItemClickListener, IReciptService {
	private static int theme = R.style.myDialog;
	private LinearLayout date_layout;
	private Button btnCancle, btnOK;
	private TextView tvContact, tvContactPhone;
	private ListView listView;
	private Context context;
	private String text, jobName, companyName;
	private int width, height;
	private AdapterDialogRecipt adapter;
	/**
	 * The same list object the adapter draws from, so changes here appear after
	 * notifyDataSetChanged.
	 */
	private List<InfoDialogRecipt> infos;

	private String session;
	private int applyID;

	public IDialogEditCommon getiDialogEditCommon() {
		return iDialogEditCommon;
	}

	public void setiDialogEditCommon(IDialogEditCommon iDialogEditCommon) {
		this.iDialogEditCommon = iDialogEditCommon;
	}

	public IDialogEditCommon iDialogEditCommon;

	public int getApplyID() {
		return applyID;
	}

	public void setApplyID(int applyID) {
		this.applyID = applyID;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public DialogReciptAddressSelect(Context context, int width, int height,
			String text, String jobName, String companyName) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
		this.text = text;
		this.jobName = jobName;
		this.companyName = companyName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipt_diaolog);
		initView();
		onStartReciptService();
	}

	/**
	 * Null becomes empty, and text longer than len is cut to len characters followed by "...".
	 * With len 10, a 12-character name shows its first 10 characters and then the dots.
	 */
	public String formatString(int len, String str) {
		if (str == null)
			str = "";
		else if (str.length() > len) {
			str = str.substring(0, len);
			str += "...";
		}
		return str;

	}

	public void initView() {
		date_layout = (LinearLayout) findViewById(R.id.top_layout);
		android.widget.LinearLayout.LayoutParams lparams_hours = new android.widget.LinearLayout.LayoutParams(
				width, height / 2);
		date_layout.setLayoutParams(lparams_hours);
		btnCancle = (Button) findViewById(R.id.btn_edit_cancle);
		btnOK = (Button) findViewById(R.id.btn_edit_ok);
		btnCancle.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		tvContact = (TextView) findViewById(R.id.tv_contact);
		tvContact.setText(formatString(10, getContacter()));
		tvContactPhone = (TextView) findViewById(R.id.tv_contact_phone);
		tvContactPhone.setText(getContactPhone());
		listView = (ListView) findViewById(R.id.lv);
		adapter = new AdapterDialogRecipt();
		infos = new ArrayList<InfoDialogRecipt>();
		adapter.setContext(context);
		adapter.setInfos(infos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(DialogReciptAddressSelect.this);
	}

	public void onStartReciptService() {
		ReciptService service = new ReciptService();
		service.setiReciptService(this);
		// This dialog registers itself as the service callback, so the loaded options arrive in
		// onGetRecipOk.
		service.onGetReciptOptions(getSession(), getApplyID());
	}

	public void initData() {
		for (int i = 0; i < 5; i++) {
			InfoDialogRecipt infoDialogRecipt = new InfoDialogRecipt();
			infoDialogRecipt.setAddress("XXXXXXXX");
			infoDialogRecipt.setTime("2014-02-01");
			infos.add(infoDialogRecipt);
		}
		adapter.notifyDataSetChanged();
	}

	private void remarkToCalendar() {

	};

	public void dismiss() {
		super.dismiss();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Sends an answer for each chosen row; after any row tap at most one row is chosen, so this is
	 * normally a single request. The calendar reminder is added right after the request is issued,
	 * without waiting for onReciptAnswerOk. The dialog closes only when that success callback
	 * arrives. With nothing chosen, a tip is shown and the dialog stays open.
	 */
	public void onSendSelected() {
		boolean anyChosen = false;
		for (InfoDialogRecipt info : infos) {
			if (info.getIsChoosed()) {
				anyChosen = true;
				ReciptService service = new ReciptService();
				service.setiReciptService(this);
				service.onReciptAnswer(getSession(), info.getReciptId());

				long startMillis = CalenderEventHelper.getMillis(info.getTime());
				String address = info.getAddress();

				// 添加日历
				String title = jobName;
				String enterprise = companyName;
				// The same 30 is passed to the calendar helper and written into the first line of
				// the notice text.
				Integer aheadMinutes = 30;
				StringBuilder sb = new StringBuilder();
				// Each description line ends with CRLF; the lines hold the notice heading, the
				// minutes, the company, the job and the address.
				sb.append("微淘职面试通知:").append("\r\n");
				sb.append(String.format("请%d分钟后到指定地点参加面试", aheadMinutes)).append(
						"\r\n");
				sb.append(String.format("公司名称:%s", enterprise)).append("\r\n");
				sb.append(String.format("职位名称:%s", title)).append("\r\n");
				sb.append(String.format("面试地址:%s", address)).append("\r\n");
				String comments = sb.toString();

				CalenderEventHelper.addCalenderEventWithDialog(getContext(),
						"[微淘职]面试提醒", comments, address, startMillis, aheadMinutes);
			}
		}
		if (!anyChosen) {
			Util.Tip(context, "请选择");
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_edit_cancle:
			dismiss();
			break;
		case R.id.btn_edit_ok:
			// An answered receipt cannot be sent again, so OK only closes the dialog.
			if (adapter.isHasReplyed()) {
				dismiss();
			} else {
				onSendSelected();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Tapping the chosen row unchecks it, and tapping another row moves the choice there. For
		// rows A and B with A chosen, tapping B leaves only B chosen.
		if (!adapter.isHasReplyed()) {
			for (int j = 0; j < infos.size(); j++) {
				if (j == i) {
					infos.get(j).setIsChoosed(!infos.get(j).getIsChoosed());
				} else {
					infos.get(j).setIsChoosed(false);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			Util.Tip(context, "已约定面试时间，无法修改");
		}
	}

	@Override
	public void onReciptAnswerOk(JSONObject bean) {
		Util.Tip(getContext(), "面试回执成功");
		dismiss();
	}

	@Override
	public void onReciptFail(String msg) {
		Util.Tip(getContext(), msg);
	}

	@Override
	public void onGetRecipOk(ReciptBean bean) {
		// Each call appends rows rather than replacing them. Status 1 marks a row as the earlier
		// answer and sets the adapter's answered flag, which blocks both row taps and resending.
		for (ReciptResult reciptResult : bean.getResults()) {
			InfoDialogRecipt infoDialogRecipt = new InfoDialogRecipt();
			infoDialogRecipt.setAddress(reciptResult.getInterviewAddress());
			infoDialogRecipt.setTime(reciptResult.getInterviewTime());
			infoDialogRecipt.setReciptId(reciptResult.getReciptId());
			infoDialogRecipt.setIsChoosed(reciptResult.getStatus() == 1);
			if (reciptResult.getStatus() == 1) adapter.setHasReplyed(true);
			infos.add(infoDialogRecipt);
		}
		adapter.notifyDataSetChanged();
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContacter() {
		return contacter;
	}

	public void setContacter(String contacter) {
		this.contacter = contacter;
	}

	private String contactPhone, contacter;
}
