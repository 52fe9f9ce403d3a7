// Stand-in for the QuickScroll library's Scrollable (com.andraskindler.quickscroll), which Maven
// Central serves only as an empty jar: an adapter that names the indicator and list position for a
// point of the quick-scroll bar.
package com.andraskindler.quickscroll;

public interface Scrollable {

	String getIndicatorForPosition(int childposition, int groupposition);

	int getScrollPosition(int childposition, int groupposition);
}
