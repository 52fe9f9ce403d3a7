/*
 * Stand-in for CircularSeekBar (com.devadvance.circularseekbar), a library not served by Maven
 * Central: a ring whose progress arc is set by dragging around the circle (clockwise from the top),
 * with the listener, max, progress and progress colour the app calls.
 */
package com.devadvance.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircularSeekBar extends View {

	public interface OnCircularSeekBarChangeListener {
		void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

		void onStopTrackingTouch(CircularSeekBar seekBar);

		void onStartTrackingTouch(CircularSeekBar seekBar);
	}

	/**
	 * In this stub progress runs from 0 to 1000 by default. The library's CircularSeekBar defaults
	 * to a max of 100.
	 */
	int max = 1000;
	int progress;
	OnCircularSeekBarChangeListener listener;
	final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final RectF oval = new RectF();

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 6 * getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(stroke);
		circlePaint.setColor(Color.DKGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setColor(Color.CYAN);
	}

	public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener l) {
		listener = l;
	}

	public void setMax(int max) {
		this.max = max;
		if (progress > max) {
			setProgress(max);
		}
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		setProgress(progress, false);
	}

	void setProgress(int p, boolean fromUser) {
		p = Math.max(0, Math.min(max, p));
		if (p != progress) {
			progress = p;
			invalidate();
			if (listener != null) {
				listener.onProgressChanged(this, progress, fromUser);
			}
		}
	}

	public void setCircleProgressColor(int color) {
		progressPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = progressPaint.getStrokeWidth();
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawOval(oval, circlePaint);
		if (max > 0) {
			canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
		}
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
				setProgress(progressAt(event.getX(), event.getY()), true);
				return true;
			case MotionEvent.ACTION_MOVE:
				setProgress(progressAt(event.getX(), event.getY()), true);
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

	/** The progress at a point: its angle around the centre, clockwise from the top. */
	int progressAt(float x, float y) {
		double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
		if (angle < 0) {
			angle += 360;
		}
		return (int) Math.round(angle / 360 * max);
	}
}
