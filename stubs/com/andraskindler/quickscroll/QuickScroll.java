// Stand-in for the QuickScroll library's QuickScroll view (com.andraskindler.quickscroll), which
// Maven Central serves only as an empty jar: a bar beside a list whose drag scrolls the list to the
// position its Scrollable gives and shows that position's indicator text.
package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class QuickScroll extends View {

	protected AbsListView list;
	protected Scrollable scrollable;
	protected int type, style;
	/** Characters of the indicator shown; 0 shows it whole. */
	protected int fixedSize;
	protected String indicator;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
	}

	public void init(int type, ListView list, Scrollable scrollable, int style) {
		attach(type, list, scrollable, style);
	}

	protected void attach(int type, AbsListView list, Scrollable scrollable, int style) {
		this.type = type;
		this.list = list;
		this.scrollable = scrollable;
		this.style = style;
	}

	public void setFixedSize(int size) {
		fixedSize = size;
	}

	public void setTextSize(int unit, float size) {
		paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (list == null || scrollable == null || list.getAdapter() == null || list.getAdapter().getCount() == 0)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int count = list.getAdapter().getCount();
				int position = (int) (event.getY() / Math.max(1, getHeight()) * count);
				position = Math.max(0, Math.min(count - 1, position));
				list.setSelection(scrollable.getScrollPosition(position, 0));
				indicator = scrollable.getIndicatorForPosition(position, 0);
				if (fixedSize > 0 && indicator.length() > fixedSize)
					indicator = indicator.substring(0, fixedSize);
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				indicator = null;
				invalidate();
				return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (indicator != null)
			canvas.drawText(indicator, 0, getHeight() / 2f, paint);
	}
}
