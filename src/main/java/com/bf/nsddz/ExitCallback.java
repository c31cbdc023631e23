/*
 * Receives the result of the billing library's exit dialog: confirming finishes the activity it
 * was given, and cancelling does nothing, so the game keeps running.
 */
package com.bf.nsddz;

import cn.cmgame.billing.api.GameInterface;

final class ExitCallback implements GameInterface.GameExitCallback {
    final GameMainActivity activity;

    ExitCallback(GameMainActivity main) {
        activity = main;
    }

    @Override
    public final void onCancelExit()
    {
    }

    @Override
    public final void onConfirmExit()
    {
        activity.finish();
    }
}
