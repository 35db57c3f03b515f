/*
 * Checks StatisticalService without Android: update inserts each value into a new StatisticalData
 * through insertValue, then has updateStatisticalValues compute the figures, which each test reads
 * from the returned object.
 */
package com.telnofen.statisticscalculator.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnofen.statisticscalculator.to.StatisticalData;

import java.util.Arrays;

import org.junit.Test;

/**
 * The rules that the figures on the screen rest on.
 */
public class StatisticalServiceTest {

	/**
	 * Far below the fourth decimal, so figures rounded to four places must match exactly, as
	 * 1.3333 against 4 / 3.
	 */
	private static final double DELTA = 1e-9;

	private final StatisticalService statisticalService = new StatisticalService();

	@Test
	public void medianOfAnOddAndAnEvenCount() {
		// 5, 1, 3 sorts to 1, 3, 5, middle 3; 4, 1, 3, 2 sorts to 1, 2, 3, 4, whose middle two
		// average 2.5.
		assertEquals(3, this.update(5, 1, 3).getMedian(), DELTA);
		assertEquals(2.5, this.update(4, 1, 3, 2).getMedian(), DELTA);
	}

	@Test
	public void modesListEveryTie() {
		// 2 and 3 each appear twice; the modes are split and sorted because their order in the
		// text is not fixed here.
		String[] modes = this.update(3, 1, 2, 3, 2).getModeDescription().trim().split("\\s+");
		Arrays.sort(modes);
		assertEquals(Arrays.asList("2", "3"), Arrays.asList(modes));
		assertEquals(2, this.update(1, 2, 2).getMode(), DELTA);
	}

	@Test
	public void sampleAndPopulationVariance() {
		StatisticalData data = this.update(2, 4, 4, 4, 5, 5, 7, 9);
		// Mean 5, squared deviations total 32: divided by 7 for the sample, by 8 for the
		// population, giving 4 and root 2.
		assertEquals(32.0 / 7, data.getVarianceSample(), DELTA);
		assertEquals(4, data.getVariancePopulation(), DELTA);
		assertEquals(2, data.getStandardDeviationPopulation(), DELTA);

		data = this.update(6);
		// A single value gives 0 for the sample variance too, not a division by zero.
		assertEquals(0, data.getVarianceSample(), DELTA);
		assertEquals(0, data.getVariancePopulation(), DELTA);
	}

	@Test
	public void meansAreRoundedAndGeometricOfTheProduct() {
		assertEquals(1.3333, this.update(1, 1, 2).getArithmeticMean(), DELTA);
		assertEquals(4, this.update(2, 8).getGeometricMean(), DELTA);
		// The product -16 has no real square root, so the mean is NaN.
		assertTrue(Double.isNaN(this.update(-2, 8).getGeometricMean()));
		assertEquals("1   Infinity   ", this.update(1, Double.POSITIVE_INFINITY).getDescriptionValues());
	}

	@Test
	public void minimumMaximumAndRange() {
		StatisticalData data = this.update(7, -3, 2);
		assertEquals(-3, data.getMinimum(), DELTA);
		assertEquals(7, data.getMaximum(), DELTA);
		assertEquals(10, data.getRange(), DELTA);

		data = this.update(4);
		assertEquals(4, data.getMinimum(), DELTA);
		assertEquals(0, data.getRange(), DELTA);
	}

	@Test
	public void orderedTextLeavesTheEntryOrder() {
		StatisticalData data = this.update(3, 1.5, 2);
		assertEquals("1.5  2  3  ", data.getOrderedValuesText());
		assertEquals(Arrays.asList(3.0, 1.5, 2.0), data.getValues());
		assertEquals("1: 3   2: 1.5   3: 2   ", data.getIndexValues());
	}

	private StatisticalData update(double... values) {
		StatisticalData data = new StatisticalData();
		for (double value : values) {
			this.statisticalService.insertValue(data, value);
		}
		return this.statisticalService.updateStatisticalValues(data);
	}

}
