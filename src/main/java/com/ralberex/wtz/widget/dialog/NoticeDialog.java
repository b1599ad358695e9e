/*
 * A dialog that shows one NoticeBean. onCreate sizes the top container to the given width minus
 * 30dp, picks a background image from the notice type, and fills in the title and content. It
 * hides the detail row when the bean's type is 1. Confirm just dismisses. Detail calls the
 * IDialogEditCommon callback with a fixed "success" string when a callback is set, then dismisses
 * in either case. The bean is read in onCreate, so it must be non-null when the dialog is created.
 */
package com.ralberex.wtz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.notice.NoticeBean;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;

public class NoticeDialog extends Dialog  implements View.OnClickListener {
	private Context context;
	private static int theme = R.style.Dialog;
	private int height;
	private int width;

	private LinearLayout date_layout;

 private ImageView img_sysmsg_bg;
 private TextView tv_sysmsg_title;
 private TextView tv_sysmsg_content;

 private LinearLayout ll_detail;
 private LinearLayout ll_confirm;
 private Button btnDetail;
 private Button btnOK;

 private NoticeBean noticeResult;

 public IDialogEditCommon iDialogEditCommon;

 public IDialogEditCommon getiDialogEditCommon() {
  return iDialogEditCommon;
 }

 public void setiDialogEditCommon(IDialogEditCommon iDialogEditCommon) {
  this.iDialogEditCommon = iDialogEditCommon;
 }

 public NoticeDialog(Context context, int width, int height ,NoticeBean noticeResult) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
  this.noticeResult = noticeResult;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
  setContentView(R.layout.notice_dialog);
		date_layout = (LinearLayout) findViewById(R.id.top_layout);

			// With width 1080 at density 3.0, the container gets 1080 - 90 = 990 px.
			LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(width-dip2px(context,30), LinearLayout.LayoutParams.WRAP_CONTENT);
			date_layout.setLayoutParams(lparams_hours);


  ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
  ll_confirm = (LinearLayout) findViewById(R.id.ll_confirm);
  btnDetail = (Button) findViewById(R.id.btn_detail);
  btnOK = (Button) findViewById(R.id.btn_confirm);

  btnDetail.setOnClickListener(this);
  btnOK.setOnClickListener(this);

  img_sysmsg_bg = (ImageView) findViewById(R.id.img_sysmsg_bg);
  // A notice_type of 1 selects the announcement background; every other value uses the
  // system-message background.
  if(noticeResult.getNotice_type()==1){
   img_sysmsg_bg.setImageResource(R.drawable.img_announcement_bg);
  }else{
   img_sysmsg_bg.setImageResource(R.drawable.img_sysmsg_bg);
  }

  tv_sysmsg_title = (TextView) findViewById(R.id.tv_sysmsg_title);
  tv_sysmsg_content = (TextView) findViewById(R.id.tv_sysmsg_content);

  tv_sysmsg_title.setText(noticeResult.getTitle());
  tv_sysmsg_content.setText(noticeResult.getContent());


  // A type of 1 hides the detail row, so for such notices the detail callback cannot be reached
  // and only confirm closes the dialog.
  if (noticeResult.getType()==1){
   ll_detail.setVisibility(View.GONE);
  }
 }

 /**
  * Rounds dp to the nearest pixel by adding 0.5 before the int cast; 30dp at density 1.5 is 45 px.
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
   case R.id.btn_confirm:
    dismiss();
    break;
   case R.id.btn_detail:
    // The callback gets only a fixed marker string, not the notice itself, so the caller has to
    // keep its own reference to the bean.
    if (iDialogEditCommon!=null){
     iDialogEditCommon.onEditSuccess("success");
    }
    dismiss();
    break;
  }
 }
}
