/*
 * Pages through a caller-supplied list of views, each view being its own key; the list is kept,
 * not copied, so later changes to it change the pages.
 */
package com.pritavia.temperotg.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Class Description : pager adapter over a fixed list of views
 */

public final class ViewListPagerAdapter extends PagerAdapter {

	private List views ;
	
	public ViewListPagerAdapter(List views) {
		this.views = views ;
	}
	
	@Override
	public final int getCount() {
		return views.size() ;
	}

	/**
	 * Uses the View-container overloads and casts to ViewPager, so the container must be a
	 * ViewPager; each page is inserted at child index 0.
	 */
	@Override
	public final Object instantiateItem(View container, final int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


	// removes the page at the given position
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}
	
}
