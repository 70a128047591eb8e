package android.net.sip;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for android.net.sip.SipAudioCall (see SipManager): one call and its state, with no
 * media. Its events reach the listener on the main looper, as the platform's Listener does, each
 * default callback passing on to onChanged. An outgoing call reports calling at once, ringing
 * back after RING_BACK_DELAY ms and established (the callee answers) after ANSWER_DELAY ms;
 * endCall reports ended. Mute and hold keep their state; speaker and DTMF only need a call.
 */
public class SipAudioCall {

	static final long RING_BACK_DELAY = 500;

	static final long ANSWER_DELAY = 3000;

	private static final int CALLING = 0, RINGING_BACK = 1, ESTABLISHED = 2, HELD = 3, ENDED = 4;

	private final SipProfile peerProfile;

	private final Handler handler = new Handler( Looper.getMainLooper() );

	private Listener listener;

	private int state;

	private boolean inCall, onHold, muted;

	SipAudioCall( SipProfile peerProfile, Listener listener, int state ) {
		this.peerProfile = peerProfile;
		this.listener = listener;
		this.state = state;
	}

	void setListener( Listener listener ) {
		this.listener = listener;
	}

	/** The outgoing call's progress, up to the callee's answer. */
	void dial() {
		state = SipSession.State.OUTGOING_CALL;
		report( SipSession.State.OUTGOING_CALL, CALLING, 0 );
		report( SipSession.State.OUTGOING_CALL_RING_BACK, RINGING_BACK, RING_BACK_DELAY );
		report( SipSession.State.IN_CALL, ESTABLISHED, ANSWER_DELAY );
	}

	private void report( final int newState, final int event, long delay ) {
		handler.postDelayed( new Runnable() {

			@Override
			public void run() {
				state = newState;
				inCall = newState == SipSession.State.IN_CALL;
				if ( listener == null ) {
					return;
				}
				switch ( event ) {
					case CALLING:
						listener.onCalling( SipAudioCall.this );
						break;
					case RINGING_BACK:
						listener.onRingingBack( SipAudioCall.this );
						break;
					case ESTABLISHED:
						listener.onCallEstablished( SipAudioCall.this );
						break;
					case HELD:
						listener.onCallHeld( SipAudioCall.this );
						break;
					default:
						listener.onCallEnded( SipAudioCall.this );
				}
			}
		}, delay );
	}

	public void answerCall( int timeout ) throws SipException {
		if ( state != SipSession.State.INCOMING_CALL ) {
			throw new SipException( "No call to answer" );
		}
		report( SipSession.State.IN_CALL, ESTABLISHED, 0 );
	}

	public void endCall() throws SipException {
		if ( state == SipSession.State.READY_TO_CALL ) {
			return;
		}
		handler.removeCallbacksAndMessages( null );
		state = SipSession.State.READY_TO_CALL;
		onHold = false;
		report( SipSession.State.READY_TO_CALL, ENDED, 0 );
	}

	public void holdCall( int timeout ) throws SipException {
		if ( !inCall ) {
			throw new SipException( "Not in a call to hold" );
		}
		onHold = true;
		report( SipSession.State.IN_CALL, HELD, 0 );
	}

	public void continueCall( int timeout ) throws SipException {
		if ( !inCall ) {
			throw new SipException( "Not in a call to continue" );
		}
		onHold = false;
		report( SipSession.State.IN_CALL, ESTABLISHED, 0 );
	}

	/** There is no media here: audio, speaker and DTMF change nothing. */
	public void startAudio() {
	}

	public void setSpeakerMode( boolean speakerMode ) {
	}

	public void sendDtmf( int code ) {
	}

	public boolean isMuted() {
		return muted;
	}

	public void toggleMute() {
		muted = !muted;
	}

	public boolean isInCall() {
		return inCall;
	}

	public boolean isOnHold() {
		return onHold;
	}

	public int getState() {
		return state;
	}

	public SipProfile getPeerProfile() {
		return peerProfile;
	}

	/** The platform's listener: each call event passes on to onChanged unless overridden. */
	public static class Listener {

		public void onReadyToCall( SipAudioCall call ) {
			onChanged( call );
		}

		public void onCalling( SipAudioCall call ) {
			onChanged( call );
		}

		public void onRinging( SipAudioCall call, SipProfile caller ) {
			onChanged( call );
		}

		public void onRingingBack( SipAudioCall call ) {
			onChanged( call );
		}

		public void onCallEstablished( SipAudioCall call ) {
			onChanged( call );
		}

		public void onCallEnded( SipAudioCall call ) {
			onChanged( call );
		}

		public void onCallBusy( SipAudioCall call ) {
			onChanged( call );
		}

		public void onCallHeld( SipAudioCall call ) {
			onChanged( call );
		}

		public void onError( SipAudioCall call, int errorCode, String errorMessage ) {
		}

		public void onChanged( SipAudioCall call ) {
		}
	}
}
