/*
 * Mails crash reports: reportCrash titles the message with the device manufacturer and model, and
 * sendReport sends it to AppConfig.supportEmails.
 */
package com.nd.ktalk.util;

import android.os.Build;

import com.nd.ktalk.AppConfig;

public final class CrashReporter{

	public static final boolean reportCrash(String stackTrace){
		String msgTitle = "Crash Report("+ Build.MANUFACTURER + ":" + Build.MODEL + ")";
		return CrashReporter.sendReport(msgTitle, stackTrace);
	}
	
	public static final boolean sendReport(String msgTitle, String msgBody){
		boolean ret = true;
		MailSender sender = new MailSender("crashreport@mailhost.example", "YOUR_MAIL_PASSWORD");
		sender.setRecipients(AppConfig.supportEmails);
		sender.setFromAddress("crashreport@mailhost.example");
		sender.setSubject(msgTitle);
		sender.setBody(msgBody);

		// ret becomes false only when send() throws; send()'s own boolean result is not checked.
		try{
			sender.send();
		}catch(Exception e){
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}
}
