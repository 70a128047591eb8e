/*
 * On status 0, broadcasts the user info already held by the app, not the result object, under the
 * UserDetialInfo action; otherwise it toasts the server message using the application context.
 */
package com.nd.ktalk.activity;

import android.content.Intent;
import android.widget.Toast;

import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.callback.Callback;

class ShowUserDetailCallback implements Callback
{
    final BaseActivity activity;

    ShowUserDetailCallback(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Object results, ServerMessage msg)
    {
        if (msg.getStatus() == 0)
        {
            Intent intent = new Intent("com.nd.ktalk.UserDetialInfo");
            intent.putExtra("com.nd.ktalk.UserDetialInfo", activity.app.getUserInfo());
            activity.sendBroadcast(intent);
        }
        else
        {
            Toast.makeText(activity.app, msg.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
