/*
 * Posts a new comment on a zone note within the current course. The constructor takes the Comment.
 * execute first checks that the Comment has a positive note id and non-empty content. It then
 * builds a form from the token, the current course id, the optional user and reply ids, the note
 * id and the content. Finally it posts the form, logs the reply and the key names, and keeps the
 * reply through setResponse.
 */
package com.pelnelix.learning.zone;

import android.text.TextUtils;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Comment;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class CommentCreateTask extends BaseTask {
	private static final String TAG = CommentCreateTask.class.getSimpleName();

	/** the comment entity **/
	private Comment comment;

	// *********************************************
	// * Constructor.
	// *********************************************
	public CommentCreateTask(Comment comment) {
		// Only the reference is stored, so the Comment's getters are read at execute time; changes
		// made to it after construction are what get sent.
		this.comment = comment;
		initTask(1000043);
	}

	// *********************************************
	// * Task methods.
	// *********************************************
	@Override
	protected final void execute() {
		// Any one of three cases skips the request and sets no response: a null comment, a note id
		// of 0 or below, or empty content.
		if (comment == null || comment.getNoteId() <= 0 || TextUtils.isEmpty(comment.getContent())) {
			return;
		}

		/* build RequestParams by parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		String token = AppManager.getInstance().getTokenStore().getToken();
		parameters.put("oauth_token", token);

		/* course id */
		parameters.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
		// User id and reply id are optional; values of 0 or below are omitted. For example, a
		// reply id of 0 sends no reply_id key.
		if (comment.getUserId() > 0) {
			parameters.put("user_id", String.valueOf(comment.getUserId()));
		}
		/** the note id */
		if (comment.getNoteId() > 0) {
			// The guard above already requires a positive note id, so note_id is sent on every
			// request that reaches this point.
			parameters.put("note_id", String.valueOf(comment.getNoteId()));
		}
		/** the reply comment id */
		if (comment.getReplyId() > 0) {
			parameters.put("reply_id", String.valueOf(comment.getReplyId()));
		}
		/** content */
		parameters.put("content", comment.getContent());

		/* post the comment to server */
		Response response = httpClient.post("http://api.example/zone/comment_create.json", parameters);
		Logger.logInfo(TAG, response.toString());
		// The key names are logged after the post, so they appear after the response text in the
		// log.
		Logger.logInfo(TAG, parameters.keySet().toString());

		setResponse(response);
	}

}
