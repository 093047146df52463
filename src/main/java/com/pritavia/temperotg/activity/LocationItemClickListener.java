/*
 * The chosen address goes into the static currentAddress, so any other code reading it sees the
 * same value the view shows.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the address chosen from the address list and closes the list dialog.
 */
final class LocationItemClickListener implements AdapterView.OnItemClickListener {

    final TempteratureActivity activity;

    LocationItemClickListener(TempteratureActivity tempteratureactivity) {
        activity = tempteratureactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes addressList directly, so that list must match the adapter's row order
        // and hold Strings.
        TempteratureActivity.currentAddress = (String) activity.addressList.get(position);
        activity.addressView.setText(TempteratureActivity.currentAddress);
        activity.dialoglocat.dismiss();
    }
}
