/*
 * Holds the one menu resource id, 0x7f0b0000, as a compile-time constant.
 */
package com.nd.commplatform;

public final class R$menu {
    public static final int menu_call_history = 0x7f0b0000;
}
