/*
 * When run, shows a short toast of the stored message with the RssService as its Context. message
 * is not final, so it can be changed before run is called.
 */
package com.mivorio.dev25188.app24854;

import android.widget.Toast;

final class ToastRunnable
    implements Runnable
{

    final RssService service;
    String message;

    public ToastRunnable(RssService service, String message)
    {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run()
    {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }
}
