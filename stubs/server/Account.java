package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * One user of the VoipServer replacement (stubs/server), created at the first getUserInfo of an
 * SDK uin: balance, bound phone and area code, SIP password, and the contacts backed up to it.
 */
class Account {

	final String id;

	final String uin;

	final String phoneId = Integer.toHexString( new Random().nextInt() & 0x7fffffff );

	final String created = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date() );

	double balance;

	double frozen;

	String phone = "";

	String areaCode = "";

	/** backed-up contacts by the client's contact id */
	final TreeMap<Integer, JSONObject> contacts = new TreeMap<Integer, JSONObject>();

	Account( String id, String uin ) {
		this.id = id;
		this.uin = uin;
	}
}
