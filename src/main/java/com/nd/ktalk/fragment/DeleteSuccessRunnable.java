package com.nd.ktalk.fragment;

import android.widget.Toast;

class DeleteSuccessRunnable implements Runnable {
	final ContactOptionClickListener parent;
	
	DeleteSuccessRunnable(ContactOptionClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// Runs after the delete delay: ask for a reload, then toast.
		parent.outer.fragment.reloadData();
		
		Toast.makeText(parent.outer.fragment.app.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
		
	}
}
