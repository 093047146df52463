/*
 * Shows the crash message toast from a fresh thread with its own Looper, using the context that
 * CrashHandler.init stored. Looper.prepare is required before a Toast can be shown from a non-UI
 * thread. Looper.loop then blocks so the toast can be displayed, and that loop ends only when
 * CrashHandler kills the process.
 */
package com.pritavia.temperotg.util;

import android.os.Looper;
import android.widget.Toast;

import com.pritavia.temperotg.R;

final class CrashToastThread extends Thread
{

    CrashToastThread(CrashHandler crhandler)
    {
        crashHandler = crhandler;
    }

    @Override
    public final void run()
    {
        Looper.prepare();
        Toast.makeText(crashHandler.context, crashHandler.context.getResources().getString(R.string.crash_exit), Toast.LENGTH_LONG).show();
        Looper.loop();
    }

    final CrashHandler crashHandler;
}
