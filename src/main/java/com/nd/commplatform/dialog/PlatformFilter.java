/*
 * Orders third-party platform lists so that the type last used to log in comes first, and
 * remembers that type in a private preferences file.
 */
package com.nd.commplatform.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方平台的排列：上次登录用的平台排在最前
 */
public class PlatformFilter {
	private static final String PREFS = "nd_platforms";
	private static final String KEY_LAST = "last_type";

	private final SharedPreferences prefs;

	public PlatformFilter(Context ctx) {
		prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public List filter(Context ctx, List platforms) {
		List<Object> result = new ArrayList<Object>();
		if (platforms == null) {
			return result;
		}
		String last = prefs.getString(KEY_LAST, null);
		for (Object item : platforms) {
			if (item instanceof NdThirdPartyPlatform
					&& ((NdThirdPartyPlatform) item).getType().equals(last)) {
				result.add(0, item);
			} else {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * 记下刚用来登录的平台
	 */
	public void applyFilter(Context ctx, String type) {
		prefs.edit().putString(KEY_LAST, type).commit();
	}
}
