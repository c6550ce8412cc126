package com.pelnelix.learning.zone;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

/**
 * Create a favor for zone note.
 * 
 */
public class LikeCreateTask extends BaseTask {
	private static final String TAG = LikeCreateTask.class.getSimpleName();

	/** the note id to like for **/
	private long noteId;

	// *********************************************
	// * Constructor.
	// *********************************************
	public LikeCreateTask() {
		initTask(1000040);
	}

	// *********************************************
	// * Task methods.
	// *********************************************
	@Override
	protected final void execute() {
		if (noteId <= 0) {
			return;
		}

		/* build RequestParams by parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		String token = AppManager.getInstance().getTokenStore().getToken();
		parameters.put("oauth_token", token);

		/* course id */
		parameters.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
		/** the note id */
		parameters.put("note_id", String.valueOf(noteId));

		/* post the request to server */
		Logger.logInfo(TAG, parameters.keySet().toString());
		Response response = httpClient.post("http://api.example/zone/like_create.json", parameters);
		Logger.logInfo(TAG, response.toString());

		setResponse(response);
	}

	public final void setNoteId(long noteId) {
		this.noteId = noteId;
	}
}
