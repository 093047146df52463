/*
 * Holds the icon and name views of one info list row, so InfoListAdapter can rebind it without
 * another lookup.
 */
package com.pritavia.temperotg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Class Description : InfoListAdapter's ViewHolder
 */

final class InfoViewHolder {

	final InfoListAdapter owner ;
	
	ImageView icon ;
	
	TextView name ;
	
	InfoViewHolder(InfoListAdapter owner) {
		this.owner = owner ;
	}
	
}
