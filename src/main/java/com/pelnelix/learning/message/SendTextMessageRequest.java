package com.pelnelix.learning.message;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.HashMap;

/**
 * This task will send a text message to chat room.
 *
 */
public class SendTextMessageRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = SendTextMessageRequest.class.getSimpleName();
	
	private long courseId;
	private String content;
	
	/**
	 * @param courseId the course whose chat room gets the message
	 * @param content the message text
	 */
	public SendTextMessageRequest( long courseId, String content ) {
		this.courseId = courseId;
		this.content = content;
		initTask( 1000028 );
	}
	
	@Override
	protected final void execute() {
		if ( !StringUtils.isEmpty( this.content ) ) {
			final HashMap<String, String> params = new HashMap<String, String>();
			// Add the token.
			params.put( "oauth_token", AppManager.getInstance().getTokenStore().getToken() );
			// Add the course ID.
			params.put( "course_id", String.valueOf( this.courseId ) );
			// Add the content.
			params.put( "content", this.content );
			// Send the request.
			final Response resp = this.httpClient.post( "http://api.example/messages/send_text.json", params );
			// Print the log.
			Logger.logInfo( TAG, "http://api.example/messages/send_text.json" );
			Logger.logInfo( TAG, resp.toString() );
			// Set the response.
			this.setResponse( resp );
		}
	}

}
