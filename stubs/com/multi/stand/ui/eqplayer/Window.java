// Stand-in for the floating-window library's window (com.multi.stand), written from
// FloatingPlayer's calls: the frame that holds one floating window's content, moved by a drag that
// no view of the content takes, with a close button when its flags ask for the decoration.
package com.multi.stand.ui.eqplayer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

	public Window(final MultiOutWindow context, final int id) {
		super(context);
		mContext = context;
		this.id = id;
		flags = context.getFlags(id);
		FrameLayout body = new FrameLayout(context);
		addView(body);
		if ((flags & MultiStandFlags.FLAG_BODY_MOVE_ENABLE) != 0) {
			// the body gets only the touches that no view of the content takes (a list's scroll,
			// a seek bar's drag): those move the window
			body.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
						mContext.move(Window.this, mStartX + (int) (event.getRawX() - mDownX), mStartY + (int) (event.getRawY() - mDownY));
					}
					return true;
				}
			});
		}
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
