/*
 * Handles messages on the activity's main-thread looper and shows a short toast for message codes
 * 0 and 1. Both codes show the same text, and any other code only reaches the base handler.
 */
package com.bf.nsddz;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
    final GameMainActivity activity;

    ToastHandler(GameMainActivity main) {
        activity = main;
    }
    

    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                Toast.makeText(GameMainActivity.instance, "\u91d1\u94b1\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(GameMainActivity.instance, "\u91d1\u94b1\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
                break;
        }
        super.handleMessage(msg);
    }
}
