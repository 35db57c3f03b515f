/*
 * Runs the app's single screen: the user adds numbers through an insert dialog, removes them by
 * 1-based position through a remove dialog, or discards them all, and the screen shows statistics
 * computed from those numbers. Each insert or remove passes the shared StatisticalData to
 * StatisticalService to change the value list, then asks the service to recompute the statistics,
 * and only then copies the results into the text views through refreshInformation.
 * cleanInformation hides and blanks those views when no values remain. A banner and an
 * interstitial ad are loaded at creation, the interstitial being shown only when the user confirms
 * exit, and analytics tracking is started and stopped with the activity's visibility.
 */
package com.telnofen.statisticscalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telnofen.statisticscalculator.service.StatisticalService;
import com.telnofen.statisticscalculator.to.StatisticalData;
import com.telnofen.statisticscalculator.util.AppRater;
import com.telnofen.statisticscalculator.util.CalculatorUtil;

/**
 * Main activity.
 * 
 */
public class MainActivity extends Activity {

	// Ad mob
	private InterstitialAd interstitial;
	private AdView adView;
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

	/**
	 * Holds the activity itself; it is the Context for the banner view and for
	 * CalculatorUtil.showMessage inside the nested listeners.
	 */
	private Context context;

	// Services
	private StatisticalService statisticalService = new StatisticalService();
	/**
	 * Holds the entered values and the computed statistics; it is built in onCreate, passed to the
	 * service on each change, and replaced by a fresh instance when the clean button is pressed.
	 */
	private StatisticalData statisticalData;

	// Variables
	private TextView txtArithmeticMean;
	private TextView txtNumberValues;
	private TextView txtOrderedValues;
	private TextView txtDescription;
	private TextView txtIndexValues;
	private TextView txtMode;
	private TextView txtVarianceSample;
	private TextView txtStandardDeviationSample;
	private TextView txtVariancePopulation;
	private TextView txtStandardDeviationPopulation;
	private TextView txtMaximum;
	private TextView txtMinimum;
	private TextView txtMedian;
	private TextView txtRange;
	private TextView txtGeometricMean;
	private TextView labelOrderedValues;

	// Buttons
	private Button cmdInsertValue;
	private Button cmdRemove;
	private Button cmdClean;

	private TableLayout valueTable;

	/**
	 * Sets up the ads, the views and the button actions.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, since those lookups search
		// the content view.
		this.setContentView(R.layout.activity_main);

		// Target to load ad begin.
		this.statisticalData = new StatisticalData();
		this.context = this;

		// Create the interstitial.
		this.interstitial = new InterstitialAd(this);
		this.interstitial.setAdUnitId(AD_UNIT_ID);

		// Target to load ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		// The interstitial is requested once at creation; it is shown later only by
		// displayInterstitial, which first checks that loading has finished.
		this.interstitial.loadAd(adRequest);

		// Listener for the interstitial ad events.
		this.interstitial.setAdListener(new AdListener() {
			// Nothing happens when loading completes; the ad waits until the exit confirmation
			// shows it.
			public void onAdLoaded() {

			}
		});

		// AdMob view.
		this.adView = new AdView(this.context);
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId(BANNER_AD_UNIT_ID);
		// The banner is created in code and added to the viewPropaganda container, so that
		// container must exist in activity_main.
		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.viewPropaganda);
		layout.addView(adView);
		AdRequest adRequestBanner = new AdRequest.Builder()
				.build();
		this.adView.loadAd(adRequestBanner);
		// Target to load ad end.

		this.txtArithmeticMean = (TextView) findViewById(R.id.txtArithmeticMean);
		this.txtNumberValues = (TextView) findViewById(R.id.txtNumberValues);

		this.txtOrderedValues = (TextView) findViewById(R.id.txtOrderedValues);
		this.txtDescription = (TextView) findViewById(R.id.txtDescription);
		this.txtMode = (TextView) findViewById(R.id.txtMode);
		this.txtVarianceSample = (TextView) findViewById(R.id.txtVarianceSample);
		this.txtStandardDeviationSample = (TextView) findViewById(R.id.txtStandardDeviationSample);
		this.txtVariancePopulation = (TextView) findViewById(R.id.txtVariancePopulation);
		this.txtStandardDeviationPopulation = (TextView) findViewById(R.id.txtStandardDeviationPopulation);
		this.txtMedian = (TextView) findViewById(R.id.txtMedian);
		this.labelOrderedValues = (TextView) findViewById(R.id.labelOrderedValues);
		this.txtMinimum = (TextView) findViewById(R.id.txtMinimum);
		this.txtMaximum = (TextView) findViewById(R.id.txtMaximum);
		this.txtRange = (TextView) findViewById(R.id.txtRange);
		this.txtIndexValues = (TextView) findViewById(R.id.txtIndexValues);
		this.txtGeometricMean = (TextView) findViewById(R.id.txtGeometricMean);
		this.valueTable = (TableLayout) findViewById(R.id.valueTable);

		// This call must follow the lookups above because it dereferences each bound view; the
		// screen starts hidden and blank while no values exist.
		this.cleanInformation();

		this.configureActionInsertValue();
		this.configureActionRemoveValue();
		this.configureActionClean();

		// Start the AppRater.
		AppRater.app_launched(this);
	}

	/**
	 * Refresh the statistical data.
	 */
	private void refreshInformation() {
		// This makes visible again the sections that cleanInformation hid. It reads only what is
		// already stored in statisticalData, so updateStatisticalValues must run first or stale
		// figures appear.
		this.valueTable.setVisibility(View.VISIBLE);
		this.txtOrderedValues.setVisibility(View.VISIBLE);
		this.labelOrderedValues.setVisibility(View.VISIBLE);
		this.txtArithmeticMean.setText(CalculatorUtil
				.formatTextNumber(this.statisticalData.getArithmeticMean()));
		// The count is shown as a plain integer, while the numeric results go through
		// CalculatorUtil.formatTextNumber.
		this.txtNumberValues.setText(String.valueOf(this.statisticalData
				.getNumberOfValues()));
		this.txtOrderedValues
				.setText(this.statisticalData.getOrderedValuesText());
		this.txtIndexValues.setText(this.statisticalData.getIndexValues());
		this.txtDescription.setText(this.statisticalData
				.getDescriptionValues());
		this.txtMode.setText(this.statisticalData.getModeDescription());
		this.txtMedian.setText(CalculatorUtil.formatTextNumber(this.statisticalData.getMedian()));
		this.txtVariancePopulation.setText(CalculatorUtil.formatTextNumber(this.statisticalData
				.getVariancePopulation()));
		this.txtVarianceSample.setText(CalculatorUtil.formatTextNumber(this.statisticalData.getVarianceSample()));
		this.txtMinimum.setText(CalculatorUtil.formatTextNumber(this.statisticalData.getMinimum()));
		this.txtMaximum.setText(CalculatorUtil.formatTextNumber(this.statisticalData.getMaximum()));
		this.txtStandardDeviationSample.setText(CalculatorUtil
				.formatTextNumber(this.statisticalData
						.getStandardDeviationSample()));
		this.txtStandardDeviationPopulation.setText(CalculatorUtil
				.formatTextNumber(this.statisticalData
						.getStandardDeviationPopulation()));
		this.txtRange.setText(CalculatorUtil.formatTextNumber(this.statisticalData.getRange()));
		this.txtGeometricMean.setText(CalculatorUtil.formatTextNumber(this.statisticalData
				.getGeometricMean()));
	}

	/**
	 * Clean the statistical data.
	 */
	private void cleanInformation() {
		// Hides the value table and the ordered list and blanks every field that
		// refreshInformation fills; it runs at start, when the last value is removed, and on
		// clean.
		this.labelOrderedValues.setVisibility(View.GONE);
		this.valueTable.setVisibility(View.GONE);
		this.txtOrderedValues.setVisibility(View.GONE);
		this.txtArithmeticMean.setText("");
		this.txtNumberValues.setText("");
		this.txtOrderedValues.setText("");
		this.txtDescription.setText("");
		this.txtIndexValues.setText("");
		this.txtMode.setText("");
		this.txtMedian.setText("");
		this.txtRange.setText("");
		this.txtVarianceSample.setText("");
		this.txtStandardDeviationSample.setText("");
		this.txtVariancePopulation.setText("");
		this.txtStandardDeviationPopulation.setText("");
		this.txtMinimum.setText("");
		this.txtMaximum.setText("");
		this.txtGeometricMean.setText("");
	}

	/**
	 * Configures the insert button, which opens a dialog to enter a new value.
	 */
	private void configureActionInsertValue() {
		this.cmdInsertValue = (Button) this.findViewById(R.id.cmdInsertValue);
		this.cmdInsertValue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each click; dialog and txtValue are final so that the
				// nested listeners can reach them.
				final Dialog dialog = new Dialog(MainActivity.this);
				dialog.setContentView(R.layout.dialog_insert_value);
				dialog.setTitle(MainActivity.this.getResources().getString(
						R.string.lblInsertValue));
				final EditText txtValue = (EditText) dialog
						.findViewById(R.id.txtValue);
				dialog.show();
				Button cmdClose = (Button) dialog.findViewById(R.id.cmdClose);
				Button cmdInsert = (Button) dialog.findViewById(R.id.cmdInsert);

				//  Method add the action return in this class to dialog view.
				cmdClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				//  Method add the action insert in this class to dialog view.
				cmdInsert.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String valueText = txtValue.getText().toString();

						// Blank or whitespace-only input shows lblFillValue and leaves the dialog
						// open.
						if (valueText != null && !valueText.trim().equals("")) {
							double valueDouble;
							try {
								// Text that does not parse as a double, such as "1,5", shows the
								// same message and returns before the data is touched.
								valueDouble = Double
										.parseDouble(valueText);
							} catch (NumberFormatException e) {
								CalculatorUtil.showMessage(MainActivity.this
										.getResources().getString(
												R.string.lblFillValue),
										MainActivity.this.context);
								return;
							}

							// 	Call the statisticsService service method,will go 
							// 	to process the global variables
							// 	statics guarded as the arithmetic mean, geometric mean, etc...
							MainActivity.this.statisticalService.insertValue(
									MainActivity.this.statisticalData,
									valueDouble);
							// This recomputes the statistics from the updated values, so it must
							// follow insertValue and precede refreshInformation.
							MainActivity.this.statisticalService
									.updateStatisticalValues(MainActivity.this.statisticalData);
							MainActivity.this.refreshInformation();
							CalculatorUtil.showMessage(MainActivity.this
									.getResources()
									.getString(
											R.string.lblSuccessfullyEnteredValue),
									MainActivity.this.context);

							// The field is cleared but the dialog stays open, so several values
							// can be entered in a row; only cmdClose dismisses it.
							txtValue.setText("");
						} else {
							CalculatorUtil.showMessage(MainActivity.this
									.getResources().getString(
											R.string.lblFillValue),
									MainActivity.this.context);
						}

					}
				});
			}
		});
	}

	/**
	 * Configures the remove button, which opens a dialog to remove a value by
	 * its index.
	 */
	private void configureActionRemoveValue() {
		this.cmdRemove = (Button) this.findViewById(R.id.cmdRemove);
		this.cmdRemove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(MainActivity.this);
				dialog.setContentView(R.layout.dialog_remove_value);
				dialog.setTitle(MainActivity.this.getResources().getString(
						R.string.lblRemoveValue));
				final EditText txtIndex = (EditText) dialog
						.findViewById(R.id.txtIndex);
				dialog.show();
				Button cmdClose = (Button) dialog.findViewById(R.id.cmdClose);
				Button cmdRemoveValue = (Button) dialog
						.findViewById(R.id.cmdRemoveValue);

				//  Method add the action return in this class to dialog view.
				cmdClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				//  Method add the action remove in this class to dialog view.
				cmdRemoveValue.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String indexText = txtIndex.getText().toString();

						if (indexText != null && !indexText.trim().equals("")) {
							int valueInt;
							try {
								// Integer.parseInt rejects decimals and surrounding spaces, so
								// input such as "2.0" or " 2" falls into the catch below.
								valueInt = Integer.parseInt(indexText);
							} catch (NumberFormatException e) {
								// Treated like an index out of range.
								valueInt = 0;
							}

							// The index the user types is 1-based. With three values, 1 to 3 are
							// accepted and 3 removes list position 2; 0, negative numbers and 4
							// show lblInvalidIndex and keep the dialog open.
							if (valueInt > 0
									&& valueInt <= MainActivity.this.statisticalData
											.getValues().size()) {

								// 	Call the statisticsService service method,will go 
								// 	to process the global variables
								// 	statics guarded as the arithmetic mean, geometric mean, etc...
								MainActivity.this.statisticalService
										.removeValue(
												MainActivity.this.statisticalData,
												valueInt - 1);
								MainActivity.this.statisticalService
										.updateStatisticalValues(MainActivity.this.statisticalData);
								// When the last value is gone, the screen returns to its hidden,
								// blank state instead of showing statistics for an empty list.
								if (MainActivity.this.statisticalData
										.getValues().size() > 0) {
									MainActivity.this.refreshInformation();
								} else {
									MainActivity.this.cleanInformation();
								}
								CalculatorUtil
										.showMessage(
												MainActivity.this
														.getResources()
														.getString(
																R.string.lblSuccessfullyRemovedValue),
												MainActivity.this.context);

								txtIndex.setText("");
								// Unlike insertion, a successful removal closes the dialog.
								dialog.dismiss();
							} else {
								CalculatorUtil
										.showMessage(
												MainActivity.this
														.getResources()
														.getString(
																R.string.lblInvalidIndex),
												MainActivity.this.context);
							}
						} else {
							CalculatorUtil.showMessage(
									MainActivity.this.getResources().getString(
											R.string.lblFillIndex),
									MainActivity.this.context);
						}

					}
				});

			}
		});
	}

	/**
	 * Configures the clean button, which discards all values.
	 */
	private void configureActionClean() {
		this.cmdClean = (Button) this.findViewById(R.id.cmdClean);
		this.cmdClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All values are dropped by replacing the data object rather than by calling the
				// service; nothing needs recomputing because the display is blanked at once.
				MainActivity.this.statisticalData = new StatisticalData();
				MainActivity.this.cleanInformation();
			}
		});
	}

	/**
	 * Analytics tracking is paired with onStop, so a tracked session spans the time the activity
	 * is visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Method start Google analytics.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Method stop Google analytics.
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPause() {
		// The banner stops refreshing while the screen is not in front.
		this.adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner resumes only after the superclass has resumed, mirroring onPause, which
		// pauses it before the superclass call.
		this.adView.resume();
	}

	@Override
	protected void onDestroy() {
		// Releases the banner, which would otherwise keep the activity referenced.
		this.adView.destroy();
		super.onDestroy();
	}

	@Override
	public void finish() {
		// This only delegates; the exit dialog calls it and then checks isFinishing.
		super.finish();

	}

	/**
	 * Shows the interstitial ad if it has been loaded.
	 */
	public void displayInterstitial() {
		// Show the ad if it's ready.
		if (this.interstitial.isLoaded()) {
			// When the ad has not finished loading, nothing is shown and the exit goes ahead
			// without it.
			this.interstitial.show();
		}

	}
	
	/**
	 * Method to exit the application.
	 */
	private void doExit() {
		// Asks for confirmation before leaving; onBackPressed routes here, so leaving by the back
		// button passes through this dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage(getResources().getString(
				R.string.lblDoYouExit));

		alertDialogBuilder.setPositiveButton(
				getResources().getString(R.string.lblYes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Finish the Application.
						MainActivity.this.finish();
						
						// finish() only marks the activity as finishing, so isFinishing() is true
						// here, and the interstitial, when loaded, is shown over the closing
						// screen.
						if(isFinishing()){
							displayInterstitial();
						}
					}
				});

		alertDialogBuilder.setNegativeButton(
				getResources().getString(R.string.lblNo),
				new DialogInterface.OnClickListener() {
					// Choosing No only closes the dialog, and the activity stays open.
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();

	}

	@Override
	public void onBackPressed() {
		// This replaces the default back behaviour, which would finish the activity without
		// asking.
		this.doExit();
	}
}
