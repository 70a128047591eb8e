/*
 * Fetches help entries. setParams always sends the "help" action. fetchHelpQuestions parses the
 * reply as a JSON array of objects with title and content fields and builds one HelpQuestion per
 * element.
 */
package com.nd.ktalk.store;

import com.nd.ktalk.util.DebugLog;
import com.nd.ktalk.pojo.HelpQuestion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpQuestionInfoStore extends BaseStore {

	public HelpQuestionInfoStore() {
	}

	@Override
	public Object execute() {
		return fetchHelpQuestions();
	}

	@Override
	public void setParams( Object params ) {
		// The params argument is ignored; any value, including null, gives the same request.
		keys = new String[] { "action" };
		values = new String[] { "help" };
	}

	public ArrayList fetchHelpQuestions() {
		// Never null; after a failed request or bad JSON it holds the entries parsed before the
		// failure.
		ArrayList helpQuestions = new ArrayList();
		try {
			String responseStr = request();
			DebugLog.error( "HelpQuestionInfoStore", "##responseStr=" + responseStr );

			JSONArray jsonArray = new JSONArray( responseStr );
			DebugLog.error( "获取的长度", String.valueOf( jsonArray.length() ) );

			int arrLen = jsonArray.length();
			for ( int i = 0; i < arrLen; i++ ) {
				HelpQuestion helpQuestion = new HelpQuestion();
				JSONObject jsonObject = jsonArray.optJSONObject( i );
				// optString yields "" for a missing title or content.
				helpQuestion.setTitle( jsonObject.optString( "title" ) );
				helpQuestion.setContent( jsonObject.optString( "content" ) );
				helpQuestions.add( helpQuestion );
			}

		} catch ( Exception e ) {
			DebugLog.error( "HelpQuestionInfoStore", "HelpQuestionInfoStore load data failed" );
			e.printStackTrace();
		}

		return helpQuestions;
	}

}
