/*
 * Callback type whose single method receives an int key code.
 */
package com.nd.ktalk.view;

public interface DigitListener {
	public void onDigit(int keyCode);
}
