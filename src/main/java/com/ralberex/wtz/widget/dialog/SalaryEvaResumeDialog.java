/*
 * A single-button dialog whose message depends on a type key passed to the constructor. onCreate
 * clears the window background, sizes the content container to the width minus 50dp, and picks one
 * of five fixed texts for the key. A key that matches none of the five leaves the text empty.
 * Pressing confirm passes the same key to the IDialogEditCommon callback when one is set, then
 * dismisses.
 */
package com.ralberex.wtz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;

/**
 * 薪资评估简历不完善对话框
 */
public class SalaryEvaResumeDialog extends Dialog  implements android.view.View.OnClickListener {
	private Context context;
	private static int theme = R.style.myDialog;
	private int height;
	private int width;

	private LinearLayout date_layout;
	private Button btnOK;
	private TextView tv_content;

 public IDialogEditCommon iDialogEditCommon;
 private String type;
 private String str;
 public IDialogEditCommon getiDialogEditCommon() {
  return iDialogEditCommon;
 }

 public void setiDialogEditCommon(IDialogEditCommon iDialogEditCommon) {
  this.iDialogEditCommon = iDialogEditCommon;
 }

 /**
  * type must be non-null, because onCreate calls equals on it.
  */
 public SalaryEvaResumeDialog(Context context,int width,int height,String type) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
		this.type = type;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
  setContentView(R.layout.salaryeva_resume_diaolog);

  // Replaces the theme's window background with transparent, so only the inflated layout is drawn.
  this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

	 date_layout = (LinearLayout) findViewById(R.id.ll_context);
  // The margin here is 50dp rather than 30dp; width 720 at density 2.0 gives 720 - 100 = 620 px.
  LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(width-dip2px(context,50), LinearLayout.LayoutParams.WRAP_CONTENT);
  date_layout.setLayoutParams(lparams_hours);

  btnOK = (Button) findViewById(R.id.confirm_btn);
  btnOK.setOnClickListener(this);
  tv_content = (TextView) findViewById(R.id.tv_content);


  // Stays empty when type matches none of the five keys, so the dialog then shows blank content.
  String content ="";
  if (type.equals("poster")){
   content ="未上传头像，请完善简历，不然测不准哦！";
  }else if (type.equals("education")){
   content ="未设置学历，请完善简历，不然测不准哦！";
  }else if (type.equals("skill")){
   content ="未填写技能，请完善简历，不然测不准哦！";
  }else if (type.equals("hope_salary")){
   content ="未填写期望薪水，请完善简历，不然测不准哦！";
  }else if (type.equals("experience")){
   content ="没有工作经历，请完善简历，不然测不准哦！";
  }
  tv_content.setText(content);
 }

 private int dip2px(Context context, float dpValue) {
  final float scale = context.getResources().getDisplayMetrics().density;
  return (int) (dpValue * scale + 0.5f);
 }
 @Override
 public void dismiss() {
  super.dismiss();
 }
 @Override
 protected void onStop() {
  super.onStop();
 }


 @Override
 public void onClick(View v) {
  switch (v.getId()){
   case R.id.confirm_btn:
    // Passes the type key back unchanged, so one callback can tell which key the dialog was opened
    // with.
    if (iDialogEditCommon!=null){
     iDialogEditCommon.onEditSuccess(type);
    }
    dismiss();
    break;
  }
 }
}
