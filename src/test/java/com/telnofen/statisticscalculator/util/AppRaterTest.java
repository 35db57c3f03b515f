/*
 * Starts MainActivity again and again to check the rate prompt, whose launch count and the user's
 * choice carry over between launches within a test. launch reports the dialog a launch showed, and
 * click presses a button and waits for the dialog to close.
 */
package com.telnofen.statisticscalculator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.telnofen.statisticscalculator.MainActivity;
import com.telnofen.statisticscalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate prompt, as MainActivity starts it on each launch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/**
	 * Holds the latest activity, so the started intent is read from the one that showed the
	 * prompt.
	 */
	private MainActivity activity;

	@Test
	public void promptComesAtTheThirdLaunchUntilTheUserRates() {
		assertNull(this.launch());
		assertNull(this.launch());
		AlertDialog prompt = this.launch();
		assertEquals(this.activity.getString(R.string.lblRateMessage), shadowOf(prompt).getMessage());
		this.click(prompt, AlertDialog.BUTTON_NEUTRAL);

		// Later left the count running, so the fourth launch prompts again; rate now opens the
		// store page for the app's package.
		this.click(this.launch(), AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(this.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.telnofen.statisticscalculator", intent.getDataString());
		// After rating, no further launch prompts.
		assertNull(this.launch());
	}

	@Test
	public void noThanksEndsThePrompt() {
		this.launch();
		this.launch();
		this.click(this.launch(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(this.launch());
	}

	/**
	 * Starts the app again and returns the dialog that the launch showed, if any.
	 */
	private AlertDialog launch() {
		// Comparing counts, not only taking the latest dialog, keeps an older dialog from counting
		// as shown by this launch.
		int shown = ShadowDialog.getShownDialogs().size();
		this.activity = Robolectric.setupActivity(MainActivity.class);
		return ShadowDialog.getShownDialogs().size() > shown ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
	}

	private void click(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
	}

}
