/*
 * Converts dip to pixels as density times dip plus 0.5, without rounding, so 10 dip at density 1.5
 * gives 15.5.
 */
package com.nd.ktalk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/***
 * 屏幕密度工具类
 */
public class DensityUtil {
     public static float dipToPx(Context context, float dip) {
         DisplayMetrics metrics = context.getResources().getDisplayMetrics();
         float fpixel = metrics.density * dip ;
         return fpixel + 0.5f ;
      } 
}
