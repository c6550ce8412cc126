package com.pelnelix.learning.notice;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class ListNoticesRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = ListNoticesRequest.class.getSimpleName();
	
	private int maxId;
	private int page;
	private int size;
	
	public ListNoticesRequest() {
		initTask( 1000033 );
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
		// Add the size.
		if ( this.size > 0 ) {
			params.put( "size", String.valueOf( this.size ) );
		}
		// Send the list notice request.
		final Response resp = this.httpClient.get( "http://api.example/notices/list.json", params );
		// Print the log.
		Logger.logInfo( TAG, resp.toString() );
		// Set the response.
		this.setResponse( resp );
	}

}
