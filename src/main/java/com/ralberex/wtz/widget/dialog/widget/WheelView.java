/*
 * A vertical picker that draws the current item between two grey lines at the centre, with
 * neighbours fading by distance. Drags call doScroll directly. A fling runs the Scroller, and
 * computeScroll feeds its positions to the same doScroll. When movement ends, justify animates the
 * leftover offset back to zero. currentItem plus offset give the position, and each change of
 * currentItem goes through changeItem so listeners hear it. A cyclic wheel wraps indexes; a
 * bounded one stops at its ends.
 */
package com.ralberex.wtz.widget.dialog.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical picker wheel: draws the adapter's items around a centre line, scrolls by drag and
 * fling, and settles on the item nearest the centre.
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * onDraw draws visibleItems / 2 + 1 rows on each side of the centre, one more than fit, to
	 * fill rows partly scrolled in.
	 */
	private int visibleItems = 5;
	private boolean cyclic;
	private int itemHeight;
	/** Pixels the items are drawn below their rest position. */
	private int offset;
	/**
	 * Last Scroller position read, so computeScroll passes doScroll only the change since then.
	 */
	private int lastScrollY;
	private boolean justifying;

	private final Scroller scroller;
	private final GestureDetector detector;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				doScroll((int) -dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				lastScrollY = 0;
				justifying = false;
				// Starts at 0 with very wide bounds, so the wheel's own ends, not the Scroller,
				// limit travel.
				scroller.fling(0, 0, 0, (int) vy, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				invalidate();
				return true;
			}
		});
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(2);
		itemHeight = (int) (textPaint.getTextSize() * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		if (adapter instanceof NumericWheelAdapter) {
			((NumericWheelAdapter) adapter).wheel = this;
		}
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the items is wrapped on a cyclic wheel and ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = count();
		// With no adapter or no items the call is ignored, so calling setCurrentItem before
		// setAdapter has no effect.
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps negatives too: -1 with 12 items becomes 11.
			index = (index % count + count) % count;
		}
		scroller.forceFinished(true);
		offset = 0;
		changeItem(index);
		invalidate();
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
		}
	}

	/** Moves the items by dy pixels, stepping the current item past each half item. */
	private void doScroll(int dy) {
		int count = count();
		if (count == 0) {
			return;
		}
		offset += dy;
		// Rounds offset / itemHeight to the nearest whole item: with itemHeight 60, offset 31
		// gives 1 step, 29 gives 0 and -31 gives -1. Items moving down bring earlier ones to the
		// centre, so steps are subtracted.
		int steps = (offset + (offset > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
		int pos = currentItem - steps;
		if (cyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			// A bounded wheel takes only the steps it can, and the remaining offset is then
			// clamped to one item height of overshoot.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		offset -= steps * itemHeight;
		if (!cyclic) {
			offset = Math.max(-itemHeight, Math.min(itemHeight, offset));
		}
		changeItem(pos);
		invalidate();
	}

	/** Scrolls back so the current item sits on the centre line. */
	private void justify() {
		if (offset != 0) {
			lastScrollY = 0;
			justifying = true;
			scroller.startScroll(0, 0, 0, -offset, 200);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// The justifying flag keeps the end of the settling scroll from starting another one.
			if (scroller.isFinished() && !justifying) {
				justify();
			}
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scroller.forceFinished(true);
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		// The detector reports an up as handled only when it starts a fling. Otherwise settling
		// starts now; after a fling it starts from computeScroll.
		if (!detector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = 0;
		// Width comes from the widest of at most 100 labels, plus itemHeight of side room.
		for (int i = 0; i < Math.min(count(), 100); i++) {
			String s = adapter.getItem(i);
			if (s != null) {
				width = Math.max(width, textPaint.measureText(s));
			}
		}
		int w = (int) width + itemHeight + getPaddingLeft() + getPaddingRight();
		int h = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, linePaint);
		canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		float textCentre = (textPaint.descent() + textPaint.ascent()) / 2;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = cy + i * itemHeight + offset;
			// Opacity falls linearly to 30% at half the view height or further from the centre:
			// alpha is 255 at the centre and 76 at the edge.
			float distance = Math.min(1f, Math.abs(y - cy) / (cy > 0 ? cy : 1));
			textPaint.setColor(Color.argb((int) (255 * (1 - 0.7f * distance)), 0x33, 0x33, 0x33));
			canvas.drawText(text, cx, y - textCentre, textPaint);
		}
	}
}
