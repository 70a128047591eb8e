package android.net.sip;

/**
 * Stand-in for android.net.sip.SipException (Android's SIP stack is absent from android-all 15;
 * see SipManager).
 */
public class SipException extends Exception {

	public SipException( String message ) {
		super( message );
	}
}
