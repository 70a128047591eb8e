package com.nd.commplatform.dialog;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
	
	
	final ProgressDownloadDialog dialog;

	CancelClickListener(ProgressDownloadDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.cancelListener!=null){
			dialog.cancelListener.onCancel();
		}
		dialog.cancel();
		
	}
}
