package android.net.sip;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the phone's SIP stack, android.net.sip, which android-all 15 does not hold, and
 * for the SIP server behind it: a device, not rebuilt. It keeps the members the app calls and
 * lets its code run: registration (with a password) reports done to its listener on the main
 * looper; calls are SipAudioCall stand-ins; open() keeps the incoming-call PendingIntent, which
 * deliverIncomingCall (the server's side, for a run or a test) sends with the call's id, and
 * takeAudioCall builds the incoming call from that intent.
 */
public class SipManager {

	/** the incoming-call intent's extra, as the platform names it */
	static final String EXTRA_CALL_ID = "android:sipCallID";

	/** the platform's SipErrorCode.INVALID_CREDENTIALS */
	static final int INVALID_CREDENTIALS = -8;

	private static final Map<String, PendingIntent> incomingCallIntents = new HashMap<String, PendingIntent>();

	private static final Set<String> registered = new HashSet<String>();

	private static final Map<String, SipAudioCall> ringingCalls = new HashMap<String, SipAudioCall>();

	private static Context deviceContext;

	private final Handler handler = new Handler( Looper.getMainLooper() );

	private SipManager() {
	}

	public static SipManager newInstance( Context context ) {
		deviceContext = context.getApplicationContext();
		return new SipManager();
	}

	public void open( SipProfile localProfile, PendingIntent incomingCallPendingIntent, SipRegistrationListener listener ) throws SipException {
		incomingCallIntents.put( localProfile.getUriString(), incomingCallPendingIntent );
	}

	public void register( SipProfile localProfile, final int expiryTime, final SipRegistrationListener listener ) throws SipException {
		final String uri = localProfile.getUriString();
		final boolean accepted = localProfile.password != null && localProfile.password.length() > 0;
		listener.onRegistering( uri );
		handler.post( new Runnable() {

			@Override
			public void run() {
				if ( accepted ) {
					registered.add( uri );
					listener.onRegistrationDone( uri, System.currentTimeMillis() + expiryTime * 1000L );
				} else {
					listener.onRegistrationFailed( uri, INVALID_CREDENTIALS, "wrong password" );
				}
			}
		} );
	}

	public void unregister( SipProfile localProfile, SipRegistrationListener listener ) throws SipException {
		registered.remove( localProfile.getUriString() );
	}

	public void close( String localProfileUri ) throws SipException {
		registered.remove( localProfileUri );
		incomingCallIntents.remove( localProfileUri );
	}

	public boolean isRegistered( String localProfileUri ) throws SipException {
		return registered.contains( localProfileUri );
	}

	public SipAudioCall makeAudioCall( String localProfileUri, String peerProfileUri, SipAudioCall.Listener listener, int timeout ) throws SipException {
		SipAudioCall call = new SipAudioCall( SipProfile.fromUri( peerProfileUri ), listener, SipSession.State.READY_TO_CALL );
		call.dial();
		return call;
	}

	public SipAudioCall takeAudioCall( Intent incomingCallIntent, SipAudioCall.Listener listener ) throws SipException {
		SipAudioCall call = ringingCalls.remove( incomingCallIntent.getStringExtra( EXTRA_CALL_ID ) );
		if ( call == null ) {
			throw new SipException( "Not an incoming call intent" );
		}
		call.setListener( listener );
		return call;
	}

	/**
	 * Stand-in only, the SIP server's side: a call from callerUri to the profile opened as
	 * localProfileUri, announced through the PendingIntent kept by open(). False when no such
	 * profile is open.
	 */
	public static boolean deliverIncomingCall( String localProfileUri, String callerUri ) throws SipException {
		PendingIntent incomingCallIntent = incomingCallIntents.get( localProfileUri );
		if ( incomingCallIntent == null ) {
			return false;
		}
		String callId = UUID.randomUUID().toString();
		ringingCalls.put( callId, new SipAudioCall( SipProfile.fromUri( callerUri ), null, SipSession.State.INCOMING_CALL ) );
		try {
			incomingCallIntent.send( deviceContext, 0, new Intent().putExtra( EXTRA_CALL_ID, callId ) );
		} catch ( PendingIntent.CanceledException e ) {
			throw new SipException( e.toString() );
		}
		return true;
	}
}
