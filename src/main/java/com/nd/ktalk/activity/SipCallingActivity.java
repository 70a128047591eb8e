/*
 * Runs one outgoing call screen. onCreate binds views and click handlers and sets up audio,
 * proximity, phone-state and tone devices, then loadData reads call_number from the intent. With
 * no network or no login it shows a prompt panel or hands the number to the phone dialer, a number
 * with a service name gets DirectDialRunnable posted after 2 s, and any other number starts a
 * SipAudioCall through SipUtil with SipCallListener attached. startCallAudio starts audio and a
 * per-second UiUpdateTimerTask; endCall stops the timer and either posts ShowFeeRunnable or
 * finishes. Listener and task classes receive this activity in their constructors.
 */
package com.nd.ktalk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.Uri;
import android.net.sip.SipAudioCall;
import android.net.sip.SipException;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.audio.DialerSettings;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.util.ContactUtil;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.DefaultPhotoCache;
import com.nd.ktalk.util.ServiceNumberDirectory;
import com.nd.ktalk.util.SipUtil;
import com.nd.ktalk.view.NormalDialerView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Timer;

public class SipCallingActivity extends BaseActivity implements View.OnClickListener {

    private View interactPanel;
    private TextView savedFeeText;
    private TextView codeText;
    TextView callTimeText;
    private View savedFeeLayout;
    private View hangupButton, dialerButton, muteButton, speakerButton, magicButton, hideDialerButton;
    private ImageView contactPhotoView;
    private TextView contactNameText;
    private View dialerLayout;
    private View detailPanel;

    /**
     * Created once per activity; startCallTimer schedules on it and stopCallTimer and onDestroy
     * cancel it.
     */
    private final Timer callTimer = new Timer();
    /**
     * speakerOn starts false, so a call begins on the earpiece unless toggled first. dialerVisible
     * mirrors whether dialerLayout is shown.
     */
    private boolean speakerOn, dialerVisible;
    /**
     * While true, dispatchTouchEvent swallows every touch; blockTouch and unblockTouch are the
     * only setters.
     */
    private boolean touchBlocked;

    /**
     * Each DTMF key sent is appended as 0-9, * or #, and the whole string is shown in codeText.
     */
    private String dialedDigits = "";
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private AudioManager audioManager;
    /**
     * Looping player created in initCallDevices; startWaitingTone and stopWaitingTone check
     * isPlaying, so repeated calls do nothing extra.
     */
    private MediaPlayer waitingTone;
    /**
     * Plays the local tone for each key in sendDigit; created in initCallDevices, so no key may be
     * pressed before that runs.
     */
    ToneGenerator dtmfTone;

    /**
     * Each listener receives this activity. The proximity and phone-state listeners are registered
     * in initCallDevices and removed in onDestroy, and callListener is handed to makeCall.
     */
    private final SensorEventListener proximityListener = new ProximitySensorListener(this);
    private final SipAudioCall.Listener callListener = new SipCallListener(this);
    private final PhoneStateListener callStateListener = new CallStateListener(this);
    private TelephonyManager telephonyManager;
    private View settingWifiView;
    private View directCallView;
    private View loginView;
    TextView messageText;
    private View chargeView;
    private View bindView;

    /**
     * Cached photo. Once it is non-null, loadContactPhoto only resets the name text.
     */
    private Bitmap contactBitmap;
    /**
     * Stays 0 until showFee computes a charge, so with no charge the fee text reads "0元".
     */
    private float feeAmount;

    /**
     * Set by loadData to the matched contact or to a placeholder built from the number alone;
     * loadContactPhoto reads its name and id.
     */
    ContactItem contact;

    String callNumber;
    private View key0View;
    private View key1View;
    private View key2View;
    private View key3View;
    private View key4View;
    private View key5View;
    private View key6View;
    private View key7View;
    private View key8View;
    private View key9View;
    private View starKeyView;
    private View hashKeyView;

    /**
     * Read by showFee and endCall; any value above zero makes endCall post ShowFeeRunnable instead
     * of finishing at once.
     */
    int elapsedSeconds;

    final Runnable tickTask = new CallTimerTask(this);

    /**
     * Null until startSipCall succeeds; the mute, speaker, dialer and keypad handlers do nothing
     * while it is null.
     */
    SipAudioCall sipCall;

    /**
     * Runs a new UiUpdateTimerTask at once and then every 1000 ms on the timer's background
     * thread.
     */
    private void startCallTimer() {
        callTimer.schedule(new UiUpdateTimerTask(this), 0, 1000);
    }

    /**
     * A cancelled java.util.Timer accepts no new tasks, so once this runs startCallTimer cannot
     * schedule again on this instance.
     */
    private void stopCallTimer() {
        callTimer.cancel();
    }

    /**
     * Sets MODE_IN_CALL first, then starts the looping tone only if it is not already playing.
     */
    final void startWaitingTone() {
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        if (!waitingTone.isPlaying()) {
            waitingTone.start();
        }
    }

    /**
     * Restores MODE_NORMAL and stops the tone if it is playing; onDestroy calls this too.
     */
    final void stopWaitingTone() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (waitingTone.isPlaying()) {
            waitingTone.stop();
        }
    }

    final void unblockTouch() {
        touchBlocked = false;
    }

    final void blockTouch() {
        touchBlocked = true;
    }

    /**
     * Swaps the detail panel for the fee panel and fills in the fee when user info is available.
     * It then posts CallFinishTask, after 2000 ms when a positive fee was computed and at once
     * otherwise.
     */
    final void showFee() {
        int delay = 0;
        detailPanel.setVisibility(View.GONE);
        savedFeeLayout.setVisibility(View.VISIBLE);

        if (savedFeeText != null) {
            ResultUserInfo userInfo = app.getUserInfo();
            if (userInfo != null) {
                float price = userInfo.getCredit();
                // A charge is computed only when time has passed and the getCredit value is
                // positive; otherwise the delay stays 0.
                if (elapsedSeconds > 0 && price > 0.0f) {

                    // Integer division counts started minutes plus one: with 0.1 and 75 s, 75 / 60
                    // = 1, plus 1 gives 2, so the fee is 0.2. 59 s gives 1 unit and 60 s gives 2.
                    feeAmount = price * (elapsedSeconds / 60 + 1);

                    if (feeAmount > 0) {
                        delay = 2000;
                    }
                }

                // #.### prints at most three decimals and drops trailing zeros: 1.5 shows as
                // "1.5", 2.0 as "2".
                DecimalFormat df = new DecimalFormat("#.###");

                savedFeeText.setText(df.format(feeAmount) + "元");
            }
        }

        detailPanel.postDelayed(new CallFinishTask(this), delay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event here, so no child view sees it.
        if (touchBlocked) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * read the intent to get the call number
     *
     */
    protected void loadData() {
        Intent intent = getIntent();
        // Each check below either finishes or shows a panel and returns. startSipCall is reached
        // only with a number, a network, a login and a number that has no service name.
        if (intent != null) {

            callNumber = intent.getStringExtra("call_number");

            // finish does not stop this method, so the return is needed to skip the rest.
            if (TextUtils.isEmpty(callNumber)) {
                Toast.makeText(this, "读取数据出错", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            contact = ContactUtil.matchContact(callNumber);

            // No matching contact: build one from the number alone so the name and photo code
            // always have a contact.
            if (contact == null) {
                contact = new ContactItem(-1, callNumber, -1, false);
            }

            if (!app.isNetworkAvailable()) {

                // With automatic line choice the number goes straight to the phone dialer and this
                // screen finishes; otherwise the network panel offers wifi settings and direct
                // call.
                if (new DialerSettings(this).isAutoChoseLine()) {
                    dialDirect(callNumber);
                    finish();
                } else {
                    showNetworkError();
                }

                return;
            }

            if (!app.isLoggedIn()) {
                showLoginPrompt();
                return;
            }

            // A number with a service name skips the SIP path. DirectDialRunnable runs on the UI
            // thread 2000 ms later, and the photo is not loaded here.
            if (!TextUtils.isEmpty(ServiceNumberDirectory.getServiceName(callNumber))) {
                hangupButton.postDelayed(new DirectDialRunnable(this), 2000);
                return;
            }

            // If makeCall returned null, startSipCall has already called finish, but the photo
            // load below still runs.
            startSipCall();

            loadContactPhoto();
        }
        else {
            // No intent at all: finish and log.
            finish();
            DebugLog.error("SipCallingActivity", "intent is null");
            return;
        }

    }

    /**
     * A null result from makeCall means no call was created, so the user sees a toast and the
     * screen finishes. The toast uses the application context.
     */
    private void startSipCall() {
        sipCall = SipUtil.getInstance(app).makeCall(callNumber, callListener);

        if (sipCall == null) {
            Toast.makeText(app, "直拨失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Must run before bindClickListeners and loadData, which use these view fields.
     */
    private void bindViews() {
        hangupButton = findViewById(R.id.btnHangup);
        dialerButton = findViewById(R.id.btnDialer);
        muteButton = findViewById(R.id.btnMute);
        speakerButton = findViewById(R.id.btnSpeaker);
        magicButton = findViewById(R.id.btnMagic);
        hideDialerButton = findViewById(R.id.btnHideDialer);
        contactPhotoView = (ImageView) findViewById(R.id.contactPhoto);
        contactNameText = (TextView) findViewById(R.id.tvContactName);
        dialerLayout = findViewById(R.id.dialerLayout);
        savedFeeLayout = findViewById(R.id.savedFeeLayout);
        savedFeeText = (TextView) findViewById(R.id.tvSavedFee);
        codeText = (TextView) findViewById(R.id.tvShowingCode);

        // 输入面板的各个组件
        interactPanel = findViewById(R.id.interactPanel);
        settingWifiView = findViewById(R.id.tvSettingWifi);
        directCallView = findViewById(R.id.tvDriectCall);
        loginView = findViewById(R.id.tvLogin);
        bindView = findViewById(R.id.tvBind);
        messageText = (TextView) findViewById(R.id.tvMessage);
        chargeView = findViewById(R.id.tvCharge);

        // 完成面板的计时器
        callTimeText = (TextView)findViewById(R.id.tvCallTime);

        // 通话详情面板
        detailPanel = findViewById(R.id.detialPanel);

        key0View = findViewById(R.id.tvNum_0);
        key1View = findViewById(R.id.tvNum_1);
        key2View = findViewById(R.id.tvNum_2);
        key3View = findViewById(R.id.tvNum_3);
        key4View = findViewById(R.id.tvNum_4);
        key5View = findViewById(R.id.tvNum_5);
        key6View = findViewById(R.id.tvNum_6);
        key7View = findViewById(R.id.tvNum_7);
        key8View = findViewById(R.id.tvNum_8);
        key9View = findViewById(R.id.tvNum_9);
        starKeyView = findViewById(R.id.tvNum_x);
        hashKeyView = findViewById(R.id.tvNum_s);

    }

    /**
     * Every button, panel entry and keypad key goes to onClick, which dispatches on view id.
     */
    private void bindClickListeners() {

        hangupButton.setOnClickListener(this);
        dialerButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        magicButton.setOnClickListener(this);
        settingWifiView.setOnClickListener(this);
        directCallView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        bindView.setOnClickListener(this);
        chargeView.setOnClickListener(this);
        hideDialerButton.setOnClickListener(this);

        // dialer click listeners
        key0View.setOnClickListener(this);
        key1View.setOnClickListener(this);
        key2View.setOnClickListener(this);
        key3View.setOnClickListener(this);
        key4View.setOnClickListener(this);
        key5View.setOnClickListener(this);
        key6View.setOnClickListener(this);
        key7View.setOnClickListener(this);
        key8View.setOnClickListener(this);
        key9View.setOnClickListener(this);
        starKeyView.setOnClickListener(this);
        hashKeyView.setOnClickListener(this);

    }

    /**
     * show layout if this user hasn't login
     */
    private void showLoginPrompt() {
        directCallView.setVisibility(View.VISIBLE);
        interactPanel.setVisibility(View.GONE);
        settingWifiView.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
        messageText.setText(R.string.text_calling_none_login_tips);
    }

    /**
     * show layout if current network isn't connected
     */
    private void showNetworkError() {
        directCallView.setVisibility(View.VISIBLE);
        interactPanel.setVisibility(View.GONE);
        settingWifiView.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.GONE);
        messageText.setText(R.string.text_calling_none_net_tips);
    }

    /**
     * show layout with the charge entry and the given message
     */
    void showMessage(String message) {
        directCallView.setVisibility(View.VISIBLE);
        interactPanel.setVisibility(View.GONE);
        settingWifiView.setVisibility(View.GONE);
        // Only this variant shows chargeView. The login and network variants never change it, so
        // it keeps whatever visibility it had.
        chargeView.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.GONE);
        messageText.setText(message);
    }

    /**
     * Called from loadData and from every onResume. The name is set each time, but the bitmap
     * loads only while contactBitmap is null.
     */
    private void loadContactPhoto() {
        contactNameText.setText(contact.getContactName());
        if (contactBitmap == null) {
            // A positive contact id means a real contact, so its photo is loaded; otherwise the
            // default bitmap is used.
            if (contact.getContactId() > 0) {
                contactBitmap = DefaultPhotoCache.loadContactPhoto(app, contact);
            }
            else {
                contactBitmap = DefaultPhotoCache.loadDefaultBitmap(app.getApplicationContext());
            }
            // Last resort: decode a bundled asset image.
            if (contactBitmap == null) {
                InputStream is = null;
                try {
                    is = app.getAssets().open("head/41.png");

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory of the
                    // decoded image; it has no alpha channel.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    contactBitmap = BitmapFactory.decodeStream(is, null, opts);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    if (is != null) {
                        try {
                            is.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            // If every source failed, the view keeps its current image.
            if (contactBitmap != null) {
                contactPhotoView.setImageBitmap(contactBitmap);
            }

        }
    }

    /**
     * action when click to hang up
     */
    final void endCall(SipAudioCall call) {

        // A null call skips the SIP steps and goes straight to stopping the timer.
        if (call != null) {
            try {
                call.endCall();
            }
            catch (SipException e) {
                e.printStackTrace();
            }
            finally {
                // Inside finally, so this runs even when endCall throws: the call is left muted
                // with the speaker off.
                if (!call.isMuted()) {
                    call.toggleMute();
                }
                call.setSpeakerMode(false);
            }
        }

        stopCallTimer();


        // Only a call that ran for at least one second goes through ShowFeeRunnable. runOnUiThread
        // lets this work whichever thread calls endCall.
        if (elapsedSeconds > 0) {

            runOnUiThread(new ShowFeeRunnable(this));

        } else {
            finish();
        }
    }

    /**
     * hold the call if it is in progress, otherwise end it
     */
    void holdCall(SipAudioCall call) {
        // A call that is null or not in progress cannot be held, so it is ended instead.
        if (call == null || !call.isInCall()) {
            endCall(call);
        }
        else {
            try {
                // 30 is the SIP timeout in seconds; a SipException is only logged.
                call.holdCall(30);
                call.isInCall();
            }
            catch (SipException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * resume the call if it is on hold
     */
    void resumeCall(SipAudioCall call) {
        // Only a call on hold is resumed, again with a 30-second timeout; any other call is left
        // alone.
        if (call != null && call.isOnHold()) {
            try {
                call.continueCall(30);
            }
            catch (SipException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ACTION_CALL places the call through the phone's own dialer right away and needs the
     * CALL_PHONE permission.
     */
    void dialDirect(String num) {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Hands the number to the phone dialer but keeps this screen open.
            case R.id.tvDriectCall:
                dialDirect(callNumber);
                break;

            case R.id.tvLogin:
                login();
                break;

            // The bind, charge and wifi entries each open another screen and finish this one.
            case R.id.tvBind:
                startActivity(new Intent(SipCallingActivity.this, SetPhoneInfoActivity.class));
                finish();
                break;

            case R.id.tvCharge:
                startActivity(new Intent(SipCallingActivity.this, PaymentActivity.class));
                finish();
                break;

            case R.id.tvSettingWifi:
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                finish();
                break;

            // The back key also reaches this path, through performClick in onKeyDown.
            case R.id.btnHangup:
                endCall(sipCall);
                break;

            case R.id.btnMute:
                // The selected state is read back from the call after toggling, so the button
                // follows the call's real mute state.
                if (sipCall != null) {
                    sipCall.toggleMute();
                    if (sipCall.isMuted()) {
                        muteButton.setSelected(true);
                    }
                    else {
                        muteButton.setSelected(false);
                    }
                }
                break;

            case R.id.btnSpeaker:
                if (sipCall != null) {
                    // speakerOn is tracked here rather than read from the call, and startCallAudio
                    // applies it again.
                    speakerOn = !speakerOn;
                    sipCall.setSpeakerMode(speakerOn);
                    if (speakerOn) {
                        speakerButton.setSelected(true);
                    }
                    else {
                        speakerButton.setSelected(false);
                    }
                }
                break;

            // btnDialer and btnHideDialer run the same toggle, so either one shows or hides the
            // keypad.
            case R.id.btnDialer:
                if (sipCall != null) {
                    dialerVisible = !dialerVisible;
                    dialerLayout.setVisibility(dialerVisible ? View.VISIBLE : View.GONE);
                }
                break;

            case R.id.btnHideDialer:
                if (sipCall != null) {
                    dialerVisible = !dialerVisible;
                    dialerLayout.setVisibility(dialerVisible ? View.VISIBLE : View.GONE);
                }
                break;

            case R.id.tvNum_1:
                sendDigit(1);
                break;

            case R.id.tvNum_2:
                sendDigit(2);
                break;

            case R.id.tvNum_3:
                sendDigit(3);
                break;

            case R.id.tvNum_4:
                sendDigit(4);
                break;

            case R.id.tvNum_5:
                sendDigit(5);
                break;

            case R.id.tvNum_6:
                sendDigit(6);
                break;

            case R.id.tvNum_7:
                sendDigit(7);
                break;

            case R.id.tvNum_8:
                sendDigit(8);
                break;

            case R.id.tvNum_9:
                sendDigit(9);
                break;

            // * and # use codes 10 and 11, the values SipAudioCall.sendDtmf takes for them;
            // sendDigit maps them back to characters.
            case R.id.tvNum_x:
                sendDigit(10);
                break;

            case R.id.tvNum_0:
                sendDigit(0);
                break;

            case R.id.tvNum_s:
                sendDigit(11);
                break;
        }
    }

    /**
     * Sends one DTMF code over the call, appends its character to dialedDigits, plays the matching
     * local tone and refreshes codeText. It does nothing before a call exists.
     */
    private void sendDigit(int keyCode) {
        if (sipCall != null) {
            sipCall.sendDtmf(keyCode);

            if (keyCode == 10) {

                dialedDigits += "*";
                dtmfTone.startTone(NormalDialerView.digitMap.get('*'));

            }
            else if (keyCode == 11) {

                dialedDigits += "#";
                dtmfTone.startTone(NormalDialerView.digitMap.get('#'));

            }
            else {

                dialedDigits += String.valueOf(keyCode);
                // Digits become characters by offset: keyCode 7 gives '0' + 7 = '7', which is then
                // looked up in NormalDialerView.digitMap.
                dtmfTone.startTone(NormalDialerView.digitMap.get((char) ('0' + keyCode)));
            }

            codeText.setText(dialedDigits);

            // StopToneRunnable runs on the UI thread 120 ms after the tone starts.
            dialerLayout.postDelayed(new StopToneRunnable(this), 120);
        }
    }

    /**
     * Sets up audio, the proximity sensor, the call-state listener, the waiting tone and the DTMF
     * tone generator. It must run before loadData and before any key press, since both use
     * these.
     */
    private void initCallDevices() {
        /*
         * 初始化音频控装置
         */
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        /*
         * 初始化接近传感器
         */
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Devices without a proximity sensor skip registration, and onDestroy checks the same
        // field before unregistering.
        if (proximitySensor != null) {
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        /*
         * 初始化状态侦察器
         */
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call-state changes go to callStateListener until onDestroy switches to LISTEN_NONE.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        /*
         * 初始化等待音
         */
        waitingTone = MediaPlayer.create(this, R.raw.waiting);
        try {
            // Looping keeps the waiting tone repeating until stopWaitingTone. Errors here are only
            // logged.
            waitingTone.setLooping(true);
            waitingTone.prepare();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        /*
         * dtmf toner
         */
        if (AppConfig.sdkVersion > VERSION_CODES.DONUT) {
            dtmfTone = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
            setVolumeControlStream(AudioManager.STREAM_DTMF);
        }
        else {
            dtmfTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sip_calling);
        // Views must be bound before listeners are attached. Audio and tone setup must come before
        // loadData, which may start the call.
        bindViews();
        bindClickListeners();
        initCallDevices();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what initCallDevices set up: timer, waiting tone and audio mode, proximity
        // listener and phone-state listener.
        callTimer.cancel();
        stopWaitingTone();
        if (proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener);
        }
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Read up front so the volume keys can step within the stream's range.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back does not leave directly. It runs the hang-up handler, endCall(sipCall),
                // which also works when sipCall is null.
                hangupButton.performClick();
                isHandled = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys step STREAM_VOICE_CALL by one, whatever stream
                // setVolumeControlStream chose, clamped to 0..max. For example, at 7 of max 7 the
                // up key keeps 7.
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume < maxVolume ? (volume + 1) : maxVolume, AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_VIBRATE);
                isHandled = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume > 0 ? (volume - 1) : 0, AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_VIBRATE);
                isHandled = true;
                break;
            default:
                isHandled = super.onKeyDown(keyCode, event);
                break;
        }
        return isHandled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent runs the whole number check and call flow again, on its own number.
        setIntent(intent);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the photo on return; after the first load the cached bitmap skips decoding.
        loadContactPhoto();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        return super.onTouchEvent(evt);
    }

    /**
     * Queues ConnectedRunnable on the UI thread, starts audio, applies the stored speaker choice,
     * unmutes if needed and starts the per-second timer.
     */
    void startCallAudio(SipAudioCall call) {
        runOnUiThread(new ConnectedRunnable(this));
        call.startAudio();
        call.setSpeakerMode(speakerOn);
        // endCall leaves a call muted, so this check makes each call begin unmuted whatever mute
        // state it had.
        if (call.isMuted()) {
            call.toggleMute();
        }
        startCallTimer();
    }
}
