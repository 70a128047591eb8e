/*
 * Checks that logging in through the SDK panel leaves the app holding a credential and a user
 * profile fetched from the local VoIP server. The SdkPanels cleanState rule wraps each test, and
 * setUp starts the server first. The test calls login(), completes the panel as a named user, and
 * then compares the SDK's uin and session with what the app stored.
 */
package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.SdkPanels;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class LoginProcessListenerTest {

	@Rule
	public final TestRule sdkState = SdkPanels.cleanState();

	@Before
	public void setUp() {
		VoipServer.start();
	}

	/** Job 4: login() opens the SDK panel; after it the app asks its server for the user by the SDK's session and uin. */
	@Test
	public void loginReadsUserFromServer() throws Exception {
		final BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		host.login();
		SdkPanels.loginOnPanel("kate");

		// The panel login completes asynchronously, so the asserts run only after
		// TestSupport.until sees isLoggedIn() turn true.
		TestSupport.until(() -> host.app.isLoggedIn());
		String uin = NdCommplatform.getInstance().getLoginUin();
		assertEquals(uin, host.app.getAccountCredential().getUin());
		assertEquals(NdCommplatform.getInstance().getSessionId(), host.app.getAccountCredential().getSession());
		assertEquals(uin, host.app.getUserInfo().getAccount());
	}
}
