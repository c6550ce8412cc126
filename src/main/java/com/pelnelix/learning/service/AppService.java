/*
 * run is the polling loop: it reposts itself on the Handler and starts a request whose result
 * comes back to onResult. onResult checks each message id against shown, the only state kept
 * between polls, and notifies for newer ones. onStartCommand restarts the loop without doubling
 * it, and onDestroy removes the pending run.
 */
package com.pelnelix.learning.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.course.PushMessageList;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.entity.CourseAction;
import com.pelnelix.net.AsyncRequestTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.net.TaskCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background service for a student while the course runs: started by CourseIntroActivity, stopped
 * by MainActivity. It polls the current course's push messages every 5 seconds and shows each
 * course action not shown before as a notification. It stops itself when no course is set.
 */
public final class AppService extends Service implements Runnable, TaskCallback {

	private static final String TAG = AppService.class.getSimpleName();

	private final Handler handler = new Handler();

	/** The highest course action id shown. */
	private long shown;

	@Override
	public void onCreate() {
		// The channel id is TAG, which the notifications built in onResult also use; channels and
		// that Builder constructor need API 26 or later.
		super.onCreate();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
				new NotificationChannel(TAG, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing pending runs first keeps repeated start requests to one polling loop.
		handler.removeCallbacks(this);
		handler.post(this);
		// Not recreated after the process is killed until something starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public void run() {
		Course course = AppManager.getInstance().getCurrentCourse();
		if (course == null) {
			stopSelf();
			return;
		}
		new AsyncRequestTask(new PushMessageList(course.getId()), this).execute(new BaseTask[] { null });
		handler.postDelayed(this, 5000L);
	}

	@Override
	public void onResult(Object result) {
		Response r = ((BaseTask) result).getResponse();
		// Failed or non-200 polls are skipped; the next scheduled run tries again.
		if (r == null || r.getStatusCode() != 200) {
			return;
		}
		JSONArray messages = r.getJson().optJSONArray("messages");
		if (messages == null) {
			return;
		}
		// Ids are compared against the value from before this batch: with shown 2, ids 3, 5, 4 all
		// notify and shown ends at 5.
		long last = shown;
		for (int i = 0; i < messages.length(); i++) {
			JSONObject json = messages.optJSONObject(i);
			if (json != null) {
				CourseAction action = new CourseAction(json);
				if (action.getId() > last) {
					// shown keeps the largest id seen; the id cast to int is also the notification
					// id, so a repeated id replaces its notification.
					shown = Math.max(shown, action.getId());
					((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify((int) action.getId(),
							new Notification.Builder(this, TAG).setSmallIcon(R.drawable.ic_launcher)
									.setContentTitle(getString(R.string.app_name)).setContentText(action.getMessage()).build());
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}
}
