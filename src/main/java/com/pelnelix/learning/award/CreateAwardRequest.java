package com.pelnelix.learning.award;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

/**
 * This request is to create an award.
 *
 */
public class CreateAwardRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = CreateAwardRequest.class.getSimpleName();
	
	private long roundId = 1;
	private long teamId = 0;
	private long userId = 0;
	private int awardCount = 0;
	
	/**
	 * @param roundId the round the award counts in
	 * @param userId the user who gets the award
	 * @param awardCount the number of awards
	 */
	public CreateAwardRequest( long roundId, long userId, int awardCount ) {
		initTask( 1000095 );
		this.roundId = roundId;
		this.userId = userId;
		this.awardCount = awardCount;
	}
	
	@Override
	protected final void execute() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// Add the token.
		params.put( "oauth_token", AppManager.getInstance().getTokenStore().getToken() );
		// Add the course ID.
		params.put( "course_id", String.valueOf( AppManager.getInstance().getCurrentCourse().getId() ) );
		// Add the round ID.
		if ( this.roundId > 0 ) {
			params.put( "round_id", String.valueOf( this.roundId ) );
		}
		// Add the team ID.
		if ( this.teamId > 0 ) {
			params.put( "team_id", String.valueOf( this.teamId ) );
		}
		// Add the user ID.
		if ( this.userId > 0 ) {
			params.put( "user_id", String.valueOf( this.userId ) );
		}
		// Add the award count.
		if ( this.awardCount > 0 ) {
			params.put( "award_count", String.valueOf( this.awardCount ) );
		}
		final Response resp = this.httpClient.post( "http://api.example/award/create.json", params );
		Logger.logInfo( TAG, resp.toString() );
		this.setResponse( resp );
	}

}
