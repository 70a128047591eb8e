/*
 * A quarter-circle phone keypad drawn in the view's top-left quadrant around a center at (centerX,
 * centerY). It has an outer ring of seven keys (delete and 1–6), a middle ring of five (#, 7, 8,
 * 9, 0) and an inner ring split into star and call. Touches flow from onTouchEvent to
 * dispatchTouch and keyAt, which turn distance and angle from the center into a KeyEvent key code;
 * the pressed flags then select a highlighted wedge in onDraw. dispatchKeyPress feeds the key to
 * the attached EditText, plays a DTMF tone and notifies the digit listener. Geometry is rebuilt
 * whenever onMeasure runs, toggle slides the dial in or out with a Scroller, and the context must
 * be an Activity.
 */
package com.nd.ktalk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.TextView;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.R;
import com.nd.ktalk.audio.DialerSettings;
import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.util.DensityUtil;

import java.util.HashMap;

public class CircularDialerView extends TextView 
{
	private final static String TAG = "CircularDialerView"; 

	// dial characters mapped to their DTMF tone types
	private final static HashMap keyCodeMap = new HashMap();
	static {
		// The values line up with ToneGenerator's DTMF constants, where 10 is the star tone and 11
		// the pound tone; the raw map holds boxed Character keys, so lookups must pass a char
		// literal and cast the result to Integer.
		keyCodeMap.put('0', 0);
		keyCodeMap.put('1', 1);
		keyCodeMap.put('2', 2);
		keyCodeMap.put('3', 3);
		keyCodeMap.put('4', 4);
		keyCodeMap.put('5', 5);
		keyCodeMap.put('6', 6);
		keyCodeMap.put('7', 7);
		keyCodeMap.put('8', 8);
		keyCodeMap.put('9', 9);
		keyCodeMap.put('#', 11);
		keyCodeMap.put('*', 10);
	}

	/**
	 * Consulted on every playTone call to decide whether any dial sound plays.
	 */
	private DialerSettings soundSettings;

	/**
	 * Built in initialize on a stream picked from AppConfig.sdkVersion and released in
	 * onDetachedFromWindow; package-visible like toneLocked.
	 */
	ToneGenerator toneGenerator;
	/**
	 * While true, playTone returns at once, so overlapping taps play no further tone.
	 */
	boolean toneLocked;
	/**
	 * The constructor context cast to Activity; only used to route the hardware volume keys to the
	 * tone stream.
	 */
	private Activity activity;

	/**
	 * Every constructor funnels into initialize, so all geometry, icons and the tone generator
	 * exist before the first measure or touch.
	 */
	public CircularDialerView(Context context) {
		super(context);
		initialize(context);
	}

	public CircularDialerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public CircularDialerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	// angles in radians
	private final static double sectorRadians = Math.toRadians(90.0 / 7.0);
	/**
	 * Outer keys span 90/7 ≈ 12.857° each, middle keys 18° each, and the inner ring is 60° call
	 * plus 30° star, together the 90° quadrant; the draw helpers count these angles up from the
	 * left horizontal edge, while keyAt counts them from the vertical.
	 */
	private final static double ringSectorRadians = Math.toRadians(90.0 / 5.0);
	private final static double callArcRadians = Math.toRadians(60);
	private final static double starArcRadians = Math.toRadians(30);

	/**
	 * Key code chosen by keyAt on the last ACTION_DOWN, or -1 when the touch missed every key;
	 * later read by setPressedKey, dispatchKeyPress and clearText.
	 */
	private int selectedKey;

	/**
	 * Optional; when set it receives selectedKey after every dispatchKeyPress or clearText,
	 * including -1 and KEYCODE_CALL.
	 */
	private DigitListener onKeyClickListener;

	private DialerMarkerListener onKeyLongClickListener;

	/**
	 * Pixel size from 30 dp; digits use it, the letter groups half of it, and the label helpers
	 * offset by half of it to center glyphs.
	 */
	private int textSize;

	/**
	 * Rebuilt from centerX and centerY on each setupPaintsAndBounds; outerBounds is sized from it.
	 */
	private Point center;

	private Paint backgroundPaint = null;

	private Paint pressedPaint = null;

	private Paint strokePaint = null;

	/**
	 * Shared by every highlight wedge, which is why drawCallSector restores its blue after a green
	 * fill.
	 */
	private Paint highlightPaint = null;

	private Paint digitPaint = null;

	private Paint letterPaint = null;

	/**
	 * Square from the origin to twice the center, so its inscribed circle is the outer ring; the
	 * three smaller bounds are this square inset by each ring's distance from the outer edge.
	 */
	private RectF outerBounds = null;

	private RectF middleBounds = null;

	private RectF innerBounds = null;

	private RectF coreBounds = null;

	/**
	 * The radii step down by ringWidth from outerRadius, e.g. 320, 240, 160 and 80 px when centerX
	 * is 320 px; touches inside coreRadius hit no key.
	 */
	private int outerRadius;

	private int middleRadius;

	private int innerRadius;

	private int coreRadius;

	/**
	 * Starts at 320 dp and is replaced by the exact measured width in measureWidth; it is also the
	 * outer radius, so the center sits on the view's right edge.
	 */
	private int centerX;

	private int centerY;

	/**
	 * Width of each ring, 80 dp converted to pixels.
	 */
	private int ringWidth;
	
	/**
	 * Drives toggle's slide; computeScroll polls it on each frame.
	 */
	private Scroller scroller;

	/**
	 * True at start while the dial is on screen; toggle flips it, and computeScroll hides the view
	 * once a slide finishes with it false.
	 */
	private boolean hidden = true;

	/**
	 * Static, so one capture made on the first toggle is shared by every instance and reused on
	 * every later animation.
	 */
	private static Bitmap dialerSnapshot;

	/**
	 * Static icons are decoded once, in the first initialize that finds them null, and then shared
	 * by all instances.
	 */
	private static Bitmap callIcon;

	private static Bitmap deleteIcon;
	
	/**
	 * At most one of these flags is true at a time, because setPressedKey clears them all before
	 * setting one; onDraw highlights the matching wedge.
	 */
	private boolean zeroPressed;
	
	private boolean onePressed;
	
	private boolean twoPressed;
	
	private boolean threePressed;
	
	private boolean fourPressed;
	
	private boolean fivePressed;
	
	private boolean sixPressed;
	
	private boolean sevenPressed;
	
	private boolean eightPressed;
	
	private boolean ninePressed;
	
	private boolean starPressed;
	
	private boolean hashPressed;
	
	private boolean clearPressed;
	
	private boolean callPressed;
	
	/**
	 * Position of the last ACTION_DOWN, compared with later positions using a 50 px slop on both
	 * axes.
	 */
	private float touchDownX = 0.0f;
	
	private float touchDownY = 0.0f;
	
	// 目标电话输入框
	EditText numberField;
	
	/**
	 * Posted when a touch ends within the slop of where it began.
	 */
	private final Runnable clickRunnable = new KeyClickRunnable(this);
	
	/**
	 * Posted 500 ms after ACTION_DOWN and removed on up, cancel, or a move beyond the slop, so it
	 * only runs for a still press.
	 */
	private final Runnable longPressRunnable = new LongPressClearRunnable(this);

	/**
	 * Requires numberField to be set through setEtShowNumber first, since it is used without a
	 * null check.
	 */
	final void dispatchKeyPress() {
		switch (selectedKey) {
		case KeyEvent.KEYCODE_0:
			// Feeding a synthetic ACTION_DOWN to onKeyDown lets the field apply the key as if
			// typed; no matching ACTION_UP is sent.
			numberField.onKeyDown(KeyEvent.KEYCODE_0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
			playTone((Integer) keyCodeMap.get('0'));
			break;
		case KeyEvent.KEYCODE_1:
			numberField.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
			playTone((Integer) keyCodeMap.get('1'));
			break;
		case KeyEvent.KEYCODE_2:
			numberField.onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
			playTone((Integer) keyCodeMap.get('2'));
			break;
		case KeyEvent.KEYCODE_3:
			numberField.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
			playTone((Integer) keyCodeMap.get('3'));
			break;
		case KeyEvent.KEYCODE_4:
			numberField.onKeyDown(KeyEvent.KEYCODE_4, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
			playTone((Integer) keyCodeMap.get('4'));
			break;
		case KeyEvent.KEYCODE_5:
			numberField.onKeyDown(KeyEvent.KEYCODE_5, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
			playTone((Integer) keyCodeMap.get('5'));
			break;
		case KeyEvent.KEYCODE_6:
			numberField.onKeyDown(KeyEvent.KEYCODE_6, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
			playTone((Integer) keyCodeMap.get('6'));
			break;
		case KeyEvent.KEYCODE_7:
			numberField.onKeyDown(KeyEvent.KEYCODE_7, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
			playTone((Integer) keyCodeMap.get('7'));
			break;
		case KeyEvent.KEYCODE_8:
			numberField.onKeyDown(KeyEvent.KEYCODE_8, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
			playTone((Integer) keyCodeMap.get('8'));
			break;
		case KeyEvent.KEYCODE_9:
			numberField.onKeyDown(KeyEvent.KEYCODE_9, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
			playTone((Integer) keyCodeMap.get('9'));
			break;
		case KeyEvent.KEYCODE_STAR:
			numberField.onKeyDown(KeyEvent.KEYCODE_STAR, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR));
			playTone((Integer) keyCodeMap.get('*'));
			break;
		case KeyEvent.KEYCODE_POUND:
			numberField.onKeyDown(KeyEvent.KEYCODE_POUND, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND));
			playTone((Integer) keyCodeMap.get('#'));
			break;
		// Delete edits the field but plays no tone.
		case KeyEvent.KEYCODE_DEL:
			numberField.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			break;
		}

		// Reached for every selectedKey, including KEYCODE_CALL and -1, which match no case above
		// and so change nothing in the field.
		if(null != onKeyClickListener)
		{
			onKeyClickListener.onDigit(selectedKey);
		}
	}
	
	/**
	 * Only the delete key empties the field; for any other key the text is left alone, but the
	 * listener is still told.
	 */
	final void clearText() {
		switch (selectedKey) {
		case KeyEvent.KEYCODE_DEL:
			numberField.setText("");
			break;
		}

		if(null != onKeyClickListener)
		{
			onKeyClickListener.onDigit(selectedKey);
		}
	}

	/**
	 * Down picks and highlights a key and arms the long press; up or cancel either posts a click
	 * or not, depending on travel; move only disarms the long press.
	 */
	private void dispatchTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			selectedKey = keyAt(touchDownX, touchDownY);
			setPressedKey();
			// If nothing removes it first, longPressRunnable runs 500 ms after the press.
			postDelayed(longPressRunnable, 500L);
			break;

		case MotionEvent.ACTION_CANCEL:
		// Cancel is handled exactly like up, including the click check.
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressRunnable);
			float xUp = event.getX();
			float yUp = event.getY();
			// Example: down at (100, 100), up at (140, 130) moves 40 and 30 px, both under 50, so
			// a click is posted; up at (160, 100) moves 60 px and posts nothing.
			if(Math.abs(touchDownX - xUp) < 50.0f
					&& Math.abs(touchDownY - yUp) < 50.0f) {
				post(clickRunnable);
			}
			
			// Resetting the stored position keeps a later move from comparing against a stale
			// press.
			touchDownX = 0;
			touchDownY = 0;
			clearPressedStates();
			break;

		case MotionEvent.ACTION_MOVE:
			float xMove = event.getX();
			float yMove = event.getY();
			// Moving beyond the slop cancels only the long press; the highlight stays until up or
			// cancel clears it.
			if(Math.abs(touchDownX - xMove) > 50.0f
				|| Math.abs(touchDownY - yMove) > 50.0f) {
				removeCallbacks(longPressRunnable);
			}
			break;
		}
	}

	/**
	 * For selectedKey -1 every flag ends false and no wedge is highlighted.
	 */
	private void setPressedKey() {
		onePressed = false;	
		twoPressed = false;	
		threePressed = false;	
		fourPressed = false;	
		fivePressed = false;	
		sixPressed = false;	
		sevenPressed = false;	
		eightPressed = false;	
		ninePressed = false;	
		zeroPressed = false;
		starPressed = false;
		hashPressed = false;
		callPressed = false;
		clearPressed = false;

		switch (selectedKey) {
		case KeyEvent.KEYCODE_CALL:
			callPressed = true;
			break;
		case KeyEvent.KEYCODE_0:
			zeroPressed = true;
			break;
		case KeyEvent.KEYCODE_1:
			onePressed = true;
			break;
		case KeyEvent.KEYCODE_2:
			twoPressed = true;
			break;
		case KeyEvent.KEYCODE_3:
			threePressed = true;
			break;
		case KeyEvent.KEYCODE_4:
			fourPressed = true;
			break;
		case KeyEvent.KEYCODE_5:
			fivePressed = true;
			break;
		case KeyEvent.KEYCODE_6:
			sixPressed = true;
			break;
		case KeyEvent.KEYCODE_7:
			sevenPressed = true;
			break;
		case KeyEvent.KEYCODE_8:
			eightPressed = true;
			break;
		case KeyEvent.KEYCODE_9:
			ninePressed = true;
			break;
		case KeyEvent.KEYCODE_STAR:
			starPressed = true;
			break;
		case KeyEvent.KEYCODE_POUND:
			hashPressed = true;
			break;
		case KeyEvent.KEYCODE_DEL:
			clearPressed = true;
			break;
		}

		invalidate();
	}
	
	private void clearPressedStates() {
		onePressed = false;	
		twoPressed = false;	
		threePressed = false;	
		fourPressed = false;	
		fivePressed = false;	
		sixPressed = false;	
		sevenPressed = false;	
		eightPressed = false;	
		ninePressed = false;	
		zeroPressed = false;
		starPressed = false;
		hashPressed = false;
		callPressed = false;
		clearPressed = false;
		
		invalidate();
	}

	/**
	 * Returns a KeyEvent key code, or -1 when the point lies beyond outerRadius, inside
	 * coreRadius, or at an angle no case covers.
	 */
	private int keyAt(float x, float y) {
		// compute the distance between the dialer's origin and the touch
		float dX = centerX - x;
		float dY = centerY - y;
		// Ring choice depends only on this distance, compared against the radii set in
		// setupPaintsAndBounds.
		float d = (float) FloatMath.sqrt(dX * dX + dY * dY);

		// angle measured from the vertical axis, in degrees
		float angleRad = (float) Math.atan(dX / dY);
		// atan(dX / dY) is 0° straight above the center and nears 90° straight to its left; with
		// dY of 0 the division gives infinity and the angle becomes 90°.
		float angle = (float) Math.toDegrees(angleRad);

		int key = -1;
		int sector;
		// Outer ring: sector 0, nearest the top, is delete, and 1 to 6 run toward the left edge.
		if (d >= middleRadius && d < outerRadius) {
			// Example: 45° gives 45 / 12.857 = 3.5, truncated to sector 3, which is KEYCODE_3;
			// exactly 90° gives sector 7, which matches no case and leaves -1.
			sector = (int) (angle / 12.857142857142858);
			switch (sector) {
			case 0:
				key = KeyEvent.KEYCODE_DEL;
				break;
			case 1:
				key = KeyEvent.KEYCODE_1;
				break;
			case 2:
				key = KeyEvent.KEYCODE_2;
				break;
			case 3:
				key = KeyEvent.KEYCODE_3;
				break;
			case 4:
				key = KeyEvent.KEYCODE_4;
				break;
			case 5:
				key = KeyEvent.KEYCODE_5;
				break;
			case 6:
				key = KeyEvent.KEYCODE_6;
				break;
			}
		} else if (d >= innerRadius && d < middleRadius) {
			// Middle ring: 45° gives 2.5, so sector 2 and KEYCODE_8; 90° gives sector 5 and -1.
			sector = (int) (angle / 18.0f);
			switch (sector) {
			case 0:
				key = KeyEvent.KEYCODE_POUND;
				break;
			case 1:
				key = KeyEvent.KEYCODE_7;
				break;
			case 2:
				key = KeyEvent.KEYCODE_8;
				break;
			case 3:
				key = KeyEvent.KEYCODE_9;
				break;
			case 4:
				key = KeyEvent.KEYCODE_0;
				break;
			}
		} else if (d >= coreRadius && d < innerRadius) {
			// From 30° onward, the wide part toward the left edge, is call; nearer the top is
			// star, matching the 60° and 30° arcs drawn for them.
			if (angle >= 30.0) {
				DebugLog.error(TAG, "call");
				key = KeyEvent.KEYCODE_CALL;
			} else {
				DebugLog.error(TAG, "del");
				key = KeyEvent.KEYCODE_STAR;
			}
		}

		return key;
	}

	private void initialize(Context context) {
		// Defaults before measuring: 30 dp text, center at 320 dp and 80 dp rings, all converted
		// to pixels.
		textSize = (int) DensityUtil.dipToPx(context, 30.0f);
		centerX = (int) DensityUtil.dipToPx(context, 320.0f);
		centerY = (int) DensityUtil.dipToPx(context, 320.0f);
		ringWidth = (int) DensityUtil.dipToPx(context, 80.0f);
		
		setupPaintsAndBounds();

		// Initialize the Scroller instance.
		scroller = new Scroller(context);

		// The null checks make the decode happen once per process rather than once per view.
		if (callIcon == null)
			callIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_direct_call_pressed);

		if (deleteIcon == null)
			deleteIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_circular_dialer_del);
		
		// Throws ClassCastException unless the view is inflated or built with an Activity context.
		activity = (Activity) context;
		soundSettings = new DialerSettings(context);
	   
		// ToneGenerator volume is on a 0–100 scale, so 80 is 80% of the stream's level;
		// setVolumeControlStream makes the hardware volume keys adjust that same stream while the
		// activity is in front.
		if(AppConfig.sdkVersion > 4) {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
			activity.setVolumeControlStream(AudioManager.STREAM_DTMF);
		} else {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * Called from initialize and again from every onMeasure, so radii, bounds and separator lines
	 * always follow the latest centerX and centerY.
	 */
	private void setupPaintsAndBounds() {
		
		center = new Point(centerX, centerY);

		// The outer radius is tied to centerX alone, while the bounds use centerY vertically, so
		// the rings are circular only when the two are equal.
		outerRadius = (int) centerX;
		middleRadius = outerRadius - ringWidth;
		innerRadius = middleRadius - ringWidth;
		coreRadius = innerRadius - ringWidth;

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(0xff2a2a2a);

		pressedPaint = new Paint();
		pressedPaint.setAntiAlias(true);
		pressedPaint.setStyle(Paint.Style.FILL);
		pressedPaint.setColor(0x802a2a2a);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xffffffff);
		strokePaint.setStrokeWidth(0f);

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setColor(0xff00aeff);

		digitPaint = new Paint();
		digitPaint.setTextSize(textSize);
		digitPaint.setAntiAlias(true);
		digitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		digitPaint.setColor(0xffffffff);
		digitPaint.setStrokeWidth(2f);

		letterPaint = new Paint();
		letterPaint.setTextSize(textSize / 2);
		letterPaint.setAntiAlias(true);
		letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		letterPaint.setColor(0xff888888);
		letterPaint.setStrokeWidth(1f);

		outerBounds = new RectF(0, 0, center.x * 2, center.y * 2);

		// Example with centerX = centerY = 320 px and 80 px rings: diff 80 gives middleBounds (80,
		// 80, 560, 560), and diffs 160 and 240 give the inner and core squares.
		int diff = outerRadius - middleRadius;
		middleBounds = new RectF(outerBounds.left + diff, outerBounds.top + diff,
				outerBounds.right - diff, outerBounds.bottom - diff);

		diff = outerRadius - innerRadius;
		innerBounds = new RectF(outerBounds.left + diff, outerBounds.top + diff,
				outerBounds.right - diff, outerBounds.bottom - diff);

		diff = outerRadius - coreRadius;
		coreBounds = new RectF(outerBounds.left + diff, outerBounds.top + diff,
				outerBounds.right - diff, outerBounds.bottom - diff);
		
		// Fills twelve segments of four floats each: six outer separators at k·90/7° from the top,
		// five middle lines at 18° steps, and one core line.
		for (int i = 0; i < 12; ++i) {
			if (i < 6) { // Outer
				double r = Math.toRadians((i + 1) * (90.0 / 7.0));

				double sin = Math.sin(r);
				double cos = Math.cos(r);

				// Angles here are measured from the top, so x is built from the sine and y from the
				// cosine.
				lineCoords[(i * 4) + 0] = centerX - (float) sin * outerRadius;
				lineCoords[(i * 4) + 1] = centerY - (float) cos * outerRadius;
				lineCoords[(i * 4) + 2] = centerX - (float) sin * middleRadius;
				lineCoords[(i * 4) + 3] = centerY - (float) cos * middleRadius;
			} else if (i >= 6 && i < 11) { // Middle
				// The last middle step is 90°, which lies along the quadrant's left edge.
				double r = Math.toRadians((i - 6 + 1) * (90.0 / 5.0));

				double sin = Math.sin(r);
				double cos = Math.cos(r);

				lineCoords[(i * 4) + 0] = centerX - (float) sin * middleRadius;
				lineCoords[(i * 4) + 1] = centerY - (float) cos * middleRadius;
				lineCoords[(i * 4) + 2] = centerX - (float) sin * innerRadius;
				lineCoords[(i * 4) + 3] = centerY - (float) cos * innerRadius;
			} else { // Core
				// 30° from the top is the same star/call boundary keyAt uses.
				double r = Math.toRadians(30);

				double sin = Math.sin(r);
				double cos = Math.cos(r);

				lineCoords[(i * 4) + 0] = centerX - (float) sin * innerRadius;
				lineCoords[(i * 4) + 1] = centerY - (float) cos * innerRadius;
				lineCoords[(i * 4) + 2] = centerX - (float) sin * coreRadius;
				lineCoords[(i * 4) + 3] = centerY - (float) cos * coreRadius;
			}
		}
	}

	/**
	 * Labels sit one third of a ring width in from the ring's outer edge, e.g. 240 − (240 − 160) /
	 * 3 = 214 px with integer division; the half-text-size shifts roughly center the glyph, since
	 * drawText's y is the baseline.
	 */
	private void drawZeroLabel(Canvas canvas) {
		float radius = middleRadius - ((middleRadius - innerRadius) / 3);
		float x = centerX - (float) (Math.cos(ringSectorRadians * (0 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(ringSectorRadians * (0 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("0", x, y, digitPaint);
	}

	/**
	 * The letter group is drawn half a digit width to the right and a third lower, in the smaller
	 * grey letterPaint.
	 */
	private void drawSevenLabel(Canvas canvas) {
		float radius = middleRadius - ((middleRadius - innerRadius) / 3);
		float x = centerX - (float) (Math.cos(ringSectorRadians * (3 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(ringSectorRadians * (3 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("7", x, y, digitPaint);
		x += textSize / 2;
		y += textSize / 3;
		canvas.drawText("PQRS", x, y, letterPaint);
	}

	private void drawEightLabel(Canvas canvas) {
		float radius = middleRadius - ((middleRadius - innerRadius) / 3);
		float x = centerX - (float) (Math.cos(ringSectorRadians * (2 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(ringSectorRadians * (2 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("8", x, y, digitPaint);
		x += textSize / 2;
		y += textSize / 3;
		canvas.drawText("TUV", x, y, letterPaint);
	}

	private void drawNineLabel(Canvas canvas) {
		float radius = middleRadius - ((middleRadius - innerRadius) / 3);
		float x = centerX - (float) (Math.cos(ringSectorRadians * (1 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(ringSectorRadians * (1 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("9", x, y, digitPaint);
		x += textSize / 2;
		y += textSize / 3;
		canvas.drawText("WXYZ", x, y, letterPaint);
	}

	/**
	 * Same position as the others, with the centering offsets applied inside the drawText call
	 * instead.
	 */
	private void drawOneLabel(Canvas canvas) {
		float radius = outerRadius - ((outerRadius - middleRadius) / 3);
		float x = centerX - (float) (Math.cos(sectorRadians * (5 + 0.5)) * radius);
		float y = centerY - (float) (Math.sin(sectorRadians * (5 + 0.5)) * radius);
		canvas.drawText("1", x - (textSize / 2), y + (textSize / 2), digitPaint);
	}

	private void drawTwoLabel(Canvas canvas) {
		float radius = outerRadius - ((outerRadius - middleRadius) / 3);
		float x = centerX - (float) (Math.cos(sectorRadians * (4 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(sectorRadians * (4 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("2", x, y, digitPaint);
		x += textSize / 2;
		y += textSize / 3;
		canvas.drawText("ABC", x, y, letterPaint);
	}

	private void drawThreeLabel(Canvas canvas) {
		float radius = outerRadius - ((outerRadius - middleRadius) / 3);
		float x = centerX - (float) (Math.cos(sectorRadians * (3 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(sectorRadians * (3 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("3", x, y, digitPaint);
		x += textSize / 2;
		y += textSize / 3;
		canvas.drawText("DEF", x, y, letterPaint);
	}

	private void drawFourLabel(Canvas canvas) {
		float radius = outerRadius - ((outerRadius - middleRadius) / 3);
		float x = centerX - (float) (Math.cos(sectorRadians * (2 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(sectorRadians * (2 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("4", x, y, digitPaint);
		x += textSize / 2;
		y += textSize / 3;
		canvas.drawText("GHI", x, y, letterPaint);
	}

	private void drawFiveLabel(Canvas canvas) {
		float radius = outerRadius - ((outerRadius - middleRadius) / 3);
		float x = centerX - (float) (Math.cos(sectorRadians * (1 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(sectorRadians * (1 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("5", x, y, digitPaint);
		x += textSize / 2;
		y += textSize / 3;
		canvas.drawText("JKL", x, y, letterPaint);
	}

	private void drawSixLabel(Canvas canvas) {
		float radius = outerRadius - ((outerRadius - middleRadius) / 3);
		float x = centerX - (float) (Math.cos(sectorRadians * (0 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(sectorRadians * (0 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("6", x, y, digitPaint);
		x += textSize / 2;
		y += textSize / 3;
		canvas.drawText("MNO", x, y, letterPaint);
	}

	private void drawHashLabel(Canvas canvas) {
		float radius = middleRadius - ((middleRadius - innerRadius) / 3);
		float x = centerX - (float) (Math.cos(ringSectorRadians * (4 + 0.5)) * radius) - (textSize / 2);
		float y = centerY - (float) (Math.sin(ringSectorRadians * (4 + 0.5)) * radius) + (textSize / 2);
		canvas.drawText("#", x, y, digitPaint);
	}

	/**
	 * Adding and then removing half the text size cancels out in x; the angle 60° + 15° = 75° from
	 * the left edge puts the star in the middle of its 30° arc.
	 */
	private void drawStarLabel(Canvas canvas) {
		float radius = innerRadius - ((innerRadius - coreRadius) / 3);
		float x = centerX - (float) (Math.cos((callArcRadians) + (starArcRadians * 0.5)) * radius) + (textSize / 2);
		float y = centerY - (float) (Math.sin((callArcRadians) + (starArcRadians * 0.5)) * radius);
		canvas.drawText("*", x - (textSize / 2), y + (textSize / 2), digitPaint);
	}

	/**
	 * drawBitmap places the icon's top-left corner at the point, which lies 30° up from the left
	 * edge, the middle of the call arc.
	 */
	private void drawCallIcon(Canvas canvas) {
		// draw the call icon
		if (callIcon != null) {
			float radius = innerRadius - ((innerRadius - coreRadius) / 3);
			float x = centerX - (float) (Math.cos((callArcRadians) * 0.5) * radius) - (textSize / 2);
			float y = centerY - (float) (Math.sin((callArcRadians) * 0.5) * radius);
			canvas.drawBitmap(callIcon, x, y, digitPaint);
		}
	}

	/**
	 * At 6.5 × 12.857 ≈ 83.6° from the left edge, this is the sector keyAt maps to delete.
	 */
	private void drawDeleteIcon(Canvas canvas) {
		float radius = outerRadius - ((outerRadius - middleRadius) / 3);
		float x = centerX - (float) (Math.cos(sectorRadians * (6 + 0.5)) * radius);
		float y = centerY - (float) (Math.sin(sectorRadians * (6 + 0.5)) * radius);
		canvas.drawBitmap(deleteIcon, x, y, digitPaint);
	}
	
	/**
	 * Each outer wedge: addArc sweeps the outer circle clockwise toward the top, lineTo drops to
	 * the middle circle at the far edge, arcTo runs back with a negative sweep, and close joins
	 * the ends. Numbered from the left edge, Seven is delete, Six is 1, and so on down to One,
	 * which is 6.
	 */
	private void drawOuterSectorSeven(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(outerBounds, (float) ((12.857142857142858 * 6) + 180.0),
				12.857142f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (sectorRadians * 7)) * middleRadius),
				centerY - (float) FloatMath.sin((float) (sectorRadians * 7)) * middleRadius);
		wedge.arcTo(middleBounds, (float) ((12.857142857142858 * 7) + 180.0),
				-12.857142f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	private void drawOuterSectorSix(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(outerBounds, (float) ((12.857142857142858 * 5) + 180.0),
				12.857142f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (sectorRadians * 6)) * middleRadius),
				centerY - (float) FloatMath.sin((float) (sectorRadians * 6)) * middleRadius);
		wedge.arcTo(middleBounds, (float) ((12.857142857142858 * 6) + 180.0),
				-12.857142f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	private void drawOuterSectorFive(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(outerBounds, (float) ((12.857142857142858 * 4) + 180.0),
				12.857142f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (sectorRadians * 5)) * middleRadius),
				centerY - (float) FloatMath.sin((float) (sectorRadians * 5)) * middleRadius);
		wedge.arcTo(middleBounds, (float) ((12.857142857142858 * 5) + 180.0),
				-12.857142f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	private void drawOuterSectorFour(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(outerBounds, (float) ((12.857142857142858 * 3) + 180.0),
				12.857142f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (sectorRadians * 4)) * middleRadius),
				centerY - (float) FloatMath.sin((float) (sectorRadians * 4)) * middleRadius);
		wedge.arcTo(middleBounds, (float) ((12.857142857142858 * 4) + 180.0),
				-12.857142f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	private void drawOuterSectorThree(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(outerBounds, (float) ((12.857142857142858 * 2) + 180.0),
				12.857142f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (sectorRadians * 3)) * middleRadius),
				centerY - (float) FloatMath.sin((float) (sectorRadians * 3)) * middleRadius);
		wedge.arcTo(middleBounds, (float) ((12.857142857142858 * 3) + 180.0),
				-12.857142f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	private void drawOuterSectorTwo(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(outerBounds, (float) ((12.857142857142858 * 1) + 180.0),
				12.857142f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (sectorRadians * 2)) * middleRadius),
				centerY - (float) FloatMath.sin((float) (sectorRadians * 2)) * middleRadius);
		wedge.arcTo(middleBounds, (float) ((12.857142857142858 * 2) + 180.0),
				-12.857142f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	/**
	 * Starting at 180° there is no earlier far edge, so the wedge is built as two closed contours,
	 * outer arc and middle arc, that meet along the line from the middle-circle point to (0,
	 * centerX).
	 */
	private void drawOuterSectorOne(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(outerBounds, (float) (180), 12.857142f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (sectorRadians * 1)) * middleRadius),
				centerY - (float) FloatMath.sin((float) (sectorRadians * 1)) * middleRadius);
		wedge.moveTo(centerX - middleRadius, centerY);
		wedge.arcTo(middleBounds, (float) (180), 12.857142f);
		// (0, centerX) is the outer circle's leftmost point when centerX equals centerY.
		wedge.lineTo(0, centerX);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	/**
	 * Middle wedges follow the same scheme with 18° steps, numbered from the left edge: Zero is
	 * key 0, One is 9, Two is 8, Three is 7 and Four is #.
	 */
	private void drawMiddleSectorZero(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(middleBounds, 180.0f, 18.0f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (ringSectorRadians)) * innerRadius),
				centerY - (float) FloatMath.sin((float) (ringSectorRadians)) * innerRadius);
		wedge.moveTo(centerX - innerRadius, centerY);
		wedge.arcTo(innerBounds, 180.0f, 18.0f);
		// Here the x value equals the middle circle's left inset, so the point is its leftmost
		// point when centerX equals centerY.
		wedge.lineTo(outerRadius - middleRadius, centerX);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	private void drawMiddleSectorOne(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(middleBounds, (float) ((18.0 * 1) + 180.0), 18.0f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (ringSectorRadians * 2)) * innerRadius),
				centerY - (float) FloatMath.sin((float) (ringSectorRadians * 2)) * innerRadius);
		wedge.arcTo(innerBounds, (float) ((18.0 * 2) + 180.0), -18.0f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	private void drawMiddleSectorTwo(Canvas canvas) {
		Path wedge2 = new Path();
		wedge2.addArc(middleBounds, (float) ((18.0 * 2) + 180.0), 18.0f);
		wedge2.lineTo(centerX - ((float) FloatMath.cos((float) (ringSectorRadians * 3)) * innerRadius),
				centerY - (float) FloatMath.sin((float) (ringSectorRadians * 3)) * innerRadius);
		wedge2.arcTo(innerBounds, (float) ((18.0 * 3) + 180.0), -18.0f);
		wedge2.close();
		canvas.drawPath(wedge2, highlightPaint);
	}
	
	private void drawMiddleSectorThree(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(middleBounds, (float) ((18.0 * 3) + 180.0), 18.0f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (ringSectorRadians * 4)) * innerRadius),
				centerY - (float) FloatMath.sin((float) (ringSectorRadians * 4)) * innerRadius);
		wedge.arcTo(innerBounds, (float) ((18.0 * 4) + 180.0), -18.0f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	private void drawMiddleSectorFour(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(middleBounds, (float) ((18.0 * 4) + 180.0), 18.0f);
		wedge.lineTo(centerX - ((float) FloatMath.cos((float) (ringSectorRadians * 5)) * innerRadius),
				centerY - (float) FloatMath.sin((float) (ringSectorRadians * 5)) * innerRadius);
		wedge.arcTo(innerBounds, (float) ((18.0 * 5) + 180.0), -18.0f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}
	
	/**
	 * Spans 180° to 240°, the 60° arc next to the left edge that keyAt calls call.
	 */
	private void drawCallSector(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(innerBounds, 180.0f, 60.0f);
		wedge.lineTo(centerX - (FloatMath.cos((float) callArcRadians) * coreRadius),
				centerY - (FloatMath.sin((float) callArcRadians) * coreRadius));
		wedge.arcTo(coreBounds, 240.0f, -60.0f);
		wedge.close();
		// Call is shown in green, and the shared paint's blue is put back right after so later
		// wedges keep their color.
		highlightPaint.setColor(0xff51c200);
		canvas.drawPath(wedge, highlightPaint);
		highlightPaint.setColor(0xff00aeff);
	}
	
	/**
	 * Spans 240° to 270°; the lineTo target is the top of the core circle, where the reverse core
	 * arc begins.
	 */
	private void drawStarSector(Canvas canvas) {
		Path wedge = new Path();
		wedge.addArc(innerBounds, 240.0f, 30.0f);
		wedge.lineTo(centerX, centerY - coreRadius);
		wedge.arcTo(coreBounds, 270.0f, -30.0f);
		wedge.close();
		canvas.drawPath(wedge, highlightPaint);
	}

	/**
	 * Static, so every instance's setupPaintsAndBounds writes into the same array and the last one
	 * to measure sets the lines all instances draw.
	 */
	private static final float[] lineCoords = new float[12 * 4];

	/**
	 * Returns false and does nothing while a slide is still running; otherwise it starts the
	 * slide, flips hidden and returns true.
	 */
	public boolean toggle() {
		if(null == dialerSnapshot) {
			// Enabling the cache and reading it right away renders the current dial into a bitmap,
			// and the copy survives after the cache is turned off.
			setDrawingCacheEnabled(true);
			invalidate();
			dialerSnapshot = Bitmap.createBitmap(getDrawingCache(), 0, 0,
					getDrawingCache().getWidth(), getDrawingCache().getHeight());
			setDrawingCacheEnabled(false);
		}
		// Ignoring calls during a slide keeps the scroll start positions consistent.
		if (scroller.isFinished()) {
			if (hidden) {
				// Scrolling to (-centerX, -centerY) shifts the drawn content right and down by the
				// full center offset, carrying it off the view in 400 ms.
				scroller.startScroll(0, 0, -centerX, -centerY, 400);
			} else {
				// Made visible before the 500 ms slide back from the current offset to (0, 0).
				setVisibility(VISIBLE);
				scroller.startScroll(getScrollX(), getScrollY(), centerX,
						centerY, 500);
			}
			hidden = !hidden;
			invalidate();
			return true;
		} else
			return false;
	}

	public boolean isHidden() {
		return hidden;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The dial is not shown again once it leaves its window, so its native tone generator goes.
		toneGenerator.release();
	}

	/**
	 * The framework calls this while drawing; each active frame applies the scroller's offset and
	 * asks for another frame until the scroll ends.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else {
			// Once a slide has finished with hidden false, the view is removed from layout; after
			// a show, hidden is true and nothing changes.
			if(!hidden)
				setVisibility(GONE);
		}
	}

	/**
	 * During a slide the cached snapshot is blitted instead of rebuilding every arc, line and
	 * label each frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!scroller.isFinished() && dialerSnapshot != null) {
			canvas.drawBitmap(dialerSnapshot, 0, 0, null);
		} else {
			// useCenter closes the 180°–270° pie back to the center, filling exactly the quadrant
			// the keys occupy.
			canvas.drawArc(outerBounds, 180, 90, true, backgroundPaint);

			canvas.drawLines(lineCoords, strokePaint);

			canvas.drawArc(outerBounds, 180, 90, true, strokePaint);
			canvas.drawArc(middleBounds, 180, 90, true, strokePaint);
			canvas.drawArc(innerBounds, 180, 90, true, strokePaint);
			canvas.drawArc(coreBounds, 180, 90, true, strokePaint);
			
			// Press flags map onto wedges numbered from the left edge, so key 1 lights outer
			// sector Six and delete lights Seven.
			if(onePressed) {
				drawOuterSectorSix(canvas);
			}
			if(twoPressed) {
				drawOuterSectorFive(canvas);
			}
			if(threePressed) {
				drawOuterSectorFour(canvas);
			}
			if(fourPressed) {
				drawOuterSectorThree(canvas);
			}
			if(fivePressed) {
				drawOuterSectorTwo(canvas);
			}
			if(sixPressed) {
				drawOuterSectorOne(canvas);
			}
			if(sevenPressed) {
				drawMiddleSectorThree(canvas);
			}
			if(eightPressed) {
				drawMiddleSectorTwo(canvas);
			}
			if(ninePressed) {
				drawMiddleSectorOne(canvas);
			}
			if(zeroPressed) {
				drawMiddleSectorZero(canvas);
			}
			if(starPressed) {
				drawStarSector(canvas);
			}
			if(hashPressed) {
				drawMiddleSectorFour(canvas);
			}
			if(callPressed) {
				drawCallSector(canvas);
			}
			if(clearPressed) {
				drawOuterSectorSeven(canvas);
			}

			// Labels and icons are drawn after the highlights, so a filled wedge never covers its
			// own digit.
			drawHashLabel(canvas);
			drawSevenLabel(canvas);
			drawEightLabel(canvas);
			drawNineLabel(canvas);
			drawZeroLabel(canvas);
			drawSixLabel(canvas);
			drawFiveLabel(canvas);
			drawFourLabel(canvas);
			drawThreeLabel(canvas);
			drawTwoLabel(canvas);
			drawOneLabel(canvas);
			drawStarLabel(canvas);

			drawDeleteIcon(canvas);
			drawCallIcon(canvas);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Geometry is rebuilt after measuring because measureWidth and measureHeight may have just
	 * changed centerX and centerY.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
		setupPaintsAndBounds();
	}

	private int measureWidth(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.EXACTLY:
			// onMeasure() then recomputes radii, bounds and lineCoords from the new centerX, which
			// keyAt() and the label helpers read too.
			centerX = specSize;
			result = centerX;
			break;

		// AT_MOST reports the current centerX without clamping it to specSize.
		case MeasureSpec.AT_MOST:
			result = centerX;
			break;

		// UNSPECIFIED reports 0 and leaves centerX unchanged.
		case MeasureSpec.UNSPECIFIED:
			break;
		}

		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.EXACTLY:
			centerY = specSize;
			result = centerY;
			break;

		case MeasureSpec.AT_MOST:
			result = centerY;
			break;

		case MeasureSpec.UNSPECIFIED:
			break;
		}

		return result;
	}

	/**
	 * Only ACTION_DOWN is range-checked; every later event in an accepted gesture goes to
	 * dispatchTouch and is reported as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = centerX - (int) event.getX();
			int y = centerY - (int) event.getY();
			float distance = FloatMath.sqrt(x * x + y * y);
			// Returning false on ACTION_DOWN makes the framework send the rest of the gesture
			// elsewhere; e.g. with the center at (320, 320), a touch at (0, 0) is about 452 px
			// away, beyond the 320 px radius, so it is rejected.
			if (distance > outerRadius)
				return false;
		}

		dispatchTouch(event);

		return handled;
	}
	
	/**
	 * Silent when the dial sound setting is off or another tone holds the lock.
	 */
	private void playTone(int tone) {
		if (!soundSettings.isDialSound() || toneLocked)
			return;
		toneLocked = true;
		if(AppConfig.sdkVersion > 4) {
			// With a duration the tone stops itself after 120 ms, so the lock is released at once.
			toneGenerator.startTone(tone, 120);
			toneLocked = false;
		} else {
			// Here the tone runs with no duration; toneLocked stays set until it is cleared again,
			// so taps in between are silent, and a StopToneRunnable for this view is queued 120 ms
			// later.
			toneGenerator.startTone(tone);
			postDelayed(new StopToneRunnable(this), 120L);
		}
	}
	
	/**
	 * Must be called before any key is dispatched; it also attaches an InputFocusTouchListener
	 * bound to this view to the field.
	 */
	public void setEtShowNumber(EditText numberField) {
		this.numberField = numberField;
		
		numberField.setOnTouchListener(new InputFocusTouchListener(this));
	}

	public void setKeyLongClickListener(DialerMarkerListener onKeyLongClickListener) {
		this.onKeyLongClickListener = onKeyLongClickListener;
	}

	public void setOnKeyClickListener(DigitListener onKeyClickListener) {
		this.onKeyClickListener = onKeyClickListener;
	}
}
