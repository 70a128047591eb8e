/*
 * Holds the single XML resource id, plugins, as a compile-time constant.
 */
package com.nd.commplatform;

public final class R$xml {
    public static final int plugins = 0x7f040000;
}
