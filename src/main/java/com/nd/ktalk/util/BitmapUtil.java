/*
 * Scales a bitmap by one factor on both axes, with filtering on.
 */
package com.nd.ktalk.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

	/**
	 * 按比例缩放位图
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// A new bitmap is returned; with scale 0.5 a 100x50 source gives 50x25.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
