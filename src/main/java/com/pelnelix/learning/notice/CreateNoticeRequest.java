package com.pelnelix.learning.notice;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.HashMap;

public class CreateNoticeRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = CreateNoticeRequest.class.getSimpleName();
	private String receiverId;
	private boolean isPrivate;
	private boolean isSms;
	private boolean isEmail;
	private String content;
	
	/**
	 * @param receiverId the receiver of the notice
	 * @param content the notice text
	 */
	public CreateNoticeRequest( String receiverId, String content ) {
		initTask( 1000034 );
		this.receiverId = receiverId;
		this.isPrivate = true;
		this.content = content;
	}
	
	@Override
	protected final void execute() {
		if ( !StringUtils.isEmpty( this.content ) ) {
			final HashMap<String, String> params = new HashMap<String, String>();
			// Add the token.
			params.put( "oauth_token", AppManager.getInstance().getTokenStore().getToken() );
			// Add the course ID.
			params.put( "course_id", String.valueOf( AppManager.getInstance().getCurrentCourse().getId() ) );
			// Add the receiver ID.
			params.put( "receiver_id", this.receiverId );
			// Add the is private.
			params.put( "is_private", String.valueOf( this.isPrivate ) );
			// Add the is sms.
			params.put( "is_sms", String.valueOf( this.isSms ) );
			// Add the is email.
			params.put( "is_email", String.valueOf( this.isEmail ) );
			// Add the content.
			params.put( "content", this.content );
			// Send the request.
			final Response resp = this.httpClient.post( "http://api.example/notices/create.json", params );
			// Print the log.
			Logger.logInfo( TAG, resp.toString() );
			// Set the response.
			this.setResponse( resp );
		}
	}

	/**
	 * @param isSms the isSms to set
	 */
	public final void setSms( boolean isSms ) {
		this.isSms = isSms;
	}

}
