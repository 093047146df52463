/*
 * Click handler that closes a TempteratureActivity PopupWindow; the popup is kept from
 * construction because the View given to onClick is the clicked control, not the popup.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup passed in at construction.
 */
final class DetailPopupCloseListener
  implements android.view.View.OnClickListener
{

  private final PopupWindow popup;
  final TempteratureActivity activity;

  DetailPopupCloseListener(TempteratureActivity tempteratureactivity, PopupWindow popupwindow)
  {
    activity = tempteratureactivity;
    popup = popupwindow;
  }

  @Override
  public final void onClick(View view)
  {
    popup.dismiss();
  }
}
