/*
 * Turns download callbacks into updates of a ProgressDownloadDialog: its size text, a progress bar
 * scaled 0 to 100, and on a failing HTTP status a toast plus a programmatic click on the dialog's
 * button. It reads the dialog's package-visible fields directly, so the dialog's constructor must
 * have set them before any callback arrives.
 */
package com.nd.commplatform.dialog;

import android.widget.Toast;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;

final class DownloadProgressListener implements ProgressListener {
	
	
	final ProgressDownloadDialog dialog;
	DownloadProgressListener(ProgressDownloadDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onStatusCode(int taskHandleId, int statusCode) {
		// Statuses outside 2xx count as failure, except 301 and 302 redirects, which pass without
		// any message.
		if (statusCode < 200 || statusCode > 299) {
			if (statusCode != HttpURLConnection.HTTP_MOVED_PERM
					&& statusCode != HttpURLConnection.HTTP_MOVED_TEMP) {
				Toast.makeText(dialog.context,
						StringResources.download_failed, Toast.LENGTH_SHORT)
						.show();
				if (dialog.confirmButton!=null) {
					dialog.confirmButton.performClick();
				}
			}
		}
	}

	@Override
	public void onProgress(int taskHandleId, long now, long max) {
		
		// A zero total would divide by zero in the percentage below, so the update is skipped.
		if (0 == max) {
            return;
        }
        String text = null;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // A 1 MiB threshold picks the KB/KB, KB/MB or MB/MB format. For example, now=512000 and
        // max=2097152 format as "500" and "2". When now has reached 1 MiB but max is still below
        // it, no branch matches and the previous text stays.
        if (now < 1024*1024 && max < 1024*1024) {
            text = String.format(dialog.context.getResources().getString(
                    StringResources.download_size_kb_kb), decimalFormat.format((double)now / 1024),
                    decimalFormat.format((double)max / 1024));
        } else if (now < 1024*1024 && max >= 1024*1024) {
            text = String.format(dialog.context.getResources().getString(
                    StringResources.download_size_kb_mb), decimalFormat.format((double)now / 1024),
                    decimalFormat.format((double)max / (1024*1024)));
        } else if (now >= 1024*1024 && max >= 1024*1024) {
            text = String.format(dialog.context.getResources().getString(
                    StringResources.download_size_mb_mb), decimalFormat.format((double)now / (1024*1024)),
                    decimalFormat.format((double)max / (1024*1024)));
        }
        if (null != text) {
            dialog.sizeText.setText(text);
        }
        // Integer percentage. For example, now=512000 and max=2048000 give 100*512000/2048000 =
        // 25.
        dialog.progressBar.setProgress((int)(100 * now / max));
	}

	@Override
	public void onComplete(int taskHandleId, int resultCode) {
		
	}
}
