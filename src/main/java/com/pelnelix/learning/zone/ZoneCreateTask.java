/*
 * Publishes a new zone note for the current course, optionally with one attached file. setNote
 * copies the type, the privacy flag and the content from a Note, and setAttachPath optionally adds
 * a file. execute posts either a plain form or, when a path is set, a multipart body built by
 * ImageUploader under the part name "attach". It keeps the reply through setResponse. setNote must
 * be called before execute: with no content, execute sends nothing.
 */
package com.pelnelix.learning.zone;

import android.text.TextUtils;

import com.pelnelix.auth.request.ImageUploader;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Note;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntity;

public class ZoneCreateTask extends BaseTask {
	private static final String TAG = ZoneCreateTask.class.getSimpleName();

	/** the note entity to send */
	private Note note;
	/**
	 * These fields are copies taken when setNote runs, so later changes to the Note are not sent.
	 */
	private int type;
	private boolean isPrivate;
	private String content;
	private String attachPath;

	// *********************************************
	// * Constructor.
	// *********************************************
	public ZoneCreateTask() {
		initTask(1000037);
	}

	// *********************************************
	// * Task methods.
	// *********************************************
	@Override
	protected final void execute() {
		// Type 3 always forces the privacy flag to false, overriding the note. For example, type 3
		// with isPrivated true sends is_privated=false. The field itself is overwritten, even if
		// the content check below then returns.
		if (type == 3) {
			isPrivate = false;
		}
		// Empty or null content stops here, before the token is read or any request is made.
		if (StringUtils.isEmpty(content)) {
			return;
		}

		/* build RequestParams by parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		String token = AppManager.getInstance().getTokenStore().getToken();
		parameters.put("oauth_token", token);

		/* course id */
		parameters.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
		/** the type */
		parameters.put("type", String.valueOf(type));
		/** is privated for one course */
		parameters.put("is_privated", String.valueOf(isPrivate));
		/** content */
		parameters.put("content", content);

		/* post the note to server */
		Response response = null;

		// A null or empty path sends the plain form. Any other path sends the same parameters as
		// fields of a multipart body with the file attached.
		if (TextUtils.isEmpty(attachPath)) {
			response = httpClient.post("http://api.example/zone/create.json", parameters);
			Logger.logInfo(TAG, parameters.keySet().toString());
		} else {
			MultipartEntity entity = ImageUploader.buildEntity(parameters,
					"attach", attachPath);

			/* post the note with its attachment to server */
			response = httpClient.postEntity("http://api.example/zone/create.json", entity);
			setResponse(response);
		}

		// Both branches meet here, so the reply is logged and stored whichever post was made.
		Logger.logInfo(TAG, response.toString());
		setResponse(response);
	}

	// *********************************************
	// * Mutator and accessor methods.
	// *********************************************
	public final void setNote(Note note) {
		// note must not be null: calling note.getType() on null throws a NullPointerException.
		this.note = note;
		type = note.getType();
		isPrivate = note.isPrivated();
		content = note.getContent();
	}

	public final void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}

	/**
	 * Returns the path exactly as it was last set, or null if it was never set.
	 */
	public final String getAttachPath() {
		return attachPath;
	}
}
