package com.nd.ktalk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void pinyinDropsToneAndKeepsAscii() {
		assertEquals("ZHANG", StringUtil.toPinyin('张'));
		assertEquals("LU:", StringUtil.toPinyin('吕'));
		assertEquals("a", StringUtil.toPinyin('a'));
	}
}
