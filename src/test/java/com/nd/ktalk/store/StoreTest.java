/*
 * Checks how the stores build their requests and read the server's replies, using VoipServer with
 * a handler that this class installs. The handler reads the request body as US-ASCII into
 * lastRequest and records in overTls whether the exchange is HTTPS. It then answers with
 * replyStatus and replyBody, encoded as UTF-8. Each test calls reply() before it calls a store, so
 * the next answer is known. HttpUtil.sessionCookie is cleared before and after each test, so a
 * cookie from one reply cannot reach another test's request.
 */
package com.nd.ktalk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.activity.TestSupport;
import com.nd.ktalk.callback.PushIdTask;
import com.nd.ktalk.pojo.AccountCredential;
import com.nd.ktalk.pojo.ContactSyncItem;
import com.nd.ktalk.pojo.DownloadContactsData;
import com.nd.ktalk.pojo.PushInfo;
import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.pojo.RpcRequest;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.util.PrefsHelper;
import com.sun.net.httpserver.HttpsExchange;

import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.VoipServer;

/**
 * The stores' reading of the server's replies: the replacement server answers each request with
 * the reply a test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/**
	 * Status of every answer until reply() changes it; the handler reads it on the server's
	 * thread.
	 */
	private int replyStatus;
	private String replyBody;
	/**
	 * Form fields such as action=, uin= and id= are checked with contains on this text.
	 */
	private String lastRequest;
	/**
	 * Holds true when the exchange is an HttpsExchange; the TLS checks read it.
	 */
	private boolean overTls;

	@Before
	public void startServer() throws Exception {
		HttpUtil.sessionCookie = null;
		VoipServer.start();
		// Every request to VoipServer goes to this handler until stopServer removes it.
		VoipServer.answerWith(exchange -> {
			lastRequest = new String(exchange.getRequestBody().readAllBytes(), "US-ASCII");
			overTls = exchange instanceof HttpsExchange;
			byte[] body = replyBody.getBytes("UTF-8");
			// The header names no charset, so the UTF-8 title check in the push test shows that
			// the store decodes the bytes itself.
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			// The length is taken from the encoded bytes, not from the characters: "新版本" is 3
			// characters but 9 bytes.
			exchange.sendResponseHeaders(replyStatus, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
	}

	@After
	public void stopServer() {
		// Removes the handler, so requests in later test classes are not answered from this
		// class's fields.
		VoipServer.answerWith(null);
		HttpUtil.sessionCookie = null;
	}

	/**
	 * Must run before each store call; if replyBody is still null, getBytes in the handler throws
	 * and no answer is sent.
	 */
	private void reply(int status, String body) {
		replyStatus = status;
		replyBody = body;
	}

	@Test
	public void userInfoKeepsItsSessionAndAnIncompleteOneIsNone() {
		AccountCredential credential = new AccountCredential();
		credential.setSessionId("sdk-session");
		credential.setLoginUin("4242");
		UserInfoStore store = new UserInfoStore();
		// The credential supplies the uin=4242 and session=sdk-session fields checked below.
		store.setParams(new RpcRequest(credential));
		reply(200, "{\"id\":\"7\",\"account\":\"4242\",\"name\":\"\\u5f20\\u4e09\",\"money\":100.5,\"validtime\":\"2012-10-10 08:00:00\","
				+ "\"phone\":\"13800138000\",\"areacode\":\"0591\",\"phoneid\":\"pw\",\"sess_id\":\"abc\",\"minute\":0.1,"
				+ "\"originalmoney\":100.5,\"callmoney\":20.25}");
		ResultUserInfo user = store.fetchUserInfo();
		assertTrue(lastRequest.contains("action=getUserInfo") && lastRequest.contains("uin=4242") && lastRequest.contains("session=sdk-session"));
		assertTrue(overTls);
		assertEquals("张三", user.getName());
		assertEquals("0591", user.getAreaCode());
		// The available balance is originalmoney less callmoney: 100.5 − 20.25 gives "80.25".
		assertEquals("80.25", user.getAvailableBalance());
		assertEquals("2012-10-10", com.nd.ktalk.util.StringUtil.formatDate(user.getValidTime()));

		// A reply with only id, account and sess_id lacks the other fields, and fetchUserInfo
		// gives null.
		reply(200, "{\"id\":\"7\",\"account\":\"4242\",\"sess_id\":\"def\"}");
		assertNull(store.fetchUserInfo());
	}

	@Test
	public void pushMessagesComeAsArrayOrArrayTextWithTheUpdate() {
		PushStore store = new PushStore();
		store.setParams("3");
		// Here message is JSON array text inside a string, and the version object gives the update
		// link read through getPushVersion.
		reply(200, "{\"status\":0,\"message\":\"[{\\\"id\\\":4,\\\"title\\\":\\\"t4\\\",\\\"body\\\":\\\"b4\\\"}]\","
				+ "\"version\":{\"apk\":\"http://x.example/new.apk\",\"md5\":\"ABC\"}}");
		PushInfo info = store.fetchPush();
		assertTrue(lastRequest.contains("id=3"));
		assertEquals(1, info.msgList.size());
		assertEquals("b4", info.msgList.get(0).body);
		assertEquals("http://x.example/new.apk", store.getPushVersion().getDownloadLink());

		reply(200, "{\"status\":0,\"message\":[{\"id\":5,\"title\":\"t5\"},{\"id\":6,\"title\":\"t6\"}]}");
		// With an empty id the store still parses a message that is a real array; its second entry
		// has id 6.
		store.setParams("");
		info = store.fetchPush();
		assertEquals(6, info.msgList.get(1).id);

		// the reply's UTF-8 text reads as it was sent
		reply(200, "{\"status\":0,\"message\":[{\"id\":7,\"title\":\"新版本\"}]}");
		assertEquals("新版本", store.fetchPush().msgList.get(0).title);
	}

	@Test
	public void anEmptyPushListKeepsThePushId() throws Exception {
		Happy91CallApplication app = (Happy91CallApplication) RuntimeEnvironment.getApplication();
		PrefsHelper prefs = new PrefsHelper(app, "app_preferences");
		prefs.putString("push_id", "2");
		reply(200, "{\"status\":0,\"message\":[]}");
		final ServerMessage[] status = new ServerMessage[1];
		// PushIdTask runs asynchronously and hands its ServerMessage to the callback, so the test
		// polls until that message is set.
		new PushIdTask(app, (result, message) -> status[0] = message).execute();
		TestSupport.until(() -> status[0] != null);
		assertEquals(0, status[0].getStatus());
		// The empty list leaves the stored push_id at its earlier value, "2".
		assertEquals("2", prefs.getString("push_id"));
	}

	@Test
	public void theAddressBookIsUploadedOverTls() {
		reply(200, "{\"status\":0,\"message\":\"ok\"}");
		UploadContactStore store = new UploadContactStore();
		store.setParams(new ContactSyncItem());
		assertEquals(0, store.upload().getStatus());
		// The upload must go over HTTPS and carry action=inser_data.
		assertTrue(overTls && lastRequest.contains("action=inser_data"));
	}

	@Test
	public void badRepliesGiveNoResult() {
		// A 500 status gives no result, even though the body holds a valid status.
		reply(500, "{\"status\":0}");
		PhoneInfoStore phone = new PhoneInfoStore();
		phone.setParams(new com.nd.ktalk.pojo.ContactRecord());
		assertNull(phone.fetchPhoneInfo());

		// An HTML body that is not JSON gives an empty fee list, and null from both
		// ServerMessage.parse and fetchPush.
		reply(200, "<html>busy</html>");
		FeeInfoStore fees = new FeeInfoStore();
		fees.setParams("feerate_all");
		assertEquals(0, fees.fetchFees().size());
		assertNull(ServerMessage.parse("<html>busy</html>"));
		PushStore push = new PushStore();
		push.setParams("");
		assertNull(push.fetchPush());
	}

	@Test
	public void restoredContactsTakeTheNameAsObjectOrText() throws Exception {
		// The first contact's name is a JSON object and the second's is JSON text inside a string;
		// both parse to a displayName.
		DownloadContactsData page = new DownloadContactsData("{\"count\":2,\"page\":1,\"total\":2,\"response\":["
				+ "{\"contactid\":1,\"name\":{\"display_name\":\"A\"},\"phone\":[{\"number\":\"10086\",\"type\":2}]},"
				+ "{\"contactid\":2,\"name\":\"{\\\"display_name\\\":\\\"B\\\"}\",\"phone\":[]}]}");
		assertEquals(2, page.total);
		assertEquals("A", ((com.nd.ktalk.pojo.ContactSyncItem) page.contacts.get(0)).name.displayName);
		assertEquals("B", ((com.nd.ktalk.pojo.ContactSyncItem) page.contacts.get(1)).name.displayName);
		assertEquals("10086", ((com.nd.ktalk.pojo.ContactPhone) ((com.nd.ktalk.pojo.ContactSyncItem) page.contacts.get(0)).phones.get(0)).number);
	}
}
