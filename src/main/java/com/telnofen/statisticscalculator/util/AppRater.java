package com.telnofen.statisticscalculator.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.telnofen.statisticscalculator.R;

/**
 * Asks the user to rate the app in the store, from a set number of launches on, until the user
 * rates it or declines.
 */
public class AppRater {

	/**
	 * The launch at which the prompt first comes.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	private static final String PREFERENCES_NAME = "apprater";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";

	/**
	 * Counts this launch and shows the rate prompt once the set number of launches is reached,
	 * unless the user has rated the app or declined.
	 */
	public static void app_launched(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		if (preferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			return;
		}

		int launchCount = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
		preferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(context, preferences);
		}
	}

	/**
	 * Shows the prompt: rate now opens the app's store page, later only closes it, and no thanks
	 * closes it for good.
	 */
	private static void showRateDialog(final Context context, final SharedPreferences preferences) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		alertDialogBuilder.setTitle(context.getResources().getString(R.string.lblRateTitle));
		alertDialogBuilder.setMessage(context.getResources().getString(R.string.lblRateMessage));

		alertDialogBuilder.setPositiveButton(
				context.getResources().getString(R.string.lblRateNow),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + context.getPackageName())));
						preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
					}
				});

		// Closing the dialog is all that later does; the prompt comes again on the next launch.
		alertDialogBuilder.setNeutralButton(
				context.getResources().getString(R.string.lblRateLater), null);

		alertDialogBuilder.setNegativeButton(
				context.getResources().getString(R.string.lblRateNever),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
					}
				});

		alertDialogBuilder.create().show();
	}

}
