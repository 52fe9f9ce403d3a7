// Stand-in for DragSortListView (com.mobeta.android.dslv), not served by Maven Central: a ListView
// where a row dragged onto another row calls drop(from, to), a row swiped sideways past a third of
// the width calls remove(which), as does a tap on the row's click_remove view (click-remove mode),
// and a drag held near the top or bottom edge scrolls the list at the DragScrollProfile's speed.
// Any other touch that stays on its row is an ordinary tap.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	public interface DragScrollProfile {
		float getSpeed(float w, long t);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private DragScrollProfile scrollProfile;
	private int dragFrom = INVALID_POSITION;
	private float downX, downY;
	private long lastMoveTime;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}

	public void setDragScrollProfile(DragScrollProfile ssp) {
		scrollProfile = ssp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				lastMoveTime = ev.getEventTime();
				// Any touch that starts on a row counts as a drag here, and nothing is drawn while
				// it lasts. The library instead shows the dragged row floating under the finger
				// while the other rows move aside.
				dragFrom = pointToPosition((int) downX, (int) downY);
				super.onTouchEvent(ev);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dragFrom == INVALID_POSITION)
					return super.onTouchEvent(ev);
				dragScroll(ev);
				return true;
			case MotionEvent.ACTION_UP:
				if (dragFrom == INVALID_POSITION)
					return super.onTouchEvent(ev);
				int from = dragFrom;
				dragFrom = INVALID_POSITION;
				float dx = ev.getX() - downX, dy = ev.getY() - downY;
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (removeListener != null && Math.abs(dx) > getWidth() / 3f && Math.abs(dx) > Math.abs(dy)) {
					cancelTouch(ev);
					removeListener.remove(from);
					return true;
				}
				if (dropListener != null && to != INVALID_POSITION && to != from) {
					cancelTouch(ev);
					dropListener.drop(from, to);
					return true;
				}
				if (removeListener != null && to == from && onClickRemove(from, ev)) {
					cancelTouch(ev);
					removeListener.remove(from);
					return true;
				}
				return super.onTouchEvent(ev);
			default:
				dragFrom = INVALID_POSITION;
				return super.onTouchEvent(ev);
		}
	}

	/** True where the touch lies on the click_remove view of the row at the given position. */
	private boolean onClickRemove(int position, MotionEvent ev) {
		View remove = getChildAt(position - getFirstVisiblePosition()).findViewById(getResources().getIdentifier("click_remove", "id", getContext().getPackageName()));
		if (remove == null)
			return false;
		Rect r = new Rect(0, 0, remove.getWidth(), remove.getHeight());
		offsetDescendantRectToMyCoords(remove, r);
		return r.contains((int) ev.getX(), (int) ev.getY());
	}

	private void cancelTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/** Within the top or bottom quarter, w runs from 0 at the zone's inner edge to 1 at the list's edge. */
	private void dragScroll(MotionEvent ev) {
		long dt = ev.getEventTime() - lastMoveTime;
		lastMoveTime = ev.getEventTime();
		if (scrollProfile == null || getHeight() == 0)
			return;
		float zone = getHeight() / 4f, y = ev.getY();
		int direction = 0;
		float w = 0;
		if (y < zone) {
			direction = -1;
			w = (zone - y) / zone;
		} else if (y > getHeight() - zone) {
			direction = 1;
			w = (y - (getHeight() - zone)) / zone;
		}
		if (direction != 0)
			scrollListBy((int) (direction * scrollProfile.getSpeed(Math.min(1f, w), dt) * dt));
	}
}
