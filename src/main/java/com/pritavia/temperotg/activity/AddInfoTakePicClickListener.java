/*
 * Click handler that passes its stored AddInfoActivity to the static AddInfoActivity.takePhoto, so
 * a click starts taking a picture.
 */
package com.pritavia.temperotg.activity;

import android.view.View;

final class AddInfoTakePicClickListener implements View.OnClickListener {
	final AddInfoActivity activity;

	AddInfoTakePicClickListener(AddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		AddInfoActivity.takePhoto(this.activity);

	}
}
