package android.net.sip;

/**
 * Stand-in for android.net.sip.SipSession (see SipManager): only the call states, with the
 * platform's values.
 */
public final class SipSession {

	public static class State {

		public static final int READY_TO_CALL = 0;

		public static final int INCOMING_CALL = 3;

		public static final int OUTGOING_CALL = 5;

		public static final int OUTGOING_CALL_RING_BACK = 6;

		public static final int IN_CALL = 8;
	}
}
