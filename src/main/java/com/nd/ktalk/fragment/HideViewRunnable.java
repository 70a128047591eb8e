/*
 * Hides the fragment's navigation hint text; INVISIBLE keeps its layout space while it is hidden.
 */
package com.nd.ktalk.fragment;

import android.view.View;

class HideViewRunnable implements Runnable
{	
	private final ContactFragment fragment;
	
	HideViewRunnable(ContactFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.navHintText.setVisibility(View.INVISIBLE);
	}
}
