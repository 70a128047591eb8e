/*
 * Two lock states; a ContactRecord starts in Normal.
 */
package com.nd.ktalk.pojo;

public enum LockState {
	Normal, Locked;
}
