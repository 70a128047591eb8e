package android.net.sip;

import java.text.ParseException;

/**
 * Stand-in for android.net.sip.SipProfile (see SipManager): a SIP account, user@domain with
 * its password. It has no display name, as the tree never sets one.
 */
public class SipProfile {

	private final String userName;

	private final String domain;

	final String password;

	private SipProfile( String userName, String domain, String password ) {
		this.userName = userName;
		this.domain = domain;
		this.password = password;
	}

	/** A profile from a "sip:user@domain" address. */
	static SipProfile fromUri( String uri ) throws SipException {
		String address = uri.startsWith( "sip:" ) ? uri.substring( 4 ) : uri;
		int at = address.indexOf( '@' );
		if ( at <= 0 || at == address.length() - 1 ) {
			throw new SipException( "bad SIP address: " + uri );
		}
		return new SipProfile( address.substring( 0, at ), address.substring( at + 1 ), null );
	}

	public String getUriString() {
		return "sip:" + userName + "@" + domain;
	}

	public String getDisplayName() {
		return null;
	}

	public String getUserName() {
		return userName;
	}

	public static class Builder {

		private final String userName;

		private final String domain;

		private String password;

		public Builder( String username, String serverDomain ) throws ParseException {
			if ( username == null || username.length() == 0 || serverDomain == null || serverDomain.length() == 0 ) {
				throw new ParseException( "user name and domain are needed", 0 );
			}
			userName = username;
			domain = serverDomain;
		}

		public Builder setPassword( String password ) {
			this.password = password;
			return this;
		}

		/** Registration is always made by SipManager.register here. */
		public Builder setAutoRegistration( boolean flag ) {
			return this;
		}

		public SipProfile build() {
			return new SipProfile( userName, domain, password );
		}
	}
}
