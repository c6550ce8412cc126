package com.pelnelix.learning.verification;

import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

/**
 * This request will send a verification code to target mobile number.
 *
 */
public class VerifyMobileRequest extends BaseTask {

	private static final String TAG = VerifyMobileRequest.class.getSimpleName();
	
	private String mobile;
	private int typeId;

	/**
	 * @param mobile the mobile number to verify
	 * @param typeId the verification type
	 */
	public VerifyMobileRequest( String mobile, int typeId ) {
		// Initialize the request.
		initTask( 1000003 );
		// Initialize the members.
		this.mobile = mobile;
		this.typeId = typeId;
	}
	
	@Override
	public final void execute() {
		// Build the request parameter list.
		final HashMap<String, String> params = new HashMap<String, String>();
		// Add mobile number.
		params.put( "mobile", mobile );
		// Add type ID.
		params.put( "type_id", String.valueOf( typeId ) );
		// Print the request log.
		Logger.logInfo( TAG, "http://api.example/account/verify_mobile.json" );
		Logger.logInfo( TAG, params.toString() );
		// Post the request.
		Response resp = this.httpClient.post( "http://api.example/account/verify_mobile.json", params );
		// Set the response.
		this.setResponse( resp );
		// Print the response.
		Logger.logInfo( TAG, resp.toString() );
	}

}
