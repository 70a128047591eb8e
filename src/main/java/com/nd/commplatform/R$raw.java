/*
 * Holds compile-time ids for two raw resources, 0x7f050000 and 0x7f050001.
 */
package com.nd.commplatform;

public final class R$raw {
    public static final int nd_res = 0x7f050000;
    public static final int waiting = 0x7f050001;
}
