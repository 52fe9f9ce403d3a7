// Stand-in for the QuickScroll library's grid variant (com.andraskindler.quickscroll), which Maven
// Central serves only as an empty jar: the same quick-scroll bar, bound to a GridView.
package com.andraskindler.quickscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class QuickScroll_grid extends QuickScroll {

	public QuickScroll_grid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int type, GridView grid, Scrollable scrollable, int style) {
		attach(type, grid, scrollable, style);
	}
}
