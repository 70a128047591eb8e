/*
 * Enables TestActivity's test button once the bound service connects. The binder is not kept, and
 * a disconnect leaves the button enabled.
 */
package com.nd.ktalk.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TestServiceConnection implements ServiceConnection
{
    final TestActivity activity;
    
    TestServiceConnection(TestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.testButton.setEnabled(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
    }

}
