/*
 * Makes the tapped grid cell's icon the chosen image. It flags the pick on AddInfoActivity, copies
 * the cell's grid_ico view into the activity's icon view as a bitmap, and then closes the popup.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

final class GridItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

  final AddInfoActivity activity;

  GridItemClickListener(AddInfoActivity addinfoactivity)
  {
    activity = addinfoactivity;
  }

  @Override
  public final void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    AddInfoActivity.markImagePicked(activity);
    ImageView imageview = (ImageView)view.findViewById(R.id.grid_ico);
    activity.iconView.setImageBitmap(AppUtils.captureView(imageview));
    activity.popup.dismiss();
  }
}
