/*
 * Drives MainActivity in Robolectric as a user would, by clicking its buttons, typing into the
 * insert and remove dialogs and reading the figures back from the screen's TextViews. setUp builds
 * a new activity for each test, and the helpers share one path: openDialog clicks a screen button
 * and takes the latest dialog, enter types into a dialog field and presses its button, and insert
 * does both for a list of values. Messages are checked through ShadowToast, and the banner and
 * exit behaviour through ShadowLog.
 */
package com.telnofen.statisticscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the main screen does, run through MainActivity as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		// setupActivity runs create, start and resume, so each test starts from an empty list of
		// values.
		this.activity = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void launchOpensTheScreenWithTheResultsHiddenAndTheBanner() {
		assertEquals(View.GONE, this.activity.findViewById(R.id.valueTable).getVisibility());
		assertEquals(View.GONE, this.activity.findViewById(R.id.labelOrderedValues).getVisibility());
		assertEquals(View.GONE, this.activity.findViewById(R.id.txtOrderedValues).getVisibility());
		LinearLayout banner = (LinearLayout) this.activity.findViewById(R.id.viewPropaganda);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void bannerPausesWithTheScreenAndIsDestroyedWithIt() {
		// A second activity is built so its lifecycle can be driven step by step; setup leaves it
		// resumed.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Clearing drops the logs written during setup, including the banner request, so only the
		// calls below are counted.
		ShadowLog.clear();
		// stop adds no banner log, so these five calls give four messages in this order.
		controller.pause().resume().pause().stop().destroy();
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
			messages.add(item.msg);
		}
		assertEquals(Arrays.asList("Banner paused", "Banner resumed", "Banner paused", "Banner destroyed"), messages);
	}

	@Test
	public void insertShowsTheFiguresAndKeepsTheDialogOpen() {
		Dialog dialog = this.openDialog(R.id.cmdInsertValue);
		this.enter(dialog, R.id.txtValue, R.id.cmdInsert, "2");
		// Spaces around a number are accepted, since the count still reaches 3.
		this.enter(dialog, R.id.txtValue, R.id.cmdInsert, " 8 ");
		this.enter(dialog, R.id.txtValue, R.id.cmdInsert, "8");

		assertEquals(this.string(R.string.lblSuccessfullyEnteredValue), ShadowToast.getTextOfLatestToast());
		// After a valid entry the field is emptied and the dialog stays open for the next value.
		assertEquals("", this.text(dialog, R.id.txtValue));
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, this.activity.findViewById(R.id.valueTable).getVisibility());
		assertEquals("3", this.text(R.id.txtNumberValues));
		assertEquals("2  8  8  ", this.text(R.id.txtOrderedValues));
		assertEquals("1: 2   2: 8   3: 8   ", this.text(R.id.txtIndexValues));
		// For 2, 8, 8 the mean is 18 / 3 = 6, and the geometric mean is the cube root of 128,
		// about 5.0397.
		assertEquals("6", this.text(R.id.txtArithmeticMean));
		assertEquals("5.0397", this.text(R.id.txtGeometricMean));
		assertEquals("8", this.text(R.id.txtMedian));
		assertEquals("8   ", this.text(R.id.txtMode));
		// Squared deviations from 6 are 16, 4 and 4, total 24: sample variance 24 / 2 = 12 (root
		// 3.4641), population 24 / 3 = 8 (root 2.8284).
		assertEquals("12", this.text(R.id.txtVarianceSample));
		assertEquals("3.4641", this.text(R.id.txtStandardDeviationSample));
		assertEquals("8", this.text(R.id.txtVariancePopulation));
		assertEquals("2.8284", this.text(R.id.txtStandardDeviationPopulation));
		assertEquals("2", this.text(R.id.txtMinimum));
		assertEquals("8", this.text(R.id.txtMaximum));
		assertEquals("6", this.text(R.id.txtRange));

		// An empty entry and a non-number both give the fill-value message and leave the count at
		// 3.
		for (String wrong : new String[] { "", "abc" }) {
			this.enter(dialog, R.id.txtValue, R.id.cmdInsert, wrong);
			assertEquals(this.string(R.string.lblFillValue), ShadowToast.getTextOfLatestToast());
			assertEquals("3", this.text(R.id.txtNumberValues));
		}
	}

	@Test
	public void removeTakesAValueByItsPositionAndRejectsOthers() {
		this.insert("1", "5", "9");
		Dialog dialog = this.openDialog(R.id.cmdRemove);
		this.enter(dialog, R.id.txtIndex, R.id.cmdRemoveValue, "");
		assertEquals(this.string(R.string.lblFillIndex), ShadowToast.getTextOfLatestToast());
		// Positions count from 1 to the number of values, so with three values 0 and 4 are
		// refused, as is a non-number, and the dialog stays open for another try.
		for (String wrong : new String[] { "0", "4", "x" }) {
			this.enter(dialog, R.id.txtIndex, R.id.cmdRemoveValue, wrong);
			assertEquals(this.string(R.string.lblInvalidIndex), ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
		assertEquals("3", this.text(R.id.txtNumberValues));

		this.enter(dialog, R.id.txtIndex, R.id.cmdRemoveValue, "1");
		assertEquals(this.string(R.string.lblSuccessfullyRemovedValue), ShadowToast.getTextOfLatestToast());
		// Unlike insert, a successful removal closes the dialog.
		assertFalse(dialog.isShowing());
		// Position 1 held 1, the first value entered; 5 and 9 are left, mean 7.
		assertEquals("5   9   ", this.text(R.id.txtDescription));
		assertEquals("7", this.text(R.id.txtArithmeticMean));

		// Each removal closes its dialog, so a new one is opened for each of the last two values.
		for (int i = 0; i < 2; i++) {
			this.enter(this.openDialog(R.id.cmdRemove), R.id.txtIndex, R.id.cmdRemoveValue, "1");
		}
		assertEquals(View.GONE, this.activity.findViewById(R.id.valueTable).getVisibility());
		// With no values left the table is hidden and the count shows empty text, not 0.
		assertEquals("", this.text(R.id.txtNumberValues));
	}

	@Test
	public void cleanDiscardsEveryValue() {
		this.insert("3", "4");
		this.activity.findViewById(R.id.cmdClean).performClick();
		assertEquals(View.GONE, this.activity.findViewById(R.id.valueTable).getVisibility());
		assertEquals("", this.text(R.id.txtOrderedValues));

		// Only the new value counts, so the cleaned values are gone from the data and not just
		// hidden.
		this.insert("10");
		assertEquals("1", this.text(R.id.txtNumberValues));
		assertEquals("10", this.text(R.id.txtArithmeticMean));
	}

	@Test
	public void backAsksBeforeExiting() {
		this.activity.onBackPressed();
		this.click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(this.activity.isFinishing());

		this.activity.onBackPressed();
		this.click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(this.activity.isFinishing());
		// Confirming exit finishes the activity and shows the interstitial, whose show call logs
		// at INFO under its tag.
		assertEquals(Log.INFO, ShadowLog.getLogsForTag("InterstitialAd").get(0).type);
	}

	private void click(int button) {
		// The message is checked so that a dialog other than the exit prompt is never clicked by
		// mistake.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(this.string(R.string.lblDoYouExit), shadowOf(alert).getMessage());
		alert.getButton(button).performClick();
		// Running the main looper's pending work lets the click's effects, such as finishing,
		// happen before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void insert(String... values) {
		Dialog dialog = this.openDialog(R.id.cmdInsertValue);
		for (String value : values) {
			this.enter(dialog, R.id.txtValue, R.id.cmdInsert, value);
		}
		// The insert dialog stays open after each value, so it is dismissed to leave the screen
		// for the next step.
		dialog.dismiss();
	}

	private Dialog openDialog(int button) {
		this.activity.findViewById(button).performClick();
		// Relies on the click showing its dialog at once; otherwise an older dialog is returned.
		return ShadowDialog.getLatestDialog();
	}

	private void enter(Dialog dialog, int field, int button, String text) {
		((TextView) dialog.findViewById(field)).setText(text);
		dialog.findViewById(button).performClick();
	}

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) this.activity.findViewById(id)).getText().toString();
	}

	private String string(int id) {
		return this.activity.getString(id);
	}

}
