/*
 * Stand-in for the billing service's API (cn.cmgame.billing), which no package registry serves.
 * It lets the game's code run without the service: nothing is ever paid or activated here, every
 * purchase is answered as not paid, and the exit dialog is a plain confirm dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GameInterface {

	/** Result code the stand-in reports for every purchase; the callers treat only 1 as paid. */
	public static final int BILLING_NOT_PAID = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private GameInterface() {
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** No product is ever activated without the service. */
	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	/** Answers every purchase as not paid, through the callback, on the UI thread. */
	public static void doBilling(Context context, boolean useSms, boolean repeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(BILLING_NOT_PAID, billingIndex, null);
			}
		});
	}

	/** Shows a plain confirm dialog whose buttons call the callback; callable from any thread. */
	public static void exit(final Context context, final GameExitCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setMessage("Exit?")
						.setPositiveButton("OK", (dialog, which) -> callback.onConfirmExit())
						.setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
						.setCancelable(false).show();
			}
		});
	}
}
