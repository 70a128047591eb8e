/*
 * Interface with no methods; an implementer has nothing to provide.
 */
package com.nd.ktalk.view;

public interface DialerMarkerListener {
}
