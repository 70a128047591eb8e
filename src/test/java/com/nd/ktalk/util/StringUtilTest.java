package com.nd.ktalk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void pinyinDropsToneAndKeepsAscii() {
		assertEquals("ZHANG", StringUtil.toPinyin('张'));
		assertEquals("LU:", StringUtil.toPinyin('吕'));
		assertEquals("a", StringUtil.toPinyin('a'));
	}

	@Test
	public void firstLetterIsTheSortAndT9KeyOfAName() {
		assertEquals("LI", StringUtil.getFirstLetter("李四"));
		assertEquals("8", StringUtil.getFirstLetter("8路"));
		assertEquals("", StringUtil.getFirstLetter(""));
		// the dialer matches a digit against the first letter of each character's pinyin
		String key5 = (String) T9KeyMap.t9Map.get('5');
		assertTrue(key5.indexOf(StringUtil.toPinyin('李').charAt(0)) > 0);
		assertTrue(((String) T9KeyMap.t9Map.get('9')).indexOf(StringUtil.toPinyin('张').charAt(0)) > 0);
	}

	@Test
	public void numbersKeepTheirDigitsOnly() {
		assertEquals("8613812345678", StringUtil.extractDigits("+86 138-1234-5678"));
		assertEquals("", StringUtil.extractDigits(null));
		assertTrue(StringUtil.isDigitsOnly("10086"));
		assertFalse(StringUtil.isDigitsOnly("1008a"));
		assertEquals("01:02:05", StringUtil.formatDuration(3725));
	}
}
