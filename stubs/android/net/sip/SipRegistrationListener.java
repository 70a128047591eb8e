package android.net.sip;

/**
 * Stand-in for android.net.sip.SipRegistrationListener (see SipManager): the registration
 * events that the stand-in reports on the main looper.
 */
public interface SipRegistrationListener {

	void onRegistering( String localProfileUri );

	void onRegistrationDone( String localProfileUri, long expiryTime );

	void onRegistrationFailed( String localProfileUri, int errorCode, String errorMessage );
}
