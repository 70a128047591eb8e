/*
 * Turns touches on the twelve dial-pad keys into typed characters and key tones for a
 * NormalDialerView. On a press, the touched view's id selects a key code, which is sent to
 * numberInput as a synthetic key-down as if it were typed. The matching character is then looked
 * up in digitMap and passed to playTone. Releasing or cancelling the touch stops the tone through
 * toneGenerator, so a tone sounds only while the key is held.
 */
package com.nd.ktalk.view;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nd.ktalk.R;

class DialPadTouchListener implements View.OnTouchListener {
    /**
     * The dialer whose input field, tone map and tone generator this listener drives; it is fixed
     * at construction.
     */
    final NormalDialerView dialerView;

    DialPadTouchListener(NormalDialerView dialerView) {
        this.dialerView = dialerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the raw action is matched, so other actions such as moves fall through and leave
        // the input and tone unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // An id outside the twelve keys matches no case, so the press types nothing and
                // plays no tone.
                switch (v.getId()) {
                    // Each case follows the same two steps: for example, tvNum_1 sends KEYCODE_1
                    // to the input and then plays digitMap's entry for '1'.
                    case R.id.tvNum_1:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));//输入1
                        dialerView.playTone(NormalDialerView.digitMap.get('1'));
                        break;
                    case R.id.tvNum_2:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));//输入2
                        dialerView.playTone(NormalDialerView.digitMap.get('2'));
                        break;
                    case R.id.tvNum_3:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));//输入3
                        dialerView.playTone(NormalDialerView.digitMap.get('3'));
                        break;
                    case R.id.tvNum_4:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_4, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));//输入4
                        dialerView.playTone(NormalDialerView.digitMap.get('4'));
                        break;
                    case R.id.tvNum_5:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_5, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));//输入5
                        dialerView.playTone(NormalDialerView.digitMap.get('5'));
                        break;
                    case R.id.tvNum_6:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_6, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));//输入6
                        dialerView.playTone(NormalDialerView.digitMap.get('6'));
                        break;
                    case R.id.tvNum_7:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_7, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));//输入7
                        dialerView.playTone(NormalDialerView.digitMap.get('7'));
                        break;
                    case R.id.tvNum_8:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_8, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));//输入8
                        dialerView.playTone(NormalDialerView.digitMap.get('8'));
                        break;
                    case R.id.tvNum_9:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_9, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));//输入9
                        dialerView.playTone(NormalDialerView.digitMap.get('9'));
                        break;
                    // tvNum_x is the star key, sending KEYCODE_STAR and playing the tone for '*'.
                    case R.id.tvNum_x:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_STAR, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR));//输入*
                        dialerView.playTone(NormalDialerView.digitMap.get('*'));
                        break;
                    case R.id.tvNum_0:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_0, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));//输入0
                        dialerView.playTone(NormalDialerView.digitMap.get('0'));
                        break;
                    // tvNum_s is the pound key, sending KEYCODE_POUND and playing the tone for
                    // '#'.
                    case R.id.tvNum_s:
                        dialerView.numberInput.onKeyDown(KeyEvent.KEYCODE_POUND, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND));//输入#
                        dialerView.playTone(NormalDialerView.digitMap.get('#'));
                        break;
                }
                break;

            // Up and cancel share one branch so the tone stops whether the touch ends normally or
            // is taken away.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dialerView.toneGenerator.stopTone();
                break;
        }
        // Returning false leaves the event unconsumed, so the key view's own touch handling, such
        // as its pressed state and click listeners, still runs.
        return false;
    }
}
