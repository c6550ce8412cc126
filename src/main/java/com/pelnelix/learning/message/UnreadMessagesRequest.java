package com.pelnelix.learning.message;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

/**
 * This request will fetch the unread messages in this course. The course ID and the last time
 * are only sent when they are positive.
 *
 */
public class UnreadMessagesRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = UnreadMessagesRequest.class.getSimpleName();
	
	private long courseId;
	private long lastTime;
	
	/**
	 * @param courseId the course to check
	 * @param lastTime the last time messages were read
	 */
	public UnreadMessagesRequest( long courseId, long lastTime ) {
		this.courseId = courseId;
		this.lastTime = lastTime;
		initTask( 1000029 );
	}
	
	@Override
	protected final void execute() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// Add the token.
		params.put( "oauth_token", AppManager.getInstance().getTokenStore().getToken() );
		// Add the last time.
		if ( this.lastTime > 0 ) 
			params.put( "last_time", String.valueOf( this.lastTime ) );
		// Add the course ID.
		if ( this.courseId > 0 )
			params.put( "course_id", String.valueOf( this.courseId ) );
		// Send the request.
		final Response resp = this.httpClient.get( "http://api.example/messages/unread.json", params );
		// Print the log.
		Logger.logInfo( TAG, "http://api.example/messages/unread.json" );
		Logger.logInfo( TAG, resp.toString() );
		// Set the response.
		this.setResponse( resp );
	}

}
