// Stand-in for the floating-window library's window (com.multi.stand), written from
// FloatingPlayer's calls: the frame that holds one floating window's content, moved by dragging,
// with a close button when its flags ask for the decoration.
package com.multi.stand.ui.eqplayer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.multi.stand.cons.MultiStandFlags;
import com.multi.stand.eqplayer.MultiOutWindow;

public class Window extends FrameLayout {

	public final int id;
	public final int flags;
	final MultiOutWindow mContext;
	float mDownX, mDownY;
	int mStartX, mStartY;
	boolean mMoving;

	public Window(final MultiOutWindow context, final int id) {
		super(context);
		mContext = context;
		this.id = id;
		flags = context.getFlags(id);
		FrameLayout body = new FrameLayout(context);
		addView(body);
		if ((flags & MultiStandFlags.FLAG_DECORATION_SYSTEM) != 0) {
			// a close button over the top right corner of the content
			TextView close = new TextView(context);
			close.setText("Close");
			close.setTextColor(Color.WHITE);
			close.setBackgroundColor(Color.DKGRAY);
			close.setPadding(8, 4, 8, 4);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					context.close(id);
				}
			});
			addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.RIGHT));
		}
		context.createAndAttachView(id, body);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_OUTSIDE:
			mContext.unfocus(this);
			return false;
		case MotionEvent.ACTION_DOWN:
			mContext.focus(this);
			if ((flags & MultiStandFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP) != 0) {
				mContext.bringToFront(this);
			}
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			MultiOutWindow.StandOutLayoutParams params = (MultiOutWindow.StandOutLayoutParams) getLayoutParams();
			mStartX = params.x;
			mStartY = params.y;
			mMoving = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if ((flags & MultiStandFlags.FLAG_BODY_MOVE_ENABLE) == 0) {
				break;
			}
			float dx = event.getRawX() - mDownX;
			float dy = event.getRawY() - mDownY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (!mMoving && Math.abs(dx) + Math.abs(dy) > slop) {
				// the drag is the window's: the view under the finger lets go
				mMoving = true;
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (mMoving) {
				mContext.move(this, mStartX + (int) dx, mStartY + (int) dy);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mMoving) {
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mContext.onKeyEvent(id, this, event)) {
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			mContext.unfocus(this);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
