/*
 * Stand-in for CircularSeekBarView (com.devadvance.circularseekbar), a library not served by Maven
 * Central: the knob drawn inside a circular seek bar, a disc with a pointer that the caller turns
 * through the view's rotation; its scale has a mark per step of setMax's range (ten marks for a
 * range of more than 60 steps).
 */
package com.devadvance.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularSeekBarView extends View {

	int max = 1000;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularSeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(cx, cy, r, paint);
		// the pointer, at the top when the view is not rotated
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(r / 8);
		canvas.drawLine(cx, cy, cx, cy - r * 0.8f, paint);
		// the scale over the 300 degrees the knob turns
		int marks = max > 60 ? 10 : max;
		paint.setStrokeWidth(1);
		for (int i = 0; i <= marks; i++) {
			canvas.save();
			canvas.rotate(i * 300f / Math.max(marks, 1), cx, cy);
			canvas.drawLine(cx, cy - r, cx, cy - r * 0.9f, paint);
			canvas.restore();
		}
	}
}
