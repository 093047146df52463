/*
 * Holds the icon and label views of one gallery row, so GalleryAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.pritavia.temperotg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Class Description : GalleryAdapter ViewHolder
 */

final class GalleryViewHolder {

	final GalleryAdapter owner ;
	
	ImageView icon ;
	
	TextView label ;
	
	GalleryViewHolder(GalleryAdapter owner) {
		this.owner = owner ;
	}
	
}
