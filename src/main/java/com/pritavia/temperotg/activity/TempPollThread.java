package com.pritavia.temperotg.activity;

import android.os.Handler;

/**
 * Polls the USB-serial driver for replies. Each whole reply is copied into the activity's
 * charBuffer, its length into pendingIndex, and the handler is told; no new read is made until the
 * handler has taken the reply and set pendingIndex back to 0.
 */
final class TempPollThread extends Thread {

    final TempteratureActivity activity;
    private final Handler handler;

    TempPollThread(TempteratureActivity tempteratureactivity, Handler handler1) {
        activity = tempteratureactivity;
        handler = handler1;
    }

    @Override
    public final void run() {
        char[] buffer = new char[512];
        while (TempteratureActivity.usbThreadStarted && TempteratureActivity.usbDevice != null) {
            com.b.a.a_2 driver = TempteratureActivity.usbDevice;
            if (driver != null && activity.pendingIndex == 0) {
                int count = driver.a(buffer, activity.charBuffer.length);
                if (count > 0) {
                    System.arraycopy(buffer, 0, activity.charBuffer, 0, count);
                    activity.pendingIndex = count;
                    handler.sendEmptyMessage(0);
                }
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
