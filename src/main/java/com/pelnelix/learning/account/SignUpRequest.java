package com.pelnelix.learning.account;

import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;
import com.pelnelix.util.TimeFormatter;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * User signing up task. Account can be either phone number or email address. An email
 * address is sent in lower case. Code is a verification code sent to user mobile phone.
 * It is optional, so there is a constructor without it.
 *
 */
public class SignUpRequest extends BaseTask {

	/* Tag for logger. */
	private static final String TAG = SignUpRequest.class.getSimpleName();
	
	private String account;
	private String code;
	private String name;
	private String password;
	private int osType;
	
	/**
	 * @param account the user's mobile number or email
	 * @param name the user's name
	 * @param password the user's password
	 */
	public SignUpRequest( String account, String name, String password ) {
		this( account, null, name, password );
	}
	
	/**
	 * @param account the user's mobile number or email
	 * @param code the verification code, may be null
	 * @param name the user's name
	 * @param password the user's password
	 */
	public SignUpRequest( String account, String code, String name, String password ) {
		initTask( 1000000 );
		this.account = account;
		this.code = code;
		this.name = name;
		this.password = password;
		this.osType = 1;
	}
	
	@Override
	public final void execute() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// Check the account type. Either mobile phone or email.
		if ( TimeFormatter.isMobileNumber( this.account ) ) {
			// This account is mobile system type.
			params.put( "mobile", this.account );
		} else {
			// Break the account string to check whether it is an email address.
			Pattern p = Pattern.compile( "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$" );
			// Check the regular rule.
			Matcher m = p.matcher( this.account );
			if ( m.matches() ) {
				// This account is email system type.
				params.put( "email", this.account.toLowerCase() );
			}
		}
		// Add the code.
		if ( !StringUtils.isEmpty( this.code ) ) {
			params.put( "code", this.code );
		}
		// Add password.
		params.put( "password", this.password );
		// Add the user name.
		params.put( "name", this.name );
		// Add OS type.
		params.put( "os_type", String.valueOf( this.osType ) );
		// Print the request log.
		Logger.logInfo( TAG, "http://api.example/oauth/sign_up.json" );
		// Post the request.
		final Response resp = this.httpClient.post( "http://api.example/oauth/sign_up.json", params );
		// Set the response.
		this.setResponse( resp );
		// Print the response.
		Logger.logInfo( TAG, resp.toString() );
	}

}
