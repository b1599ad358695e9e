/*
 * Shows a text cut to three lines, with a switch to expand and collapse it when it is longer.
 * setDesc resets everything to collapsed and hidden. After layout it checks the real line count. A
 * text of 5 lines is cut to 3 and shows "expand"; a 2-line text keeps the switch hidden.
 */
package com.ralberex.wtz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;

/**
 * A text that shows its first lines with a "展开" (expand) switch when it is longer, and all of
 * it with a "收起" (collapse) switch once expanded.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	private static final int MAX_LINES = 3;

	private TextView desc;
	private TextView descOp;
	private boolean expanded;

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.collapsible_textview, this);
		desc = (TextView) findViewById(R.id.desc_tv);
		descOp = (TextView) findViewById(R.id.desc_op_tv);
		descOp.setOnClickListener(this);
	}

	public void setDesc(CharSequence text, TextView.BufferType bufferType) {
		expanded = false;
		// The limit is lifted first so that getLineCount counts the whole new text rather than the
		// earlier text's cut.
		desc.setMaxLines(Integer.MAX_VALUE);
		desc.setText(text, bufferType);
		descOp.setVisibility(View.GONE);
		// The line count is only known once the text has been laid out, so the check runs after
		// the next layout pass.
		desc.post(new Runnable() {
			@Override
			public void run() {
				if (desc.getLineCount() > MAX_LINES) {
					desc.setMaxLines(MAX_LINES);
					descOp.setText(R.string.collapsible_expand);
					descOp.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each tap flips between all lines and the first three.
		expanded = !expanded;
		desc.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
		descOp.setText(expanded ? R.string.collapsible_collapse : R.string.collapsible_expand);
	}
}
