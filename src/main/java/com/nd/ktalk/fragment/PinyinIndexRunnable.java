/*
 * Rebuilds the contact adapter's pinyin index on whichever thread runs it.
 */
package com.nd.ktalk.fragment;

class PinyinIndexRunnable implements Runnable {
	
	final ContactFragment host;
	
	PinyinIndexRunnable(final ContactFragment fragment) {
		this.host = fragment;
	}
	
	@Override
	public void run() {
    	this.host.contactAdapter.updatePinyinIndex();
	}
	
}
