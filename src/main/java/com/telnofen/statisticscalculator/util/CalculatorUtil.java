package com.telnofen.statisticscalculator.util;

import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting and messages shared by the screen and the statistical service.
 */
public class CalculatorUtil {

	/**
	 * Number of decimal places kept in the figures.
	 */
	private static final int DECIMAL_PLACES = 4;

	/**
	 * Rounds the number half up to the fixed number of decimal places. NaN and the infinities are
	 * returned as they are.
	 */
	public static double formatNumber(double number) {
		if (Double.isNaN(number) || Double.isInfinite(number)) {
			return number;
		}

		return BigDecimal.valueOf(number).setScale(DECIMAL_PLACES, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * The text of the number for the screen: rounded as by formatNumber, with no trailing zeros and
	 * no exponent (2.0 gives "2", 2.50 gives "2.5"). NaN and the infinities give "NaN", "Infinity"
	 * and "-Infinity".
	 */
	public static String formatTextNumber(double number) {
		double rounded = formatNumber(number);

		if (Double.isNaN(rounded) || Double.isInfinite(rounded)) {
			return String.valueOf(rounded);
		}

		return BigDecimal.valueOf(rounded).stripTrailingZeros().toPlainString();
	}

	/**
	 * Shows the message to the user as a short Toast.
	 */
	public static void showMessage(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
