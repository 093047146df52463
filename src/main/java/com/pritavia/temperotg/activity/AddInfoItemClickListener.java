/*
 * Handles a tap on a cell of the icon picker grid. It marks the activity as having a picked image,
 * copies the cell's grid_ico image into the activity's icon view as a bitmap, and then closes the
 * popup.
 */
package com.pritavia.temperotg.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

/**
 * @class 图标点击处理类
 */
final class AddInfoItemClickListener implements AdapterView.OnItemClickListener {

	final AddInfoActivity activity;

	AddInfoItemClickListener(final AddInfoActivity ac) {
		this.activity = ac;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View v,
			final int arg2, final long arg3) {
		AddInfoActivity.markImagePicked(activity);
		ImageView iv = (ImageView) v.findViewById(R.id.grid_ico);
		Bitmap temp = AppUtils.captureView(iv);
		activity.iconView.setImageBitmap(temp);
		activity.popup.dismiss();
	}
}
