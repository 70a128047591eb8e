/*
 * Opens HelpActivity with VoipServer running and checks that it lists one group per question in
 * stubs/server/data/help.json, numbered from 1, and shows the answer under a group when that group
 * is tapped. Opening a second group must close the first, so at most one answer shows at a time.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nd.ktalk.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Before
	public void startServer() {
		VoipServer.start();
	}

	/** Job 16: the server's questions as groups, the answer under each, one group open at a time. */
	@Test
	public void listsQuestionsWithOneAnswerOpen() throws Exception {
		JSONArray help = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/help.json")), "UTF-8"));
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_fragment_help);
		// Waits until the adapter is set and more than one row is drawn.
		TestSupport.until(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 1);

		assertEquals(help.length(), list.getExpandableListAdapter().getGroupCount());
		View first = list.getChildAt(0);
		// Group numbers start at 1 and end in a dot and a space.
		assertEquals("1. ", ((TextView) first.findViewById(R.id.tv_fragment_help_number)).getText().toString());
		assertEquals(help.getJSONObject(0).getString("title"),
				((TextView) first.findViewById(R.id.tv_fragment_help_tip)).getText().toString());

		// Tapping group 0 opens it, and its answer appears at child index 1, just under its
		// header.
		list.performItemClick(first, 0, 0);
		// More children than groups means the answer row was added.
		TestSupport.until(() -> list.getChildCount() > help.length());
		assertTrue(list.isGroupExpanded(0));
		assertEquals(help.getJSONObject(0).getString("content"),
				((TextView) list.getChildAt(1).findViewById(R.id.tv_fragment_help_content)).getText().toString());

		// With group 0 open, position 2 is group 1's header, after group 0's answer; opening it
		// must close group 0.
		list.performItemClick(list.getChildAt(2), 2, 1);
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));
	}
}
