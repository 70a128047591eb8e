/*
 * Applies a saved user profile returned by the server. On status 0 it stores the profile in the
 * app, reloads the activity's data, saves it through UserStorage and broadcasts it under the
 * UserDetialInfo action and extra. Other statuses do nothing.
 */
package com.nd.ktalk.activity;

import android.content.Intent;

import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.audio.UserStorage;
import com.nd.ktalk.callback.Callback;

class SaveUserDetailCallback implements Callback
{
    final BaseActivity activity;

    SaveUserDetailCallback(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Object results, ServerMessage msg)
    {
        if (msg.getStatus() == 0)
        {
            ResultUserInfo userInfo = (ResultUserInfo) results;
            activity.app.setUserInfo(userInfo);
            activity.loadData();
            new UserStorage(activity).saveUserProfile(userInfo);

            Intent intent = new Intent("com.nd.ktalk.UserDetialInfo");
            intent.putExtra("com.nd.ktalk.UserDetialInfo", userInfo);
            activity.sendBroadcast(intent);
        }
    }

}
