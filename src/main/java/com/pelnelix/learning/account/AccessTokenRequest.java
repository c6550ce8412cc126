package com.pelnelix.learning.account;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.Md5Util;

import java.util.HashMap;

/**
 * This task is pretty much like a sign-in request. Provide user mobile or email and password;
 * the role type comes from the app role.
 *
 */
public class AccessTokenRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = AccessTokenRequest.class.getSimpleName();
	
	private String account;
	private String password;
	private int roleType;
	private int osType;
	
	/**
	 * @param account the user's mobile number or email
	 * @param password the user's password
	 */
	public AccessTokenRequest( String account, String password ) {
		initTask( 1000001 );
		this.account = account;
		this.password = password;
		this.roleType = AppManager.getInstance().getRole();
		this.osType = 1;
	}
	
	@Override
	public final void execute() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// Add account.
		params.put( "account", this.account.toLowerCase() );
		// Add password.
		params.put( "password", Md5Util.md5( this.password ) );
		// Add role type.
		params.put( "role_type", String.valueOf( this.roleType ) );
		// Add OS type.
		params.put( "os_type", String.valueOf( this.osType ) );
		// Print the request log.
		Logger.logInfo( TAG, "http://api.example/oauth/access_token.json" );
		// Post the request.
		final Response resp = this.httpClient.post( "http://api.example/oauth/access_token.json", params );
		// Set the response.
		this.setResponse( resp );
		// Print the response.
		Logger.logInfo( TAG, resp.toString() );
	}

}
