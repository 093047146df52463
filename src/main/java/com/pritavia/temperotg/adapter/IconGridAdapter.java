/*
 * Shows a list of drawable resource ids as images in a grid, one cell per id, reusing cells
 * through IconViewHolder; AddInfoActivity fills it with its three icon lists.
 */
package com.pritavia.temperotg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pritavia.temperotg.R;

import java.util.List;

/**
 * Class Description : Choose Icon Adapter
 */

public final class IconGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context ;
	/**
	 * Elements must be Integer drawable ids, since getView casts each one.
	 */
	private List items ;
	
	public IconGridAdapter(Context context, List items) {
		this.context = context ;
		this.items = items ;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final int getCount() { return items.size(); }

	@Override
	public final Object getItem(int position) { return position; }

	@Override
	public final long getItemId(int position) { return position; }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder holder = null ;
		// Only a new cell is inflated and given a holder; a recycled cell gets its holder back
		// from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview, null);

			holder = new IconViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.grid_ico);
			convertView.setTag(holder);
		} else {
			holder = (IconViewHolder) convertView.getTag();
		}
		// Keeps the drawable's aspect ratio when the cell resizes the image.
		holder.icon.setAdjustViewBounds(true);
		holder.icon.setImageResource((Integer) items.get(position)) ;
		return convertView;
	}

}
