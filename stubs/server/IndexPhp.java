package server;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The actions of index.php in the VoipServer replacement (stubs/server): user detail and
 * session, logout, push messages with the update info, fee tables, help, payment packages,
 * phone binding and the callback-call query. Answers are JSON; status 0 is success.
 */
class IndexPhp {

	/** price of a minute of a SIP call, in yuan */
	static final double SIP_MINUTE_PRICE = 0.1;

	static final String APK = "Ktalk_v1.1_20121010.apk";

	private final VoipServer server;

	IndexPhp( VoipServer server ) {
		this.server = server;
	}

	String answer( Map<String, String> params, Account account ) throws Exception {
		String action = value( params, "action" );
		if ( action.equals( "getUserInfo" ) ) {
			return userInfo( params );
		} else if ( action.equals( "push" ) ) {
			return push( value( params, "id" ) );
		} else if ( action.equals( "feerate" ) || action.equals( "feerate_all" ) ) {
			return fees( action.equals( "feerate" ) ).toString();
		} else if ( action.equals( "help" ) ) {
			return new JSONArray( VoipServer.readData( "help.json" ) ).toString();
		} else if ( action.equals( "getSuite" ) ) {
			return suites().toString();
		}
		if ( account == null ) {
			return message( 2, "请先登录" );
		}
		if ( action.equals( "logout" ) ) {
			server.endSession( account );
			return message( 0, "已注销" );
		} else if ( action.equals( "actPhone" ) ) {
			return bindPhone( account, params );
		} else if ( params.containsKey( "callees" ) ) {
			return queryCall( account, value( params, "e164" ), value( params, "callees" ) );
		}
		return message( 1, "未知的请求" );
	}

	private String userInfo( Map<String, String> params ) throws JSONException {
		String uin = value( params, "uin" );
		if ( uin.length() == 0 || value( params, "session" ).length() == 0 ) {
			return message( 1, "缺少登录信息" );
		}
		Account account = server.account( uin );
		JSONObject json = new JSONObject();
		json.put( "id", account.id );
		json.put( "account", account.uin );
		json.put( "name", "用户" + account.id );
		json.put( "money", account.balance );
		json.put( "limitmoney", 0 );
		json.put( "validtime", account.created );
		json.put( "phone", account.phone );
		json.put( "areacode", account.areaCode );
		json.put( "area", "" );
		json.put( "status", 0 );
		json.put( "phoneid", account.phoneId );
		json.put( "sess_id", server.newSession( account ) );
		json.put( "minute", SIP_MINUTE_PRICE );
		json.put( "originalmoney", account.balance );
		json.put( "callmoney", account.frozen );
		return json.toString();
	}

	/** Messages newer than the given id; status 1 when there are none. */
	private String push( String lastId ) throws Exception {
		int last = lastId.matches( "\\d+" ) ? Integer.parseInt( lastId ) : 0;
		JSONArray all = new JSONArray( VoipServer.readData( "push.json" ) );
		JSONArray newer = new JSONArray();
		for ( int i = 0; i < all.length(); i++ ) {
			if ( all.getJSONObject( i ).getInt( "id" ) > last ) {
				newer.put( all.getJSONObject( i ) );
			}
		}
		JSONObject version = new JSONObject();
		version.put( "apk", VoipServer.HOST + "/files/" + APK );
		version.put( "md5", md5( new File( VoipServer.DATA_DIR, "files/" + APK ) ) );
		JSONObject json = new JSONObject();
		json.put( "status", newer.length() > 0 ? 0 : 1 );
		json.put( "message", newer );
		json.put( "version", version );
		return json.toString();
	}

	/** The fee table (data/fees.json); the common table holds the entries marked common. */
	static JSONArray fees( boolean commonOnly ) throws Exception {
		JSONArray all = new JSONArray( VoipServer.readData( "fees.json" ) );
		JSONArray fees = new JSONArray();
		for ( int i = 0; i < all.length(); i++ ) {
			JSONObject fee = all.getJSONObject( i );
			if ( !commonOnly || fee.optBoolean( "common" ) ) {
				fees.put( new JSONObject().put( "code", fee.getString( "code" ) ).put( "region", fee.getString( "region" ) ).put( "fee", fee.getString( "fee" ) ) );
			}
		}
		return fees;
	}

	private JSONArray suites() throws Exception {
		JSONArray suites = new JSONArray( VoipServer.readData( "suites.json" ) );
		for ( int i = 0; i < suites.length(); i++ ) {
			JSONObject suite = suites.getJSONObject( i );
			suite.put( "pic", VoipServer.HOST + "/files/" + suite.getString( "pic" ) );
		}
		return suites;
	}

	private String bindPhone( Account account, Map<String, String> params ) throws JSONException {
		String phone = value( params, "e164" );
		String areaCode = value( params, "areacode" );
		if ( params.containsKey( "password" ) ) {
			return message( 1, "不支持密码绑定" );
		}
		if ( !phone.matches( "1\\d{10}|[2-9]\\d{6,7}" ) ) {
			return message( 1, "手机号码格式不正确" );
		}
		if ( !areaCode.matches( "|0\\d{2,3}" ) ) {
			return message( 1, "区号格式不正确" );
		}
		account.phone = phone;
		account.areaCode = areaCode;
		return message( 0, "绑定成功" );
	}

	/**
	 * The callback-call query: the rate of the callee's number from the fee table (the longest
	 * matching code; a number without 00 or + is domestic, code 86). The callback itself is not
	 * made. Status 10041 when the caller is not the account's bound phone.
	 */
	private String queryCall( Account account, String caller, String callee ) throws Exception {
		if ( account.phone.length() == 0 || !account.phone.equals( caller ) ) {
			return message( 10041, "请先绑定您的手机号码" );
		}
		String number = callee.startsWith( "+" ) ? callee.substring( 1 ) : callee.startsWith( "00" ) ? callee.substring( 2 ) : "86" + callee;
		JSONObject best = null;
		JSONArray fees = fees( false );
		for ( int i = 0; i < fees.length(); i++ ) {
			String code = fees.getJSONObject( i ).getString( "code" );
			if ( number.startsWith( code ) && ( best == null || code.length() > best.getString( "code" ).length() ) ) {
				best = fees.getJSONObject( i );
			}
		}
		if ( best == null ) {
			return message( 1, "暂不支持拨打该号码" );
		}
		JSONObject json = new JSONObject();
		json.put( "status", 0 );
		json.put( "title", best.getString( "region" ) );
		json.put( "message", "正在回拨，请留意来电。" + best.getString( "region" ) + "资费" + best.getString( "fee" ) + "元/分钟" );
		return json.toString();
	}

	static String message( int status, String message ) throws JSONException {
		return new JSONObject().put( "status", status ).put( "message", message ).toString();
	}

	static String value( Map<String, String> params, String key ) {
		String value = params.get( key );
		return value == null ? "" : value;
	}

	private static String md5( File file ) throws Exception {
		StringBuilder hex = new StringBuilder();
		for ( byte b : MessageDigest.getInstance( "MD5" ).digest( Files.readAllBytes( file.toPath() ) ) ) {
			hex.append( String.format( "%02x", b & 0xff ) );
		}
		return hex.toString();
	}
}
