/*
 * Deletes one zone note in the current course. The note id is given to the constructor and sent
 * under the key "id". execute skips non-positive ids; otherwise it posts the token, course id and
 * id, logs the key names and the reply, and keeps the reply through setResponse.
 */
package com.pelnelix.learning.zone;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class ZoneDestroyTask extends BaseTask {
	private static final String TAG = ZoneDestroyTask.class.getSimpleName();

	/** the note id to delete **/
	private long noteId;

	// *********************************************
	// * Constructor.
	// *********************************************
	public ZoneDestroyTask(long noteId) {
		// initTask runs before the id is stored, but execute only reads noteId later, so the order
		// does not affect the request.
		initTask(1000038);
		this.noteId = noteId;
	}

	// *********************************************
	// * Task methods.
	// *********************************************
	@Override
	protected final void execute() {
		// A note id of 0 or below means no request is made and no response is set.
		if (noteId <= 0) {
			return;
		}

		/* build RequestParams by parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		String token = AppManager.getInstance().getTokenStore().getToken();
		parameters.put("oauth_token", token);

		/* course id */
		parameters.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
		/** the note id to delete **/
		parameters.put("id", String.valueOf(noteId));

		/* post the request to server */
		Response response = httpClient.post("http://api.example/zone/destroy.json", parameters);
		// The key names are logged after the post, so they appear alongside the response line.
		Logger.logInfo(TAG, parameters.keySet().toString());
		Logger.logInfo(TAG, response.toString());

		setResponse(response);
	}
}
