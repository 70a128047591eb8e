package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * txl/txl.php of the VoipServer replacement (stubs/server): contact backup per account.
 * "inser_data" stores one contact (data = Base64 of its JSON), replacing an earlier upload of the
 * same contact id; "return_data" gives the stored contacts back in pages of PAGE_SIZE, where
 * total is the number of pages and the request without a page is page 1.
 */
class TxlPhp {

	static final int PAGE_SIZE = 20;

	String answer( Map<String, String> params, Account account ) throws Exception {
		String action = IndexPhp.value( params, "action" );
		if ( account == null ) {
			return IndexPhp.message( 2, "请先登录" );
		}
		if ( action.equals( "inser_data" ) ) {
			JSONObject contact;
			try {
				contact = new JSONObject( new String( Base64.getMimeDecoder().decode( IndexPhp.value( params, "data" ) ), "UTF-8" ) );
			} catch ( Exception e ) {
				return IndexPhp.message( 1, "数据格式不正确" );
			}
			JSONObject stored = new JSONObject();
			stored.put( "contactid", contact.optInt( "contactId" ) );
			stored.put( "name", contact.has( "name" ) ? contact.getJSONObject( "name" ) : new JSONObject().put( "display_name", contact.optString( "display_name" ) ) );
			stored.put( "phone", contact.has( "phone" ) ? contact.getJSONArray( "phone" ) : new JSONArray() );
			account.contacts.put( contact.optInt( "contactId" ), stored );
			return IndexPhp.message( 0, "上传成功" );
		} else if ( action.equals( "return_data" ) ) {
			String pageValue = IndexPhp.value( params, "page" );
			int page = pageValue.matches( "\\d+" ) ? Integer.parseInt( pageValue ) : 1;
			List<JSONObject> all = new ArrayList<JSONObject>( account.contacts.values() );
			JSONArray response = new JSONArray();
			for ( int i = ( page - 1 ) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++ ) {
				response.put( all.get( i ) );
			}
			JSONObject json = new JSONObject();
			json.put( "count", response.length() );
			json.put( "page", page );
			json.put( "total", ( all.size() + PAGE_SIZE - 1 ) / PAGE_SIZE );
			json.put( "response", response );
			return json.toString();
		}
		return IndexPhp.message( 1, "未知的请求" );
	}
}
