/*
 * Callback that receives a single int value from its caller.
 */
package com.nd.ktalk.view;

public interface IntValueListener {
    void onValue(int value);
}
