/*
 * Computes descriptive statistics for the numbers held in a StatisticalData object and writes them
 * back into that object. Callers change the list through insertValue and removeValue, then call
 * updateStatisticalValues. That method makes one pass over the values to build the sum, a running
 * product, the display strings and a count for each value, and then fills the median, variances,
 * deviations, geometric mean, extremes, mode and range. The variance helpers read the arithmetic
 * mean already stored on the object, so it must be set before they run.
 */
package com.telnofen.statisticscalculator.service;

import com.telnofen.statisticscalculator.to.StatisticalData;
import com.telnofen.statisticscalculator.util.CalculatorUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StatisticalService {
	/**
	 * Appends to the list held by the data object. A null argument is returned unchanged. Derived
	 * fields stay as they are until updateStatisticalValues runs again.
	 */
	public StatisticalData insertValue(StatisticalData statisticalData, double value) {

		if (statisticalData != null) {
			statisticalData.getValues().add(value);
		}

		return statisticalData;
	}

	/**
	 * Removes by position, because the int argument selects List.remove(int) rather than removal
	 * of an equal value; an index outside 0 to size-1 makes the list throw. Derived fields are not
	 * recomputed here.
	 */
	public StatisticalData removeValue(StatisticalData statisticalData, int index) {
		if (statisticalData != null) {
			statisticalData.getValues().remove(index);
		}

		return statisticalData;
	}

	/**
	 * Precondition: statisticalData is not null, since it is dereferenced at once. With a null or
	 * empty list nothing is set, and the earlier derived fields remain.
	 */
	public StatisticalData updateStatisticalValues(StatisticalData statisticalData) {
		List<Double> values = statisticalData.getValues();

		if (values != null && values.size() > 0) {
			// M = COUNT(range): total number of values
			// -- Arithmetic Mean population: (Sum of Elements)/M
			// -- Geometric Mean: (Product of Elements)^(1/M)
			// -- Median: Calculate the median
			// -- Mode: The values that occur most often
			// -- Maximum: MAX(the input range)
			// -- Minimum: MIN(the input range)
			// -- Range: Maximum - Minimum
			// -- Covariance(Not Apply)
			Map<Double, Integer> amountValues = new HashMap<Double, Integer>();
			double sum = 0;
			double mode = 0;
			double valueMultiplicate = 1;
			// Powers of two taken out of the running product, so that it neither overflows nor
			// underflows with many values.
			int productExponent = 0;
			int size = values.size();
			int position = 1;

			StringBuffer descriptionValues = new StringBuffer();
			StringBuffer indexValues = new StringBuffer();

			// Counts are keyed by the boxed Double, so 2.0 entered twice gives one key with count
			// 2.
			for (Double value : values) {
				indexValues.append(position + ": " + CalculatorUtil.formatTextNumber(value));
				indexValues.append("   ");
				// Each step moves the binary exponent of the product into productExponent and
				// rescales the product to a magnitude in [1, 2). For example, a product of 12 has
				// exponent 3 and becomes 1.5.
				valueMultiplicate *= value;
				int exponent = Math.getExponent(valueMultiplicate);
				productExponent += exponent;
				valueMultiplicate = Math.scalb(valueMultiplicate, -exponent);
				descriptionValues.append(CalculatorUtil.formatTextNumber(value));
				descriptionValues.append("   ");
				position++;
				sum += value;
				Integer amount = amountValues.get(value);
				if (amount == null) {
					amountValues.put(value, 1);
				} else {
					amountValues.put(value, amount + 1);
				}
			}

			// This must come before the variance calls below, which read the mean back from the
			// object rather than recomputing it.
			statisticalData.setArithmeticMean(CalculatorUtil.formatNumber((sum / size)));
			statisticalData.setMode(mode);
			statisticalData.setDescriptionValues(descriptionValues.toString());
			statisticalData.setIndexValues(indexValues.toString());
			// getOrderedValues sorts a fresh copy on every call, so the values list itself keeps
			// insertion order.
			statisticalData.setMedian(calculateMedian(statisticalData.getOrderedValues()));

			statisticalData.setVarianceSample(calculateVarianceSample(statisticalData));
			statisticalData.setStandardDeviationSample(Math.sqrt(statisticalData.getVarianceSample()));
			statisticalData.setVariancePopulation(calculateVariancePopulation(statisticalData));
			statisticalData.setStandardDeviationPopulation(Math.sqrt(statisticalData.getVariancePopulation()));
			// Example: values 2 and 8 give product 16, kept as 1 * 2^4, and 1^(1/2) * 2^(4/2) = 4.
			statisticalData.setGeometricMean(Math.pow(valueMultiplicate, (1 / (double) values.size()))
					* Math.pow(2, productExponent / (double) values.size()));

			// With one value, index size-1 is 0, so both branches yield the single element as
			// maximum and minimum.
			if (values.size() > 1) {
				statisticalData.setMaximum(statisticalData.getOrderedValues().get(values.size() - 1));
				statisticalData.setMinimum(statisticalData.getOrderedValues().get(0));
			} else {
				statisticalData.setMaximum(statisticalData.getOrderedValues().get(0));
				statisticalData.setMinimum(statisticalData.getOrderedValues().get(0));
			}

			// Keeps the first entry seen and replaces it only on a strictly higher count, so among
			// tied counts the value kept depends on HashMap iteration order.
			Iterator<Map.Entry<Double, Integer>> it = amountValues.entrySet().iterator();
			double valueMax = 0;
			int amountMax = 0;
			while (it.hasNext()) {
				Map.Entry<Double, Integer> pairs = it.next();
				double tempValue = pairs.getKey();
				int tempAmount = pairs.getValue();

				if (amountMax == 0) {
					valueMax = tempValue;
					amountMax = tempAmount;
				}
				if (amountMax < tempAmount) {
					valueMax = tempValue;
					amountMax = tempAmount;
				}
			}
			statisticalData.setMode(valueMax);

			// Lists every value that reaches the top count. For example, 2, 2, 5, 5, 7 lists both
			// 2 and 5, while mode holds only one of them.
			StringBuffer modeValues = new StringBuffer();
			it = amountValues.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Double, Integer> pairs = it.next();
				double tempValue = pairs.getKey();
				int tempAmount = pairs.getValue();
				if (tempAmount == amountMax) {
					modeValues.append(CalculatorUtil.formatTextNumber(tempValue));
					modeValues.append("   ");
				}
			}
			statisticalData.setModeDescription(modeValues.toString());

			// Range
			statisticalData.setRange(statisticalData.getMaximum() - statisticalData.getMinimum());
		}

		return statisticalData;
	}

	/**
	 * Divides the squared deviations by n-1, except with one value, where it divides by 1. For
	 * example, 2, 4, 6 with mean 4 give 8/2 = 4. An empty list gives 0/0, which is NaN.
	 */
	public double calculateVarianceSample(StatisticalData statisticalData) {

		List<Double> values = statisticalData.getValues();
		double sum = 0;
		double result = 0;

		for (Double value : values) {
			sum += Math.pow((value - statisticalData.getArithmeticMean()), 2);
		}
		
		if (values.size() > 1) {
			result = sum / (values.size() - 1);
		}else{
			result = sum / (values.size());
		}

		return result;
	}

	/**
	 * Uses the same sum of squared deviations but divides by n, so 2, 4, 6 give 8/3.
	 */
	public double calculateVariancePopulation(StatisticalData statisticalData) {

		List<Double> values = statisticalData.getValues();
		double sum = 0;
		double result = 0;

		for (Double value : values) {
			sum += Math.pow((value - statisticalData.getArithmeticMean()), 2);
		}
		
		result = sum / (values.size());

		return result;
	}

	/**
	 * Expects sorted input. An even count averages the two middle elements, so 1, 3, 5, 7 gives (3
	 * + 5) / 2 = 4, and an odd count takes index size/2. Null or empty input returns 0.
	 */
	public double calculateMedian(List<Double> values) {
		double median = 0;
		// Median: Calculate the median
		if (values != null && values.size() > 0) {
			if (values.size() % 2 == 0) {
				int position = values.size() / 2;
				median = (values.get(position - 1) + values.get(position)) / 2;
			} else {
				if (values.size() == 1) {
					median = values.get(0);
				} else {
					int position = values.size() / 2;
					median = values.get(position);
				}
			}
		}

		return median;
	}

}
