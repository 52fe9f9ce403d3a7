// Stand-in for PagerSlidingTabStrip (com.astuetz), whose Maven Central release lacks
// ViewTabProvider: a row of tabs, one per page of a ViewPager, each the view its adapter's
// getPageView gives; a tab tap switches the pager to that page, and the current page's tab is
// shown selected.
package com.astuetz;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike PagerSlidingTabStrip, this stub neither scrolls its tabs nor draws an indicator line.
 */
public class PagerSlidingTabStrip extends LinearLayout {

	public interface ViewTabProvider {
		View getPageView(int position);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(final ViewPager pager) {
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab;
			if (adapter instanceof ViewTabProvider) {
				tab = ((ViewTabProvider) adapter).getPageView(i);
			} else {
				tab = new TextView(getContext());
				((TextView) tab).setText(adapter.getPageTitle(i));
			}
			final int position = i;
			tab.setClickable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setSelected(i == position);
	}
}
