/*
 * Uploads a local image file as the signed-in user's avatar. A caller sets the file path with
 * setAvatarPath and then runs execute. execute builds a multipart body from the stored token, a
 * fixed text field and the file, posts it, and keeps the server reply through setResponse. The
 * path must be set before execute: an empty or null path makes execute return with no request and
 * no response.
 */
package com.pelnelix.learning.account;

import org.apache.http.entity.mime.MultipartEntity;

import android.text.TextUtils;

import com.pelnelix.auth.request.ImageUploader;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class AvatarUpdateTask extends BaseTask {
	private static final String TAG = AvatarUpdateTask.class.getSimpleName();

	/** the file to post to server **/
	private String avatarPath = null;

	// *********************************************
	// * Constructor
	// *********************************************

	public AvatarUpdateTask() {
		initTask(1000007);
	}

	// *********************************************
	// * Task methods
	// *********************************************

	@Override
	public final void execute() {
		// This guard is the only precondition check: no token lookup or upload happens without a
		// file path.
		if (TextUtils.isEmpty(avatarPath)) {
			return;
		}
		String token = AppManager.getInstance().getTokenStore().getToken();
		String name = "photo";

		/* parameters for upload just one large file */
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The file path is not put in this map; it goes separately to ImageUploader.buildEntity
		// under the part name "photo".
		parameters.put("oauth_token", token);

		// name is the fixed literal "photo", so every call that passes the path check sends
		// text="photo".
		if (!TextUtils.isEmpty(name)) {
			parameters.put("text", name);
		}
		/* create the upload entity by parameters */
		MultipartEntity entity = ImageUploader.buildEntity(parameters,
				"photo", avatarPath);

		/* post the avatar file to server */
		Response response = httpClient.postEntity("http://api.example/users/update_avatar.json", entity);
		setResponse(response);
		Logger.logInfo(TAG, response.toString());
	}

	// *********************************************
	// * Mutator methods
	// *********************************************

	public final void setAvatarPath(String path) {
		// The path is stored as given and is only checked when execute runs.
		this.avatarPath = path;
	}
}
