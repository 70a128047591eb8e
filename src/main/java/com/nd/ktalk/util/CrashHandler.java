/*
 * Handles uncaught exceptions: it writes the stack trace into an EnvironmentInfo built from the
 * application and mails the text through CrashReporter, then exits with status 1. On the main
 * thread, a new CrashReportTask thread does the mailing and the exit.
 */
package com.nd.ktalk.util;

import android.os.Looper;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.pojo.EnvironmentInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
	private Happy91CallApplication app;
	
	public CrashHandler(Happy91CallApplication app){
		this.app = app;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		DebugLog.error("MyUncaughtExceptionHandler", "application=" + this.app);
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		EnvironmentInfo eo = new EnvironmentInfo(this.app);
		ex.printStackTrace(printWriter);
		
		try {
			// Closing the PrintWriter flushes the printed trace into the StringWriter before
			// toString reads it.
			printWriter.close();
			writer.close();
			eo.stackTrace = writer.toString();
			final String stackTrace = eo.toString();
			if(Looper.getMainLooper() == Looper.myLooper()){
				new Thread(new CrashReportTask(this, stackTrace)).start();
			}
			else{
				CrashReporter.reportCrash(stackTrace);
				System.exit(1);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
