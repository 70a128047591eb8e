/*
 * Mails a crash message through CrashReporter on its thread, then exits the process with status 1.
 */
package com.nd.ktalk.util;

class CrashReportTask implements Runnable{
	final CrashHandler owner;
	private final String message;
	
	CrashReportTask(CrashHandler owner, String message){
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		CrashReporter.reportCrash(message);
		System.exit(1);
	}
	
}
