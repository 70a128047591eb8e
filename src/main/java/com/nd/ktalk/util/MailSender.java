/*
 * Sends one plain-text mail over SMTP with SSL through JavaMail, acting as its own Authenticator
 * with the stored username and password. Callers set recipients, sender address, subject and body,
 * then call send. send builds the session properties, requires every field to be filled, and
 * transmits a multipart message holding a single text part. The no-argument constructor registers
 * mailcap handlers for text, multipart and rfc822 types on the process-wide default CommandMap.
 */
package com.nd.ktalk.util;

import java.util.Date;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender extends Authenticator {
	private String smtpHost = "smtp.gmail.com";
	private String smtpPort = "465";
	private String smtpSocketPort = "465";// if ssl use 465
	private String username = "";
	private String password = "";
	private String[] recipients;
	private String fromAddress = "";
	private String subject = "";
	private String body = "";
	
	private boolean debugMode = false;
	private boolean authEnabled = true;
	
	private Multipart content = new MimeMultipart();
	
	public MailSender(){
		super();
		MailcapCommandMap mc = (MailcapCommandMap) CommandMap
				.getDefaultCommandMap();
		mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
		mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
		mc
				.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
		mc
				.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
		mc
				.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
		CommandMap.setDefaultCommandMap(mc);
	}
	
	public MailSender(String username, String password) {
		// this() runs first, so both constructors register the mailcap handlers.
		this();
		this.username = username;
		this.password = password;
	}

	/**
	 * The socket factory is SSLSocketFactory on the socket port, and fallback is disabled, so the
	 * connection is SSL from the start and is not retried over a plain socket.
	 */
	private Properties buildProperties() {
		Properties props = new Properties();

		props.put("mail.smtp.host", smtpHost);

		if (debugMode) {
			props.put("mail.debug", "true");
		}

		if (authEnabled) {
			props.put("mail.smtp.auth", "true");
		}
		
		props.put("mail.smtp.port", smtpPort);
		props.put("mail.smtp.socketFactory.port", smtpSocketPort);
		props.put("mail.smtp.socketFactory.class",
				"javax.net.ssl.SSLSocketFactory");
		props.put("mail.smtp.socketFactory.fallback", "false");

		return props;
	}

	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
	
	
	public void setBody(String body) {
		this.body = body;
	}
	

	public void setRecipients(String[] arry) {
		this.recipients = arry;
	}

	public boolean send() throws MessagingException {
		Properties props = buildProperties();
		// Returns false without sending when any field is empty. recipients must have been set
		// beforehand, because a null array makes recipients.length throw NullPointerException.
		if (username.equals("") || password.equals("")
				|| recipients.length <= 0 || fromAddress.equals("")
				|| subject.equals("") || body.equals("")) {
			return false;
		}

		// Session.getInstance creates a new session for each send, using this object for
		// authentication.
		Session session = Session.getInstance(props, this);

		MimeMessage msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(fromAddress));

		InternetAddress[] addressTo = new InternetAddress[recipients.length];
		for (int i = 0; i < recipients.length; i++) {
			addressTo[i] = new InternetAddress(recipients[i]);
		}
		msg.setRecipients(MimeMessage.RecipientType.TO, addressTo);

		msg.setSubject(subject);
		msg.setSentDate(new Date());
		
		// setup message body
		BodyPart messageBodyPart = new MimeBodyPart();
		messageBodyPart.setText(body);
		// each send() starts a new content, so a message carries only its own body
		content = new MimeMultipart();
		content.addBodyPart(messageBodyPart);
		msg.setContent(content);
		
		// Send message
		Transport.send(msg);
		// Delivery failures surface as a MessagingException from Transport.send, so true means the
		// message was handed to the server.
		return true;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
