package com.pelnelix.learning.message;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

/**
 * This request will fetch the messages of a course's chat room.
 *
 */
public class ListMessagesRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = ListMessagesRequest.class.getSimpleName();
	
	private int maxId;
	private int page;
	private int count;
	
	public ListMessagesRequest() {
		initTask( 1000027 );
	}
	
	@Override
	protected final void execute() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// Add the token.
		params.put( "oauth_token", AppManager.getInstance().getTokenStore().getToken() );
		// Add the course ID.
		params.put( "course_id", String.valueOf( AppManager.getInstance().getCurrentCourse().getId() ) );
		// Add the max ID.
		if ( this.maxId > 0 ) {
			params.put( "max_id", String.valueOf( this.maxId ) );
		}
		// Add the page.
		if ( this.page > 0 ) {
			params.put( "page", String.valueOf( this.page ) );
		}
		// Add the count.
		if ( this.count > 0 ) {
			params.put( "count", String.valueOf( this.count ) );
		}
		// Send the request.
		final Response resp = this.httpClient.get( "http://api.example/messages/list.json", params );
		// Print the log.
		Logger.logInfo( TAG, "http://api.example/messages/list.json" );
		Logger.logInfo( TAG, resp.toString() );
		// Set the response.
		this.setResponse( resp );
	}
	
	/**
	 * @param page the page to set
	 */
	public final void setPage( int page ) {
		this.page = page;
	}

	/**
	 * @param count the count to set
	 */
	public final void setCount( int count ) {
		this.count = count;
	}

}
