/*
 * Binds MainActivity to the core service. On connect it takes the service from the binder, asks it
 * to schedule its data load and registers it with the app object; if the service is null it shows
 * a start-failure toast and closes the activity. Disconnection does nothing.
 */
package com.nd.ktalk.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.nd.ktalk.service.CoreServiceBinder;

class CoreServiceConnection implements ServiceConnection {
    final MainActivity activity;

    CoreServiceConnection(final MainActivity activity) {
        this.activity = activity;
    }


	public void onServiceDisconnected(final ComponentName name) {
	}

	public void onServiceConnected(final ComponentName name, final IBinder service) {
		// The binder must be a CoreServiceBinder, or this cast fails.
		activity.coreService = ((CoreServiceBinder) service).getService();
		activity.coreService.scheduleDataLoad();

		if (activity.coreService != null) {
			activity.app.setCoreService(activity.coreService);
		}
		else {
			Toast.makeText(activity, "快聊核心服务启动失败,请重新运行", Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		}
	}
}
