package com.nd.ktalk.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.SdkPanels;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.ktalk.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
		ActivityController<SNSLoginActivity> panel = SdkPanels.startNext(SNSLoginActivity.class);
		Activity activity = panel.get();
		((EditText) activity.findViewById(R.id.nd_account)).setText("kate");
		((EditText) activity.findViewById(R.id.nd_password)).setText("pw");
		activity.findViewById(R.id.nd_login).performClick();
		SdkPanels.idle();
		SdkPanels.close(panel);

		TestSupport.until(() -> host.app.isLoggedIn());
		String uin = NdCommplatform.getInstance().getLoginUin();
		assertEquals(uin, host.app.getAccountCredential().getUin());
		assertEquals(NdCommplatform.getInstance().getSessionId(), host.app.getAccountCredential().getSession());
		assertEquals(uin, host.app.getUserInfo().getAccount());
	}
}
