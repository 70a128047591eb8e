/*
 * Draws 27 index letters, one per line, and maps a touch height to a letter by splitting the view
 * height into equal bands.
 */
package com.nd.ktalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 联系人列表右侧的拼音字母导航条，每行一个字母
 */
public class PinyinNavView extends TextView {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	public PinyinNavView(Context context, AttributeSet attrs) {
		super(context, attrs);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LETTERS.length(); i++) {
			if (i > 0) {
				sb.append('\n');
			}
			sb.append(LETTERS.charAt(i));
		}
		setText(sb);
	}

	/**
	 * 按触摸位置返回字母，超出范围时取两端的字母
	 */
	public char getLetterAt(int y) {
		int height = getHeight();
		// Example: height 540 and y 100 give 100 * 27 / 540 = 5, so 'F'; height 0 always gives
		// 'A'.
		int index = height > 0 ? y * LETTERS.length() / height : 0;
		// Negative y clamps to 'A', and y at or past the height clamps to '#'.
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length()) {
			index = LETTERS.length() - 1;
		}
		return LETTERS.charAt(index);
	}
}
