/*
 * Dialer panel that inflates view_normal_dialer, holds the typed number in an EditText, and plays
 * key tones through a ToneGenerator when the dial-sound setting is on. All twelve keys share one
 * DialPadTouchListener. The delete, add, call and toggle buttons go through onClick, and a long
 * press on delete goes to ClearOnLongClickListener. The context must be a BaseActivity, which
 * receives calls and starts the add-contact screen. The tone generator is created in initViews and
 * released when the view leaves its window.
 */
package com.nd.ktalk.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.BaseActivity;
import com.nd.ktalk.audio.DialerSettings;

import java.util.HashMap;

public class NormalDialerView extends LinearLayout implements View.OnClickListener {

	private ImageButton addButton;
	private ImageButton deleteButton;
	private ImageButton callButton;
	private ImageButton toggleButton;

	private TableLayout keyPanel;
	/**
	 * Package-private so helper listeners in this package can reach it.
	 */
	EditText numberInput;// 展示输入的电话号码

	private View key0;
	private View key1;
	private View key2;
	private View key3;
	private View key4;
	private View key5;
	private View key6;
	private View key7;
	private View key8;
	private View key9;
	private View keyStar;
	private View keyHash;

	/**
	 * The keypad starts visible. toggleKeypad flips this flag.
	 */
	private boolean keypadVisible = true;
	private BaseActivity activity;

	/**
	 * Package-private for the helper listeners. It is released in onDetachedFromWindow.
	 */
	ToneGenerator toneGenerator;// 播放dtmf tone
	private DialerSettings dialerPrefs;

	public NormalDialerView(Context context) {
		super(context);
		initViews(context);
	}

	public NormalDialerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public NormalDialerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * A public, mutable map shared by all instances. '*' maps to 10 and '#' to 11. Any character
	 * without an entry looks up as null.
	 */
	public static final HashMap<Character, Integer> digitMap = new HashMap<Character, Integer>();

	static {
		digitMap.put('0', 0);
		digitMap.put('1', 1);
		digitMap.put('2', 2);
		digitMap.put('3', 3);
		digitMap.put('4', 4);
		digitMap.put('5', 5);
		digitMap.put('6', 6);
		digitMap.put('7', 7);
		digitMap.put('8', 8);
		digitMap.put('9', 9);
		digitMap.put('#', 11);
		digitMap.put('*', 10);
	}

	// Plays the given tone only when dial tones are enabled in the settings.
	void playTone(int tone) {
		if (dialerPrefs.isDialSound()) {
			toneGenerator.startTone(tone);
		}
	}

	private void initViews(Context context) {
		// Any context that is not a BaseActivity fails here at construction.
		this.activity = (BaseActivity) context;

		dialerPrefs = new DialerSettings(context);

		// Picks the DTMF stream when the recorded SDK version is above 4, otherwise the music
		// stream. The volume is ToneGenerator.MAX_VOLUME - 20, and the activity's volume keys are
		// pointed at the same stream.
		if (AppConfig.sdkVersion > 4) {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME - 20);
			activity.setVolumeControlStream(AudioManager.STREAM_DTMF);
		} else {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME - 20);
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added as this layout's child, so the findViewById calls
		// below search it.
		View rootView = inflater.inflate(R.layout.view_normal_dialer, null);
		addView(rootView);

		numberInput = (EditText) findViewById(R.id.etShowNumber);
		key0 = findViewById(R.id.tvNum_0);
		key1 = findViewById(R.id.tvNum_1);
		key2 = findViewById(R.id.tvNum_2);
		key3 = findViewById(R.id.tvNum_3);
		key4 = findViewById(R.id.tvNum_4);
		key5 = findViewById(R.id.tvNum_5);
		key6 = findViewById(R.id.tvNum_6);
		key7 = findViewById(R.id.tvNum_7);
		key8 = findViewById(R.id.tvNum_8);
		key9 = findViewById(R.id.tvNum_9);
		keyStar = findViewById(R.id.tvNum_x);
		keyHash = findViewById(R.id.tvNum_s);

		addButton = (ImageButton) findViewById(R.id.btnAdd);
		deleteButton = (ImageButton) findViewById(R.id.btnDel);
		callButton = (ImageButton) findViewById(R.id.btnCall);
		toggleButton = (ImageButton) findViewById(R.id.btnHideShow);
		keyPanel = (TableLayout) findViewById(R.id.tbKeyPanel);

		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
		// A short click deletes one character through onClick, and a long press goes to a separate
		// listener.
		deleteButton.setOnLongClickListener(new ClearOnLongClickListener(this));
		numberInput.setOnTouchListener(new ShowCursorOnTouchListener(this));

		// One listener instance serves all twelve keys, so it has to tell them apart by the view
		// it receives.
		DialPadTouchListener listener = new DialPadTouchListener(this);
		key0.setOnTouchListener(listener);
		key1.setOnTouchListener(listener);
		key2.setOnTouchListener(listener);
		key3.setOnTouchListener(listener);
		key4.setOnTouchListener(listener);
		key5.setOnTouchListener(listener);
		key6.setOnTouchListener(listener);
		key7.setOnTouchListener(listener);
		key8.setOnTouchListener(listener);
		key9.setOnTouchListener(listener);
		keyStar.setOnTouchListener(listener);
		keyHash.setOnTouchListener(listener);
	}

	public void toggleKeypad() {
		// Rotates from 0 to 180 when hiding and from 180 to 0 when showing. setFillAfter keeps the
		// final angle.
		RotateAnimation rotateAnim = new RotateAnimation(keypadVisible ? 0 : 180, keypadVisible ? 180 : 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setFillAfter(true);
		// A 2 ms duration makes the flip effectively instant.
		rotateAnim.setDuration(2);
		toggleButton.startAnimation(rotateAnim);

		if (keypadVisible) {
			// GONE also releases the panel's space in the layout.
			keyPanel.setVisibility(View.GONE);
		} else {
			keyPanel.setVisibility(View.VISIBLE);
		}

		keypadVisible = !keypadVisible;
	}

	/**
	 * @return numberInput
	 */
	public EditText getNumberInput() {
		return numberInput;
	}

	public boolean isKeypadVisible() {
		return keypadVisible;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The keypad is not shown again once it leaves its window, so its native tone generator goes.
		toneGenerator.release();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnHideShow:
			toggleKeypad();
			break;

		case R.id.btnDel:
			// Sends a key-down KEYCODE_DEL to the field, so it deletes at the cursor as a hardware
			// backspace would.
			numberInput.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(0, KeyEvent.KEYCODE_DEL));
			break;

		case R.id.btnCall:
			// The raw text is passed on, and it may be empty.
			activity.callNumber(numberInput.getText().toString());
			break;

		case R.id.btnAdd:

			// Opens the contact-insert screen with the typed number in the "phone" extra.
			Intent addNumberIntent = new Intent(Intent.ACTION_INSERT);
			addNumberIntent.setData(Uri.parse("content://contacts/people"));
			addNumberIntent.putExtra("phone", numberInput.getText().toString());
			activity.startActivity(addNumberIntent);

			break;

		}
	}
}
