/*
 * Parses each device reply collected in the activity's charBuffer, using pendingIndex as its
 * length. It sets the reading color from tempRaw parity and the alarm limits. It then dispatches
 * on the reply text: acknowledgments and setting replies advance the shared commandIndex, limit
 * and version replies update AppUtils, and temperature replies are stored and passed to
 * computeData. The buffer is reset after every message.
 */
package com.pritavia.temperotg.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.pritavia.temperotg.util.AppUtils;

final class SerialMessageHandler extends Handler
{

  final TempteratureActivity activity;

  SerialMessageHandler(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    try
    {
      String s;
      int i;
      double d;
      int k;
      // A zero count means nothing arrived since the last reset, so the view shows a fixed
      // no-device text instead.
      if (activity.pendingIndex != 0)
      {
        s = new String(activity.charBuffer, 0, activity.pendingIndex);
        // On even tempRaw counts the color reflects the last reading against the limits, and odd
        // counts paint it black, so the value flashes. The check uses the reading stored by an
        // earlier temperature reply, not this one.
        if (activity.tempRaw % 2 == 0)
        {
          if (AppUtils.isNumeric(activity.lastNote))
          {
            d = Double.parseDouble(activity.lastNote);
            // With temperaturedw 2 the reading is compared in Fahrenheit, so 25 becomes 77.0.
            if (activity.temperaturedw == 2) d = d * 1.8D + 32D;
            // The limits are exclusive, so a reading equal to highLimit or lowLimit stays green.
            if (d > (double)AppUtils.highLimit)
            {
              activity.usbTempRealView.setTextColor(Color.RED);
            } else
            if (d < (double)AppUtils.lowLimit)
            {
              activity.usbTempRealView.setTextColor(Color.BLUE);
            } else
            {
              activity.usbTempRealView.setTextColor(Color.GREEN);
            }
          } else
          {
            activity.usbTempRealView.setTextColor(Color.YELLOW);
          }
        } else
        {
          activity.usbTempRealView.setTextColor(Color.BLACK);
        }
        i = 1 + activity.tempRaw;
        activity.tempRaw = i;
        // Order matters because a reply matching several patterns is handled only by the first
        // branch that matches. A reply containing both Error and OK advances nothing.
        if (s.contains("Error")) {
          // error replies are ignored
        } else
        if (s.contains("OK"))
        {
          // Each acknowledged reply advances commandIndex, which moves CommandCycleRunnable to the
          // next command.
          AppUtils.commandIndex++;
        } else
        if (s.contains("Calib"))
        {
          // The text between the first colon and the first dot is stored under jz, so "Calib:3.0"
          // gives "3". A reply with no dot throws and is dropped by the catch.
          int j = s.indexOf(":");
          k = s.indexOf(".");
          String calib = s.substring(j + 1, k);
          activity.prefsEditor.putString("jz", calib);
          activity.prefsEditor.commit();
          AppUtils.commandIndex = 1 + AppUtils.commandIndex;
        } else
        if (s.contains("Warning-H") && s.contains("Warning-L"))
        {
          int colon = s.indexOf(":");
          int dot = s.indexOf(".");
          String high = s.substring(colon + 1, dot);
          // The low value sits between the last colon and the last dot.
          // "Warning-H:30.0,Warning-L:10.0" yields high "30" and low "10".
          String low = s.substring(s.lastIndexOf(":") + 1, s.lastIndexOf("."));
          if (activity.temperaturedw == 2)
          {
            // For Fahrenheit display, 30 becomes 86 and 10 becomes 50.
            high = (new StringBuilder(String.valueOf(Math.round(1.8D * (double)Integer.parseInt(high) + 32D)))).toString();
            low = (new StringBuilder(String.valueOf(Math.round(1.8D * (double)Integer.parseInt(low) + 32D)))).toString();
          }
          AppUtils.highLimit = (int)Math.round(Double.parseDouble(high));
          AppUtils.lowLimit = (int)Math.round(Double.parseDouble(low));
          activity.upAlertView.setText(high);
          activity.lowAlertView.setText(low);
          AppUtils.commandIndex = 1 + AppUtils.commandIndex;
        } else
        if (s.contains("TEMPerOTG"))
        {
          // A version reply containing Handle sets the allowed range to 0..1023, and any other
          // sets it to -40..125. The full reply is saved under version.
          if (s.contains("Handle"))
          {
            AppUtils.minimumAllowed = 0.0D;
            AppUtils.maximumAllowed = 1023D;
          } else
          {
            AppUtils.minimumAllowed = -40D;
            AppUtils.maximumAllowed = 125D;
          }
          activity.prefsEditor.putString("version", s);
          activity.prefsEditor.commit();
          AppUtils.commandIndex = 1 + AppUtils.commandIndex;
        } else
        if (s.contains("TEMP:") && s.contains("["))
        {
          // Each temperature reply dismisses the activity's dialog. For "TEMP:23.5 [C]", the text
          // between the colon and the bracket trims to "23.5".
          activity.dialog.dismiss();
          int colon = s.indexOf(":");
          int bracket = s.indexOf("[");
          String reading = s.substring(colon + 1, bracket);
          activity.lastNote = reading.trim();
          AppUtils.temperatureValues.add(activity.lastNote);
          // The list is never empty after the add, so computeData runs for every reading.
          if (AppUtils.temperatureValues.size() > 0)
            activity.computeData();
        }
      } else
      {
        activity.usbTempRealView.setText("无设备");
      }
      // A fresh buffer makes every reply start empty.
      activity.charBuffer = new char[512];
      activity.pendingIndex = 0;
    }
    catch (Exception exception) {
        // A reply that fails to parse is dropped too, so the next one can be read.
        activity.charBuffer = new char[512];
        activity.pendingIndex = 0;
        return;
    }

  }
}
