package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Replacement of the app's own VoIP server (https://call.voip.example/...), which can't be had
 * here. It listens on 127.0.0.1: an HTTPS server with a self-signed certificate for
 * call.voip.example (stubs/server/data/server.p12) answers POST /index.php (IndexPhp) and
 * POST /txl/txl.php (TxlPhp), reached through a CONNECT tunnel that the JVM's https proxy settings
 * point at; a plain HTTP server, reached through the http proxy settings with the full URLs,
 * answers GET /files/... for the pictures and the update package it hands out
 * (stubs/server/data/files). start() makes HTTPS connections trust that certificate. Accounts and
 * sessions live in memory for the life of the server; the data files are read from
 * stubs/server/data relative to the working directory. Requests are handled one at a time on each
 * server's own thread.
 */
public class VoipServer implements HttpHandler {

	static final String HOST = "http://call.voip.example";

	static final File DATA_DIR = new File( "stubs/server/data" );

	private static VoipServer instance;

	private static final char[] KEYSTORE_PASSWORD = "voipserver".toCharArray();

	private final HttpServer httpServer;

	private final HttpsServer httpsServer;

	/** the CONNECT tunnel to httpsServer */
	private final ServerSocket tunnel;

	private final SSLContext sslContext;

	/** accounts by SDK uin */
	final Map<String, Account> accounts = new HashMap<String, Account>();

	/** session id (cookie SESS_ID) to account */
	final Map<String, Account> sessions = new HashMap<String, Account>();

	private final IndexPhp indexPhp = new IndexPhp( this );

	private final TxlPhp txlPhp = new TxlPhp();

	private VoipServer() throws Exception {
		httpServer = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		httpServer.createContext( "/", this );
		httpServer.start();
		KeyStore keyStore = KeyStore.getInstance( "PKCS12" );
		InputStream in = new FileInputStream( new File( DATA_DIR, "server.p12" ) );
		try {
			keyStore.load( in, KEYSTORE_PASSWORD );
		} finally {
			in.close();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance( KeyManagerFactory.getDefaultAlgorithm() );
		keys.init( keyStore, KEYSTORE_PASSWORD );
		TrustManagerFactory trust = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
		trust.init( keyStore );
		sslContext = SSLContext.getInstance( "TLS" );
		sslContext.init( keys.getKeyManagers(), trust.getTrustManagers(), null );
		httpsServer = HttpsServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		httpsServer.setHttpsConfigurator( new HttpsConfigurator( sslContext ) );
		httpsServer.createContext( "/", this );
		httpsServer.start();
		tunnel = new ServerSocket( 0, 50, InetAddress.getByName( "127.0.0.1" ) );
		daemon( new Runnable() {
			@Override
			public void run() {
				while ( true ) {
					try {
						connect( tunnel.accept() );
					} catch ( IOException e ) {
						e.printStackTrace();
					}
				}
			}
		} );
	}

	/**
	 * Starts the server once, points the JVM's http and https proxies at it, makes HTTPS
	 * connections trust its certificate and returns the port of its plain HTTP server.
	 */
	public static synchronized int start() {
		if ( instance == null ) {
			try {
				instance = new VoipServer();
			} catch ( Exception e ) {
				throw new IllegalStateException( e );
			}
		}
		int port = instance.httpServer.getAddress().getPort();
		System.setProperty( "http.proxyHost", "127.0.0.1" );
		System.setProperty( "http.proxyPort", String.valueOf( port ) );
		System.setProperty( "https.proxyHost", "127.0.0.1" );
		System.setProperty( "https.proxyPort", String.valueOf( instance.tunnel.getLocalPort() ) );
		HttpsURLConnection.setDefaultSSLSocketFactory( instance.sslContext.getSocketFactory() );
		return port;
	}

	/** Answers the HTTPS requests with handler, for tests that set the replies; null: its own answers. */
	public static synchronized void answerWith( HttpHandler handler ) {
		instance.httpsServer.removeContext( "/" );
		instance.httpsServer.createContext( "/", handler != null ? handler : instance );
	}

	/** Answers a CONNECT on the tunnel and pipes the bytes both ways between it and httpsServer. */
	private void connect( Socket client ) throws IOException {
		InputStream in = client.getInputStream();
		// the request line and headers end with an empty line
		int ends = 0;
		int c;
		while ( ends < 4 && ( c = in.read() ) >= 0 ) {
			ends = c == '\r' || c == '\n' ? ends + 1 : 0;
		}
		client.getOutputStream().write( "HTTP/1.1 200 Connection established\r\n\r\n".getBytes( "US-ASCII" ) );
		Socket server = new Socket( "127.0.0.1", httpsServer.getAddress().getPort() );
		pipe( client, server );
		pipe( server, client );
	}

	/** Copies from's bytes to to on a thread of its own; when either end closes, closes both. */
	private static void pipe( final Socket from, final Socket to ) {
		daemon( new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = from.getInputStream();
					OutputStream out = to.getOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ( ( n = in.read( buffer ) ) > 0 ) {
						out.write( buffer, 0, n );
					}
				} catch ( IOException e ) {
					// the other end closed the connection
				}
				try {
					from.close();
					to.close();
				} catch ( IOException e ) {
					// already closed
				}
			}
		} );
	}

	private static void daemon( Runnable runnable ) {
		Thread thread = new Thread( runnable );
		thread.setDaemon( true );
		thread.start();
	}

	@Override
	public void handle( HttpExchange exchange ) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if ( path.startsWith( "/files/" ) && path.indexOf( ".." ) < 0 ) {
				File file = new File( DATA_DIR, path.substring( 1 ) );
				if ( file.isFile() ) {
					reply( exchange, 200, Files.readAllBytes( file.toPath() ) );
				} else {
					reply( exchange, 404, new byte[0] );
				}
				return;
			}
			Map<String, String> params = parseForm( exchange.getRequestBody() );
			Account account = sessions.get( sessionId( exchange ) );
			String answer;
			if ( path.equals( "/index.php" ) ) {
				answer = indexPhp.answer( params, account );
			} else if ( path.equals( "/txl/txl.php" ) ) {
				answer = txlPhp.answer( params, account );
			} else {
				reply( exchange, 404, new byte[0] );
				return;
			}
			exchange.getResponseHeaders().set( "Content-Type", "text/html; charset=UTF-8" );
			reply( exchange, 200, answer.getBytes( "UTF-8" ) );
		} catch ( Exception e ) {
			e.printStackTrace();
			reply( exchange, 500, new byte[0] );
		}
	}

	Account account( String uin ) {
		Account account = accounts.get( uin );
		if ( account == null ) {
			account = new Account( String.valueOf( 10000 + accounts.size() ), uin );
			accounts.put( uin, account );
		}
		return account;
	}

	String newSession( Account account ) {
		String sessionId = UUID.randomUUID().toString().replace( "-", "" );
		sessions.put( sessionId, account );
		return sessionId;
	}

	void endSession( Account account ) {
		sessions.values().remove( account );
	}

	static String readData( String name ) throws IOException {
		return new String( Files.readAllBytes( new File( DATA_DIR, name ).toPath() ), "UTF-8" );
	}

	private static String sessionId( HttpExchange exchange ) {
		String cookie = exchange.getRequestHeaders().getFirst( "Cookie" );
		if ( cookie != null ) {
			for ( String part : cookie.split( ";" ) ) {
				part = part.trim();
				if ( part.startsWith( "SESS_ID=" ) ) {
					return part.substring( 8 );
				}
			}
		}
		return "";
	}

	private static Map<String, String> parseForm( InputStream in ) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ( ( n = in.read( buffer ) ) > 0 ) {
			bytes.write( buffer, 0, n );
		}
		Map<String, String> params = new HashMap<String, String>();
		for ( String pair : bytes.toString( "US-ASCII" ).split( "&" ) ) {
			int eq = pair.indexOf( '=' );
			if ( eq > 0 ) {
				params.put( pair.substring( 0, eq ), URLDecoder.decode( pair.substring( eq + 1 ), "UTF-8" ) );
			}
		}
		return params;
	}

	private static void reply( HttpExchange exchange, int status, byte[] body ) throws IOException {
		exchange.sendResponseHeaders( status, body.length == 0 ? -1 : body.length );
		OutputStream out = exchange.getResponseBody();
		out.write( body );
		out.close();
	}
}
