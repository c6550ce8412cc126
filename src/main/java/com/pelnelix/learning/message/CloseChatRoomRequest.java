package com.pelnelix.learning.message;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

/**
 * This request will close the chat room of a course.
 *
 */
public class CloseChatRoomRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = CloseChatRoomRequest.class.getSimpleName();
	
	public CloseChatRoomRequest() {
		initTask( 1000032 );
	}
	
	@Override
	protected final void execute() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// Add the token.
		params.put( "oauth_token", AppManager.getInstance().getTokenStore().getToken() );
		// Add the course ID.
		params.put( "course_id", String.valueOf( AppManager.getInstance().getCurrentCourse().getId() ) );
		// Send the request.
		final Response resp = this.httpClient.post( "http://api.example/messages/chatroom_close.json", params );
		// Print the log.
		Logger.logInfo( TAG, "http://api.example/messages/chatroom_close.json" );
		Logger.logInfo( TAG, resp.toString() );
		// Set the response.
		this.setResponse( resp );
	}

}
