/*
 * A themed dialog that collects a company code. onCreate inflates the layout, sizes its top
 * container to the passed width minus 30dp, and routes the close text and the enter button to
 * onClick. On enter the trimmed input is checked: an empty code shows a tip and keeps the dialog
 * open, otherwise the code goes to the IDialogEditCommon callback and the dialog closes. The
 * callback has to be set before enter is pressed, because with no callback a non-empty code leaves
 * the dialog open.
 */
package com.ralberex.wtz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;

public class AssistantDialog extends Dialog  implements android.view.View.OnClickListener {
	private Context context;
	private static int theme = R.style.Dialog;
	private int height;
	private int width;

	private LinearLayout date_layout;
	private TextView tv_close;
	private EditText edt_company_code;
	private Button btn_enter;

 public IDialogEditCommon iDialogEditCommon;

 public IDialogEditCommon getiDialogEditCommon() {
  return iDialogEditCommon;
 }

 public void setiDialogEditCommon(IDialogEditCommon iDialogEditCommon) {
  this.iDialogEditCommon = iDialogEditCommon;
 }

 public AssistantDialog(Context context,int width,int height  ) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assistant_dialog);
		date_layout = (LinearLayout) findViewById(R.id.top_layout);

			// Container width in pixels is the given width minus a 30dp margin converted to
			// pixels; for example width 1080 at density 3.0 gives 1080 - 90 = 990.
			LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(width-dip2px(context,30), LinearLayout.LayoutParams.WRAP_CONTENT);
			date_layout.setLayoutParams(lparams_hours);

   tv_close = (TextView) findViewById(R.id.tv_close);
   tv_close.setOnClickListener(this);
   edt_company_code =  (EditText) findViewById(R.id.edt_company_code);
   btn_enter = (Button) findViewById(R.id.btn_enter);
   btn_enter.setOnClickListener(this);
 }

 /**
  * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before the int cast; 30dp
  * at density 2.75 is 82.5 + 0.5 = 83.
  */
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
   case R.id.tv_close:
    dismiss();
    break;
   case R.id.btn_enter:
    // Trimming makes input of only spaces count as empty, so the tip is shown instead of sending
    // blanks.
    String company_code = String.valueOf(edt_company_code.getText()).trim();
    if(company_code.equals("")){
     Util.Tip(context,"请输入企业编码！");
    }else {
     if (iDialogEditCommon!=null){
      iDialogEditCommon.onEditSuccess(company_code);
      dismiss();
     }
    }
    break;

  }
 }
}
