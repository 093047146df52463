/*
 * Supplies a ViewPager with seven pages inflated once from the pager layouts, each page view
 * serving as its own key.
 */
package com.pritavia.temperotg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavia.temperotg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Description : pager adapter over the inflated pager layouts
 */

public final class PagerPageAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private Context context ;
	private List pages ;
	
	public PagerPageAdapter(Context context) {
		this.pages = new ArrayList() ;
		this.context = context ;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// All seven layouts are inflated up front, so swiping back to a page shows the same view
		// instance with its state.
		View p1 = inflater.inflate(R.layout.pager1, null);
		View p2 = inflater.inflate(R.layout.pager2, null);
		View p3 = inflater.inflate(R.layout.pager3, null);
		View p4 = inflater.inflate(R.layout.pager4, null);
		View p5 = inflater.inflate(R.layout.pager5, null);
		View p6 = inflater.inflate(R.layout.pager6, null);
		View p7 = inflater.inflate(R.layout.pager7, null);
		// List order sets page order: positions 0 to 6 show pager1, pager5, pager2, pager3,
		// pager6, pager7, pager4, so position 1 is pager5 and position 6 is pager4.
		pages.add(p1) ;
		pages.add(p5) ;
		pages.add(p2) ;
		pages.add(p3) ;
		pages.add(p6) ;
		pages.add(p7) ;
		pages.add(p4) ;
	}
	
	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		// Returns the view itself, which isViewFromObject then matches by identity.
		container.addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


	// removes the page at the given position
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}

}
