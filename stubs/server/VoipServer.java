package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement of the app's own VoIP server (http://call.voip.example/...), which can't be had
 * here. It listens on 127.0.0.1 and the JVM's proxy settings send the app's requests to it with
 * their full URLs: POST /index.php (IndexPhp), POST /txl/txl.php (TxlPhp), and GET /files/...
 * for the pictures and the update package it hands out (stubs/server/data/files). Accounts and
 * sessions live in memory for the life of the server; the data files are read from
 * stubs/server/data relative to the working directory. Requests are handled one at a time on the
 * server's own thread.
 */
public class VoipServer implements HttpHandler {

	static final String HOST = "http://call.voip.example";

	static final File DATA_DIR = new File( "stubs/server/data" );

	private static VoipServer instance;

	private final HttpServer httpServer;

	/** accounts by SDK uin */
	final Map<String, Account> accounts = new HashMap<String, Account>();

	/** session id (cookie SESS_ID) to account */
	final Map<String, Account> sessions = new HashMap<String, Account>();

	private final IndexPhp indexPhp = new IndexPhp( this );

	private final TxlPhp txlPhp = new TxlPhp();

	private VoipServer() throws IOException {
		httpServer = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		httpServer.createContext( "/", this );
		httpServer.start();
	}

	/** Starts the server once, points the JVM's HTTP proxy at it and returns its port. */
	public static synchronized int start() {
		if ( instance == null ) {
			try {
				instance = new VoipServer();
			} catch ( IOException e ) {
				throw new IllegalStateException( e );
			}
		}
		int port = instance.httpServer.getAddress().getPort();
		System.setProperty( "http.proxyHost", "127.0.0.1" );
		System.setProperty( "http.proxyPort", String.valueOf( port ) );
		return port;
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
			reply( exchange, 200, ascii( answer ).getBytes( "US-ASCII" ) );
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

	/** The client reads one char a byte: everything past ASCII goes out as a JSON \\uXXXX escape. */
	private static String ascii( String json ) {
		StringBuilder sb = new StringBuilder( json.length() );
		for ( char c : json.toCharArray() ) {
			if ( c > 0x7e ) {
				sb.append( String.format( "\\u%04x", (int) c ) );
			} else {
				sb.append( c );
			}
		}
		return sb.toString();
	}

	private static void reply( HttpExchange exchange, int status, byte[] body ) throws IOException {
		exchange.sendResponseHeaders( status, body.length == 0 ? -1 : body.length );
		OutputStream out = exchange.getResponseBody();
		out.write( body );
		out.close();
	}
}
