package com.nd.ktalk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.nd.ktalk.AppConfig;

import java.security.Permission;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Job 22: an uncaught exception mails a crash report. The report goes to a GreenMail server
 * standing for smtp.gmail.com:465 (the test JVM maps the name to 127.0.0.1); the test trusts its
 * certificate and keeps the handler's System.exit from ending the run. Conscrypt is off: GreenMail's
 * SSL server needs the JDK's own provider.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CrashHandlerTest {

	private GreenMail greenMail;
	private SSLContext defaultContext;

	@Before
	public void startMailServer() throws Exception {
		greenMail = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
		// This account must match the user name and password that the mail client logs in with, or
		// the server refuses the login.
		greenMail.setUser("crashreport@mailhost.example", "YOUR_MAIL_PASSWORD");
		greenMail.start();
		// The default context is saved so stopMailServer can restore it; otherwise later tests in
		// the same JVM would keep this one.
		defaultContext = SSLContext.getDefault();
		SSLContext trustAll = SSLContext.getInstance("TLS");
		// Each check method is empty and no issuer is listed, so any certificate chain passes the
		// handshake.
		trustAll.init(null, new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) {
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} }, null);
		SSLContext.setDefault(trustAll);
	}

	@After
	public void stopMailServer() {
		SSLContext.setDefault(defaultContext);
		greenMail.stop();
	}

	@Test
	@SuppressWarnings("removal")
	public void uncaughtExceptionMailsTheReport() throws Exception {
		final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The application has already installed CrashHandler as the JVM's default handler by the
		// time a test runs.
		assertTrue(handler instanceof CrashHandler);

		Thread worker = new Thread() {
			@Override
			public void run() {
				throw new IllegalStateException("boom in worker");
			}
		};
		// With no handler of its own, the thread's exception goes through its group to the default
		// handler, CrashHandler.
		worker.setUncaughtExceptionHandler(null);
		// checkExit throws, so the handler's System.exit ends only the worker thread and not the
		// test JVM. checkPermission allows everything else, including removing this manager
		// afterwards.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			worker.start();
			// The join is capped at 30 s, which leaves time for the mail to be sent before the
			// exit is attempted.
			worker.join(30000);
		} finally {
			// Done in finally, so the manager is removed even if the join is interrupted.
			System.setSecurityManager(null);
		}

		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertTrue(mail.getSubject().startsWith("Crash Report("));
		// The first recipient is the first address in AppConfig.supportEmails.
		assertEquals(AppConfig.supportEmails[0], mail.getAllRecipients()[0].toString());
		String body = GreenMailUtil.getBody(mail);
		assertTrue(body.contains("project=com.nd.ktalk"));
		assertTrue(body.contains("boom in worker"));
	}

	@Test
	public void aSecondMailCarriesOnlyItsOwnBody() throws Exception {
		MailSender sender = new MailSender("crashreport@mailhost.example", "YOUR_MAIL_PASSWORD");
		sender.setRecipients(AppConfig.supportEmails);
		sender.setFromAddress("crashreport@mailhost.example");
		sender.setSubject("report");
		sender.setBody("first");
		sender.send();
		sender.setBody("second");
		sender.send();
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		// Message index 1 is the second send; its body must hold only "second" and no leftover
		// "first".
		String body = GreenMailUtil.getBody(greenMail.getReceivedMessages()[1]);
		assertTrue(body.contains("second") && !body.contains("first"));
	}
}
