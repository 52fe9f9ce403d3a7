/*
 * Stand-in for VerticalSeekBar (com.devadvance.circularseekbar), a library not served by Maven
 * Central: a SeekBar drawn and dragged vertically (bottom = 0, top = max); updateThumb moves the
 * thumb to the progress set from code.
 */
package com.devadvance.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	OnSeekBarChangeListener listener;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		listener = l;
		super.setOnSeekBarChangeListener(l);
	}

	/** Lays the bar out across its height: the horizontal bar is given the swapped size. */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	/** Places the thumb again for the current progress. */
	public void updateThumb() {
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				if (listener != null) {
					listener.onStartTrackingTouch(this);
				}
				setProgressAt(event.getY());
				return true;
			case MotionEvent.ACTION_MOVE:
				setProgressAt(event.getY());
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (listener != null) {
					listener.onStopTrackingTouch(this);
				}
				return true;
		}
		return false;
	}

	/** Drawn turned, the horizontal bar's left padding lies at the bottom and its right one at the top. */
	void setProgressAt(float y) {
		int h = getHeight() - getPaddingLeft() - getPaddingRight();
		float fromBottom = getHeight() - getPaddingLeft() - y;
		setProgress(h <= 0 ? 0 : Math.round(getMax() * Math.max(0, Math.min(h, fromBottom)) / h));
		updateThumb();
	}
}
