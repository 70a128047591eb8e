/*
 * Alert dialog that shows download progress for a named app: a message, a size line and a progress
 * bar scaled 0 to 100. The constructor inflates the layout and wires everything, including a
 * DownloadProgressListener that writes into this dialog's package-visible fields. Callers fetch
 * that listener with getProgressListener and pass it to whatever reports the download. The back
 * key notifies the optional CancelListener and then cancels the dialog.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDownloadDialog extends AlertDialog {
	
	private LinearLayout rootLayout;
    private LayoutInflater inflater;
    /**
     * Package-visible so DownloadProgressListener can update the bar and the size text.
     */
    ProgressBar progressBar;
    TextView sizeText;
    private TextView messageView;
    private Button cancelButton;
    private String appName;
    private ProgressListener progressListener;
    
    CancelListener cancelListener;
    Context context;
    /**
     * Package-visible; DownloadProgressListener clicks it programmatically when the HTTP status
     * fails.
     */
    Button confirmButton;
    public ProgressDownloadDialog(String appName,Context context) {
        super(context);
        this.context=context;
        this.appName = appName;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (LinearLayout) inflater.inflate(LayoutIds.download_progress_dialog, null);
        progressBar = (ProgressBar) rootLayout.findViewById(ViewIds.download_progress);
        // The maximum of 100 matches the percentage the listener computes as 100 * now / max.
        progressBar.setMax(100);
        messageView = (TextView) rootLayout.findViewById(ViewIds.download_message);
        sizeText = (TextView) rootLayout.findViewById(ViewIds.download_size);
        // Must run after sizeText is found; it shows "--" placeholders in the KB/KB format until
        // the first progress callback.
        initSizeText();

        createProgressListener();
        //创建取消按钮
        confirmButton= (Button) rootLayout.findViewById(ViewIds.download_cancel);
        confirmButton.setOnClickListener(new CancelClickListener(this));
    	initMessage();
    	setView(rootLayout);
    }
    private void initSizeText() {
        String text =String.format(context.getResources().getString(
        		StringResources.download_size_kb_kb),"--","--");
        sizeText.setText(text);
	}
    private void initMessage() {
        if (messageView != null) {
        	String format = context.getResources().getString(StringResources.download_message_format);
        	// appName fills the placeholder in the message format.
        	messageView.setText(String.format(format, appName));
        }
    }
	private void createProgressListener() {
        this.progressListener = new DownloadProgressListener(this);
        
    }
    public ProgressListener getProgressListener() {
        return progressListener;
    }
    public void setCancelListener(CancelListener cancelListener){
    	this.cancelListener=cancelListener;
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode)
        {
            // The listener is notified before cancel(); returning false reports the key as not
            // handled even though the dialog was cancelled.
            case KeyEvent.KEYCODE_BACK:
            	if (cancelListener!=null) {
            		cancelListener.onCancel();
				}
                cancel();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
	}
    
}
