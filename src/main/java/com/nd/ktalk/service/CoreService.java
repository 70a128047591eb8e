/*
 * Background service that keeps the contact list, phone number list and call history in memory and
 * refreshes the signed-in user's details and push info. onCreate starts a private looper thread,
 * and DataLoadRunnable reloads the lists on that thread. Bound clients reach the service through
 * CoreServiceBinder and read the current lists with the getters. User-detail and push requests run
 * as async tasks whose callbacks broadcast their results. A timer started by connect posts a
 * user-detail refresh to the main thread every ten minutes, and the push runnable is posted six
 * seconds after creation.
 */
package com.nd.ktalk.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.audio.UserStorage;
import com.nd.ktalk.callback.PushIdTask;
import com.nd.ktalk.callback.UserInfoTask;
import com.nd.ktalk.pojo.AccountCredential;
import com.nd.ktalk.pojo.RpcRequest;
import com.nd.ktalk.util.SipUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TreeMap;

public class CoreService extends Service {

    /**
     * Replaced on each startSyncTimer call and cancelled by stopSyncTimer.
     */
    private Timer syncTimer;

    Happy91CallApplication app;

    UserStorage cacheStore;

    /**
     * DataLoadRunnable replaces this list and the two below with new objects, so a getter returns
     * whichever list was current at the time of the call.
     */
    ArrayList contactList = new ArrayList();

    ArrayList phoneNumberList = new ArrayList();

    TreeMap callHistory = new TreeMap();

    public ArrayList getContactList() {
        return contactList;
    }

    public ArrayList getPhoneNumberList() {
        return phoneNumberList;
    }

    /**
     * @return map
     */
    public TreeMap getCallHistory() {
        return callHistory;
    }

    /**
     * Runs the user-detail and push runnables on the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Assigned by LooperThread only after its looper is prepared. Until then it is null and
     * scheduleDataLoad does nothing.
     */
    Handler workerHandler;

    private final Runnable dataLoadRunnable = new DataLoadRunnable(this);

    final Runnable userDetailRunnable = new ReloadUserDetailRunnable(this);

    final Runnable periodicPushRunnable = new PeriodicPushRunnable(this);

    private final Thread workerThread = new LooperThread(this);

    private UserInfoTask userDetailTask;

    private PushIdTask pushTask;

    /**
     * DataLoadRunnable sets this for the length of a load. A request made while it is true is
     * dropped, not queued.
     */
    boolean loading;

    /**
     * Posts a reload to the worker thread. The request is dropped if a load is running or the
     * worker handler does not exist yet.
     */
    public void scheduleDataLoad() {
        if (!loading) {
            if (workerHandler != null) {
                workerHandler.post(dataLoadRunnable);
            }
        }
    }

    /**
     * 通话记录变化后重新读取
     */
    public void onCallHistoryChanged() {
        AppConfig.callLogChanged = true;
        scheduleDataLoad();
    }

    /**
     * 网络恢复：定时刷新用户信息并注册SIP
     */
    public void connect() {
        startSyncTimer();
        SipUtil.getInstance(app).register();
    }

    /**
     * 网络断开：停止刷新并注销SIP
     */
    public void disconnect() {
        stopSyncTimer();
        SipUtil.getInstance(app).unregister();
    }

    public void scheduleUserDetail() {
        mainHandler.post(userDetailRunnable);
    }

    public void startSyncTimer() {
        // Cancelling first means repeated connect calls leave only one timer running.
        stopSyncTimer();
        syncTimer = new Timer();
        // The first run is immediate, with a delay of 0. Later runs follow every 10 * 60 * 1000 =
        // 600000 ms.
        syncTimer.schedule(new SyncTimerTask(this), 0, 10 * 60 * 1000L);
    }

    public void stopSyncTimer() {
        if (syncTimer != null) {
            syncTimer.cancel();
        }
    }

    public void startPeriodicPush() {
        stopPeriodicPush();
        // Removing the pending post first means repeated calls leave a single post, due 6000 ms
        // later.
        mainHandler.postDelayed(periodicPushRunnable, 6 * 1000L);
    }

    public void stopPeriodicPush() {
        mainHandler.removeCallbacks(periodicPushRunnable);
    }

    final void fetchUserDetail() {
        AccountCredential credential = app.getAccountCredential();
        // Nothing is requested until the application has a credential.
        if (credential != null) {
            // A request that is still running is cancelled before its replacement starts.
            if (userDetailTask != null) {
                if (AsyncTask.Status.RUNNING.equals(userDetailTask.getStatus())) {
                    userDetailTask.cancel(true);
                }
            }
            // The request is built from the current credential, and UserDetailCallback handles the
            // result.
            userDetailTask = new UserInfoTask(new RpcRequest(credential), new UserDetailCallback(this));
            userDetailTask.execute();
        }
    }

    final void fetchPushInfo() {
        if (pushTask != null) {
            if (AsyncTask.Status.RUNNING.equals(pushTask.getStatus())) {
                pushTask.cancel(true);
            }
        }

        // Unlike the user-detail request, this one does not check for a credential.
        pushTask = new PushIdTask(app, new PushInfoCallback(this));
        pushTask.execute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder that wraps this same service.
        return new CoreServiceBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The worker thread creates its handler asynchronously, so workerHandler can still be null
        // right after this call.
        workerThread.start();
        app = (Happy91CallApplication) getApplication();
        cacheStore = new UserStorage(this);

        // Push info is first requested 6 s after the service is created.
        startPeriodicPush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSyncTimer();
        stopPeriodicPush();
        if (workerHandler != null) {
            // Quitting the looper ends Looper.loop in LooperThread, which lets that thread finish.
            workerHandler.getLooper().quit();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
