// Stand-in for the floating-window library's service (com.multi.stand), written from
// FloatingPlayer's calls: shows its windows over other apps through the WindowManager, passes
// them focus and key events, posts its persistent notification and closes on the close-all intent.
package com.multi.stand.eqplayer;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.multi.stand.ui.eqplayer.Window;

import java.util.ArrayList;

public abstract class MultiOutWindow extends Service {

	public static final String ACTION_SHOW = "com.multi.stand.action.SHOW";
	public static final String ACTION_CLOSE_ALL = "com.multi.stand.action.CLOSE_ALL";
	public static final String EXTRA_ID = "com.multi.stand.id";

	WindowManager mWindowManager;
	// the shown windows, the front one last
	ArrayList<Window> mWindows = new ArrayList<Window>();
	Window mFocusedWindow;

	public abstract String getAppName();

	public abstract int getAppIcon();

	public abstract String getTitle(int id);

	/** Puts the content of window id into frame. */
	public abstract void createAndAttachView(int id, FrameLayout frame);

	public abstract StandOutLayoutParams getParams(int id, Window window);

	/** The MultiStandFlags of window id. */
	public abstract int getFlags(int id);

	public abstract String getPersistentNotificationTitle(int id);

	public abstract String getPersistentNotificationMessage(int id);

	public abstract Intent getPersistentNotificationIntent(int id);

	/** Posted while at least one window is shown. */
	public abstract Notification getPersistentNotification(int id);

	/** Returns true to cancel the focus change. */
	public abstract boolean onFocusChange(int id, Window window, boolean focus);

	/** Returns true when the key event was handled. */
	public abstract boolean onKeyEvent(int id, Window window, KeyEvent event);

	public abstract Runnable getAddRunnable(int id);

	/** Asks the service cls to show its window id. */
	public static void show(Context context, Class<? extends MultiOutWindow> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
	}

	/** The intent that closes every window of the service cls. */
	public static Intent getCloseAllIntent(Context context, Class<? extends MultiOutWindow> cls) {
		return new Intent(context, cls).setAction(ACTION_CLOSE_ALL);
	}

	LayoutInflater mInflater;

	@Override
	public Object getSystemService(String name) {
		// The windows' views are inflated with this service as their context, so that their
		// android:onClick reaches the service's methods.
		if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
			if (mInflater == null) {
				mInflater = ((LayoutInflater) super.getSystemService(name)).cloneInContext(this);
			}
			return mInflater;
		}
		return super.getSystemService(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (ACTION_SHOW.equals(intent.getAction())) {
				show(intent.getIntExtra(EXTRA_ID, 0));
			} else if (ACTION_CLOSE_ALL.equals(intent.getAction())) {
				closeAll();
			}
		}
		return START_NOT_STICKY;
	}

	/** An id no shown window has. */
	public int getUniqueId() {
		int id = 0;
		while (getWindow(id) != null) {
			id++;
		}
		return id;
	}

	Window getWindow(int id) {
		for (Window window : mWindows) {
			if (window.id == id) {
				return window;
			}
		}
		return null;
	}

	void show(int id) {
		if (getWindow(id) != null) {
			return;
		}
		Window window = new Window(this, id);
		mWindowManager.addView(window, getParams(id, window));
		mWindows.add(window);
		if (mWindows.size() == 1) {
			startForeground(getClass().hashCode(), getPersistentNotification(id));
		}
		focus(window);
	}

	public void close(int id) {
		Window window = getWindow(id);
		if (window == null) {
			return;
		}
		if (mFocusedWindow == window) {
			unfocus(window);
		}
		mWindowManager.removeView(window);
		mWindows.remove(window);
		// With its last window closed the service only takes its notification down: it keeps
		// running, as the app carries on after resizetobig.
		if (mWindows.isEmpty()) {
			stopForeground(true);
		}
	}

	public void closeAll() {
		for (Window window : new ArrayList<Window>(mWindows)) {
			close(window.id);
		}
	}

	public void focus(Window window) {
		if (mFocusedWindow == window) {
			return;
		}
		if (mFocusedWindow != null) {
			unfocus(mFocusedWindow);
		}
		if (onFocusChange(window.id, window, true)) {
			return;
		}
		mFocusedWindow = window;
		StandOutLayoutParams params = (StandOutLayoutParams) window.getLayoutParams();
		params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mWindowManager.updateViewLayout(window, params);
	}

	public void unfocus(Window window) {
		if (mFocusedWindow != window || onFocusChange(window.id, window, false)) {
			return;
		}
		mFocusedWindow = null;
		StandOutLayoutParams params = (StandOutLayoutParams) window.getLayoutParams();
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mWindowManager.updateViewLayout(window, params);
	}

	/** Puts window above the others. */
	public void bringToFront(Window window) {
		if (mWindows.indexOf(window) == mWindows.size() - 1) {
			return;
		}
		mWindows.remove(window);
		mWindows.add(window);
		mWindowManager.removeView(window);
		mWindowManager.addView(window, window.getLayoutParams());
	}

	/** Moves window to x, y, inside the screen when its flags ask for it. */
	public void move(Window window, int x, int y) {
		StandOutLayoutParams params = (StandOutLayoutParams) window.getLayoutParams();
		if ((window.flags & com.multi.stand.cons.MultiStandFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE) != 0) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			x = Math.max(0, Math.min(x, metrics.widthPixels - params.width));
			y = Math.max(0, Math.min(y, metrics.heightPixels - params.height));
		}
		params.x = x;
		params.y = y;
		mWindowManager.updateViewLayout(window, params);
	}

	/**
	 * Size and place of a window; Integer.MIN_VALUE for x or y centres it on the screen.
	 */
	public class StandOutLayoutParams extends WindowManager.LayoutParams {

		public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos, int minWidth,
				int minHeight) {
			super(Math.max(w, minWidth), Math.max(h, minHeight),
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
					FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.TRANSLUCENT);
			gravity = Gravity.TOP | Gravity.LEFT;
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			x = xpos == Integer.MIN_VALUE ? (metrics.widthPixels - width) / 2 : xpos;
			y = ypos == Integer.MIN_VALUE ? (metrics.heightPixels - height) / 2 : ypos;
		}
	}
}
