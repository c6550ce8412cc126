package com.pelnelix.learning.award;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

/**
 * This request is to list all awards under target round.
 *
 */
public class ListAwardsRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = ListAwardsRequest.class.getSimpleName();
	
	private int roundId;
	
	/**
	 * @param roundId the round to list awards of
	 */
	public ListAwardsRequest( int roundId ) {
		initTask( 1000094 );
		this.roundId = roundId;
	}
	
	@Override
	protected final void execute() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// Add the token.
		params.put( "oauth_token", AppManager.getInstance().getTokenStore().getToken() );
		// Add the course ID.
		params.put( "course_id", String.valueOf( AppManager.getInstance().getCurrentCourse().getId() ) );
		// Add the round ID.
		params.put( "round_id", String.valueOf( this.roundId ) );
		final Response resp = this.httpClient.get( "http://api.example/award/list.json", params );
		Logger.logInfo( TAG, resp.toString() );
		this.setResponse( resp );
	}

}
