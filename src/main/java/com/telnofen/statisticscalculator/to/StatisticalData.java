/*
 * Carries a list of numbers together with the mean, median, mode, spread and display strings
 * computed from it. StatisticalService reads the list and writes every derived field through the
 * setters. Only the sorted views are computed here: getOrderedValues and getOrderedValuesText each
 * sort a fresh copy on every call, so the stored list keeps insertion order.
 */
package com.telnofen.statisticscalculator.to;

import com.telnofen.statisticscalculator.util.CalculatorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the input values and the figures StatisticalService derives from them. The derived fields
 * reflect the values only as of the last updateStatisticalValues call.
 */
public class StatisticalData {

	private double covariance;
	private double arithmeticMean;
	private double geometricMean;
	private double mode;
	private double median;
	private double maximum;
	private double minimum;
	private double range;
	private double variancePopulation;
	private double standardDeviationPopulation;
	private double varianceSample;
	private double standardDeviationSample;
	/**
	 * Shared by reference: getValues returns this list itself, so insertValue appends to it in
	 * place.
	 */
	private List<Double> values = new ArrayList<Double>();
	/**
	 * Holds the last sorted copy; it is replaced only when getOrderedValues sees a non-empty list.
	 */
	private List<Double> orderedValues = new ArrayList<Double>();
	/**
	 * Holds every value tied for the highest count, whereas mode holds only one of them.
	 */
	private String modeDescription;
	/**
	 * Values in insertion order as text; indexValues also prefixes each value with its 1-based
	 * position.
	 */
	private String descriptionValues;
	private String indexValues;

	public StatisticalData() {
		super();

	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes made by the caller show
	 * through.
	 */
	public StatisticalData(List<Double> values) {
		this.values = values;
	}

	public double getMaximum() {
		return maximum;
	}

	public void setMaximum(double maximum) {
		this.maximum = maximum;
	}

	public double getMinimum() {
		return minimum;
	}

	public void setMinimum(double minimum) {
		this.minimum = minimum;
	}

	public double getMedian() {
		return median;
	}

	public void setMedian(double median) {
		this.median = median;
	}

	public List<Double> getValues() {
		return values;
	}

	public void setValues(List<Double> values) {
		this.values = values;
	}

	public double getArithmeticMean() {
		return arithmeticMean;
	}


	public double getGeometricMean() {
		return geometricMean;
	}

	public double getMode() {
		return mode;
	}

	public double getCovariance() {
		return covariance;
	}

	public void setArithmeticMean(double arithmeticMean) {
		this.arithmeticMean = arithmeticMean;
	}

	public void setGeometricMean(double geometricMean) {
		this.geometricMean = geometricMean;
	}

	public void setMode(double mode) {
		this.mode = mode;
	}

	public void setCovariance(double covariance) {
		this.covariance = covariance;
	}


	/**
	 * Throws NullPointerException if values was set to null.
	 */
	public int getNumberOfValues() {
		return values.size();
	}

	/**
	 * Sorts a copy with Collections.sort, so 3, 1, 2 prints as 1, 2, 3, each followed by two
	 * spaces, while the service's strings use three.
	 */
	public String getOrderedValuesText() {
		String orderedValuesText = "";

		if (values != null && values.size() > 0) {
			List<Double> clone = new ArrayList<Double>(values.size());
			for (Double item : values) {
				clone.add(item);
			}
			Collections.sort(clone);

			StringBuffer buffer = new StringBuffer();

			for (Double value : clone) {
				buffer.append(CalculatorUtil.formatTextNumber(value));
				buffer.append("  ");
			}

			orderedValuesText = buffer.toString();
		}

		return orderedValuesText;

	}
	
	
	public String getDescriptionValues() {
		return descriptionValues;
	}

	public void setDescriptionValues(String descriptionValues) {
		this.descriptionValues = descriptionValues;
	}

	/**
	 * With a null or empty list the sort is skipped, and the earlier cached list, or one given to
	 * setOrderedValues, is returned unchanged.
	 */
	public List<Double> getOrderedValues() {
		if (values != null && values.size() > 0) {
			List<Double> clone = new ArrayList<Double>(values.size());
			for (Double item : values) {
				clone.add(item);
			}
			Collections.sort(clone);

			orderedValues = clone;
		}

		return orderedValues;
	}

	public String getModeDescription() {
		return modeDescription;
	}

	public void setModeDescription(String modeDescription) {
		this.modeDescription = modeDescription;
	}

	public String getIndexValues() {
		return indexValues;
	}

	public void setIndexValues(String indexValues) {
		this.indexValues = indexValues;
	}

	public double getVariancePopulation() {
		return variancePopulation;
	}

	public void setVariancePopulation(double variancePopulation) {
		this.variancePopulation = variancePopulation;
	}

	public double getVarianceSample() {
		return varianceSample;
	}

	public void setVarianceSample(double varianceSample) {
		this.varianceSample = varianceSample;
	}

	public double getStandardDeviationPopulation() {
		return standardDeviationPopulation;
	}

	public void setStandardDeviationPopulation(double standardDeviationPopulation) {
		this.standardDeviationPopulation = standardDeviationPopulation;
	}

	public double getStandardDeviationSample() {
		return standardDeviationSample;
	}

	public void setStandardDeviationSample(double standardDeviationSample) {
		this.standardDeviationSample = standardDeviationSample;
	}

	/**
	 * Any list set here is overwritten by the next getOrderedValues call made while the value list
	 * is non-empty.
	 */
	public void setOrderedValues(List<Double> orderedValues) {
		this.orderedValues = orderedValues;
	}

	public double getRange() {
		return range;
	}

	public void setRange(double range) {
		this.range = range;
	}

}
