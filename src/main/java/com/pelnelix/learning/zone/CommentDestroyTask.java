package com.pelnelix.learning.zone;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class CommentDestroyTask extends BaseTask {
	private static final String TAG = CommentDestroyTask.class.getSimpleName();

	/** the note id of the comment **/
	private long noteId;
	
	/** the comment id to delete **/
	private long commentId;

	// *********************************************
	// * Constructor.
	// *********************************************
	public CommentDestroyTask(long commentId, long noteId) {
		this.noteId = noteId;
		this.commentId = commentId;
		initTask(1000044);
	}

	// *********************************************
	// * Task methods.
	// *********************************************
	@Override
	protected final void execute() {
		if (commentId <= 0) {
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
		/** the comment id */
		parameters.put("comment_id", String.valueOf(commentId));

		/* post the request to server */
		Logger.logInfo(TAG, parameters.keySet().toString());
		Response response = httpClient.post("http://api.example/zone/comment_destroy.json", parameters);
		Logger.logInfo(TAG, response.toString());

		setResponse(response);
	}

}
