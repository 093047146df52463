/*
 * Click handler that passes the AddInfoActivity it was built with to AddInfoActivity's static
 * openGallery, so one click starts picking a picture from the gallery.
 */
package com.pritavia.temperotg.activity;

import android.view.View;

final class AddInfoLocalPicClickListener implements View.OnClickListener {
	
	
	final AddInfoActivity 	addInfoActivity;


	/**
	 * 构造器，初始化activity
	 */
	AddInfoLocalPicClickListener(AddInfoActivity addInfoActivity) {
		super();
		this.addInfoActivity = addInfoActivity;
	}

	@Override
	public final void onClick(View v) {
		AddInfoActivity.openGallery(addInfoActivity);
	}


}
