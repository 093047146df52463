/*
 * Adapts a list of labels into rows that pair one fixed drawable with the label text, reusing
 * inflated rows through GalleryViewHolder.
 */
package com.pritavia.temperotg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavia.temperotg.R;

import java.util.List;

public final class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context ;
	/**
	 * getView casts each element to CharSequence; any other type throws ClassCastException.
	 */
	private List items ;
	
	public GalleryAdapter(Context context, List items) {
		this.context = context ;
		this.items = items ;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the element.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null ;
		// Inflates and caches a holder only for new rows; recycled rows reuse the holder kept in
		// their tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery, null);

			holder = new GalleryViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.myGallery);
			holder.label = (TextView) convertView.findViewById(R.id.myText);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(R.drawable.text) ;
		holder.label.setText((CharSequence) items.get(position)) ;
		return convertView;
	}
	
}
