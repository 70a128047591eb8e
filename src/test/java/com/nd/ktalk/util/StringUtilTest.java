/*
 * Checks StringUtil helpers. Pinyin upper-cases and drops the tone, and ASCII is upper-cased.
 * extractDigits turns null into "". formatDuration turns 3725 seconds into 1 h 2 min 5 s, shown as
 * "01:02:05". A date a year back is shown as MM/dd, not as today.
 */
package com.nd.ktalk.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void pinyinDropsToneAndUpperCasesAscii() {
		assertEquals("ZHANG", StringUtil.toPinyin('张'));
		// 吕 comes out as "LU:", with the colon kept in the result.
		assertEquals("LU:", StringUtil.toPinyin('吕'));
		assertEquals("A", StringUtil.toPinyin('a'));
	}

	@Test
	public void numbersKeepTheirDigitsOnly() {
		assertEquals("", StringUtil.extractDigits(null));
		assertEquals("01:02:05", StringUtil.formatDuration(3725));
	}

	@Test
	public void aDayOfAnEarlierYearIsNotToday() {
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		// The expected text uses the same MM/dd pattern on the same date, so the check holds on
		// any day it runs.
		assertEquals(new SimpleDateFormat("MM/dd").format(lastYear.getTime()), StringUtil.formatRelativeDay(lastYear.getTime()));
	}
}
