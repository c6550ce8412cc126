/*
 * Withdraws the user's like on a zone note in the current course. A caller sets the note with
 * setNoteId and then runs execute. execute skips non-positive ids; otherwise it posts the token,
 * course id and note id, logs the reply and keeps it through setResponse.
 */
package com.pelnelix.learning.zone;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class LikeDestroyTask extends BaseTask {
	private static final String TAG = LikeDestroyTask.class.getSimpleName();

	/** the note id to cancel like for **/
	private long noteId;

	// *********************************************
	// * Constructor.
	// *********************************************
	public LikeDestroyTask() {
		initTask(1000041);
	}

	// *********************************************
	// * Task methods.
	// *********************************************
	@Override
	protected final void execute() {
		// noteId defaults to 0, so execute does nothing unless setNoteId was given a positive
		// value.
		if (noteId <= 0) {
			return;
		}

		/* build RequestParams by parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The token and the current course are read when execute runs, not when the task is built.
		String token = AppManager.getInstance().getTokenStore().getToken();
		parameters.put("oauth_token", token);

		/* course id */
		parameters.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
		/** the note id */
		parameters.put("note_id", String.valueOf(noteId));

		/* post the request to server */
		Response response = httpClient.post("http://api.example/zone/like_destroy.json", parameters);
		// Only the response is logged here; the parameter keys are not.
		Logger.logInfo(TAG, response.toString());

		setResponse(response);
	}

	/**
	 * The value is not checked here; the sign test happens in execute.
	 */
	public final void setNoteId(long noteId) {
		this.noteId = noteId;
	}
}
