/*
 * Keeps the activity's shown address current from location callbacks. A new fix, or a provider
 * turning off (passed as a null location), goes through resolveAddress. Only a non-empty result
 * replaces the static currentAddress and the address view.
 */
package com.pritavia.temperotg.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener
  implements LocationListener
{

  String address;
  final TempteratureActivity activity;

  LocationUpdateListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onLocationChanged(Location location)
  {
    address = activity.resolveAddress(location);
    // A null or empty result leaves the last known address in place instead of blanking it.
    if (address != null && address.length() != 0)
    {
      TempteratureActivity.currentAddress = address;
      activity.addressView.setText(TempteratureActivity.currentAddress);
    }
  }

  @Override
  public final void onProviderDisabled(String s)
  {
    address = activity.resolveAddress(null);
    if (address != null && address.length() != 0)
    {
      TempteratureActivity.currentAddress = address;
      activity.addressView.setText(TempteratureActivity.currentAddress);
    }
  }

  /**
   * Enabling a provider or a status change needs no action here.
   */
  @Override
  public final void onProviderEnabled(String s)
  {
  }

  @Override
  public final void onStatusChanged(String s, int i, Bundle bundle)
  {
  }
}
