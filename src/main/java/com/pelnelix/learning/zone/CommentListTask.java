/*
 * Requests the comments on one note by GET for the current course. The note id comes only from the
 * constructor. A task built with the no-argument constructor keeps noteId at 0 and so returns from
 * execute without a request. When a request is made, the reply is logged and kept through
 * setResponse.
 */
package com.pelnelix.learning.zone;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class CommentListTask extends BaseTask {
	private static final String TAG = CommentListTask.class.getSimpleName();

	/** the note id to comment **/
	private long noteId;

	// *********************************************
	// * Constructor.
	// *********************************************
	public CommentListTask() {
		initTask(1000042);
	}

	/**
	 * The id is stored before initTask runs; both constructors register under the same task id.
	 */
	public CommentListTask(long noteId) {
		this.noteId = noteId;
		initTask(1000042);
	}

	// *********************************************
	// * Task methods.
	// *********************************************
	@Override
	protected final void execute() {
		// A non-positive note id skips the request, and no response is set.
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

		/* request the comments from server */
		Logger.logInfo(TAG, parameters.keySet().toString());
		// The token, course id and note id go as GET parameters, with their key names logged just
		// before the call.
		Response response = httpClient.get("http://api.example/zone/comment_list.json", parameters);
		Logger.logInfo(TAG, response.toString());

		setResponse(response);
	}

}
