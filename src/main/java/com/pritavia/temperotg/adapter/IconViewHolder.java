/*
 * Holds the image view of one icon grid cell for reuse by IconGridAdapter.
 */
package com.pritavia.temperotg.adapter;

import android.widget.ImageView;

/**
 * Class Description : GridView Adapter ViewHolder
 */

final class IconViewHolder {

	final IconGridAdapter owner ;
	
	ImageView icon ;
	
	IconViewHolder(IconGridAdapter owner) {
		this.owner = owner ;
	}
	
}
