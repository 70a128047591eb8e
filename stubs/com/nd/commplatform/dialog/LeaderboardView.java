package com.nd.commplatform.dialog;

import android.content.Context;

/**
 * STAND-IN for the leaderboard of the SDK's service, which can't be had here: no score is sent
 * and nothing is shown.
 */
public class LeaderboardView {
	public static void show(Context ctx, int itemCode, String customCode, int score, int channelId) {
	}
}
