package com.pritavia.temperotg.activity;

/**
 * One-second ticker: counts the running seconds and asks the UI handler to show them.
 */
final class PhoneRunnable implements Runnable {

    final TempteratureActivity activity;

    PhoneRunnable(TempteratureActivity tempteratureactivity) {
        activity = tempteratureactivity;
    }

    @Override
    public final void run() {
        activity.tempCounterB++;
        activity.uiHandler.sendEmptyMessage(1);
        activity.ph.postDelayed(this, 1000L);
    }
}
