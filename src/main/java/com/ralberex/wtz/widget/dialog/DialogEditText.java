/*
 * A dialog that edits the text of a bound TextView. bindEditText has to run before the dialog is
 * created, since onCreate reads the bound hint, title and target view to fill the EditText and to
 * place the cursor at the end. On OK the new text is written back to the target view. In local
 * mode a tip follows; in network mode the listener receives the view, the field name and the new
 * value. Both buttons dismiss the dialog.
 */
package com.ralberex.wtz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.util.Util;

public class DialogEditText extends Dialog
{
 public Context mContext;
	
	/**
	 * The OK handler reads the mode: local only updates the target view, while net also calls
	 * mOnEditModeNetCompletedListener.
	 */
	public static final int eModeEditLocal = 1; // 本地编辑
	public static final int eModeEditNet = 2; // 联网修改
	
	/**
	 * Only the multi-line style changes anything, giving the EditText a fixed 720dp height in
	 * onCreate.
	 */
	public static final int eModeStyleOneLine = 1; // 单行编辑
	public static final int eModeStyleMultiLine = 2; // 多行编辑
	
	private EditText et_text;
	
	public static final int content_view_id = R.layout.dialog_edit_text;
	
	private int mModeEdit = eModeEditLocal;
	private int mModeStyle = eModeStyleOneLine;
	
	private String mDialogTitle;
	private String mFieldName;
	private String mHint;
 private TextView tvToEdit;
	
	private OnEditModeNetCompletedListener mOnEditModeNetCompletedListener; // 标准网络编辑模式
	private void init(Context context)
	{
		mContext = context;
	}
	/**
	 * Overwrites the listener passed to bindEditText, so whichever of the two is called last is
	 * the one used.
	 */
	public void setOnEditCompletedListener(
			OnEditModeNetCompletedListener pOnEditCompletedListener)
	{
				mOnEditModeNetCompletedListener = pOnEditCompletedListener;
	}

	public DialogEditText(Context context)
	{
		super(context, R.style.DialogLoadingStyle);
		init(context);
	}

	private DialogEditText(Context context, int theme)
	{
		super(context, theme);
		init(context);
	}
	//标准联网模式初始化
	public void bindEditText(int eModeEdit, int eModeStyle, String dialogTitle,
			TextView editView, String fieldName,
			OnEditModeNetCompletedListener onEditModeNetCompletedListener,
			String hint)
	{
		mModeEdit = eModeEdit;
		mModeStyle = eModeStyle;
		mDialogTitle = dialogTitle;
		tvToEdit = editView;
		mFieldName = fieldName;
		mOnEditModeNetCompletedListener = onEditModeNetCompletedListener;
		mHint = hint;
	}
	/**
	 * Converts dp to pixels with rounding (100dp at density 2.0 gives 200 px). It does nothing
	 * until onCreate has looked up et_text, so call it after the dialog is shown.
	 */
	public void setEditTextHeight(int height)
	{
		if (et_text != null)
		{
			float scale = mContext.getResources().getDisplayMetrics().density;
			int newHeight = (int) (height * scale + 0.5f);
			ViewGroup.LayoutParams lp = et_text.getLayoutParams();
			lp.height = newHeight;
			et_text.setLayoutParams(lp);
			et_text.requestLayout();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_text);
		this.et_text = (EditText) findViewById(R.id.et_text);
		if (mHint != null)
		{
			et_text.setHint(mHint);
		}
		Button btn_dialog_cancle = (Button) findViewById(R.id.btn_edit_cancle);
		Button btn_dialog_ok = (Button) findViewById(R.id.btn_edit_ok);
		btn_dialog_cancle.setOnClickListener(mOnClickListener);
		btn_dialog_ok.setOnClickListener(mOnClickListener);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (tv_title != null)
		{
			// A null or empty title falls back to the default title text.
			if (mDialogTitle != null && !mDialogTitle.equals(""))
			{
				tv_title.setText(mDialogTitle);
			} else
			{
				tv_title.setText("编辑对话框");
			}
		}
		if(tvToEdit!=null){
		et_text.setText(tvToEdit.getText());
		}
		// Puts the cursor after the copied text, so typing appends to the existing value.
		Editable ed_text = et_text.getText();
		Selection.setSelection(ed_text, ed_text.length());
		tvToEdit.setFocusable(true);
		if (mModeStyle == eModeStyleMultiLine)
		{
			float scale = mContext.getResources().getDisplayMetrics().density;
			// A fixed 720dp height; at density 2.0 this is 720 * 2.0 + 0.5, cast to 1440 px.
			int newHeight = (int) (720 * scale + 0.5f);
			et_text.setHeight(newHeight);
		}
		tvToEdit.setFocusableInTouchMode(true);
		tvToEdit.requestFocus();
	}

    @Override
    protected void onStop()
    {
        super.onStop();
    }

	View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			// Clicks from any other view id are ignored and leave the dialog open.
			int id = pView.getId();
			if (id == R.id.btn_edit_cancle)
			{
				DialogEditText.this.dismiss();
			} else if (id == R.id.btn_edit_ok)
			{
				String new_val = et_text.getText().toString();
				tvToEdit.setText(new_val);
				if (mModeEdit == eModeEditLocal)
				{
					tvToEdit.setText(new_val);
					Util.Tip(mContext, "修改成功!");
				} else if (mModeEdit == eModeEditNet)
				{
					// In net mode with no listener, only the target view's text changes before the
					// dialog is dismissed.
					if (mOnEditModeNetCompletedListener != null)
					{
						mOnEditModeNetCompletedListener
								.onEditModeNetCompleted(tvToEdit, mFieldName,
										new_val);
					}
				}
				DialogEditText.this.dismiss();
			}
		}
	};
	public static interface OnEditModeNetCompletedListener
	{
		public void onEditModeNetCompleted(TextView editView,
                                           String fieldName, String new_val);
	}
	
}
