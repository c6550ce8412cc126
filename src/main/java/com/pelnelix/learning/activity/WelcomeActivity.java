/*
 * Runs the start screen and decides whether to show an update dialog, the introduction screen or
 * the login screen. Each onResume starts a WelcomeDelayThread. checkVersion tests connectivity and
 * then either runs CheckVersionTask or shows dialog 1002, and onResult acts on the reply. Both
 * paths that open another screen clear exitOnDestroy first, so onDestroy does not end the process.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.MyApp;
import com.pelnelix.net.BaseTask;
import com.pelnelix.update.AppUpdater;
import com.pelnelix.update.CheckVersionTask;
import com.pelnelix.update.VersionInfo;

import org.apache.http.HttpStatus;

public class WelcomeActivity extends BaseActivity {

	private View mngrView;
	private View teacherView;
	private View studentView;

	/**
	 * While this stays true, destroying the screen ends the process. startLogin and the
	 * introduction path set it to false before they finish.
	 */
	private boolean exitOnDestroy = true;

	Handler handler = new WelcomeHandler(this);

	// Requests the latest version info when a network is available,
	// otherwise shows the no-network dialog.
	static void checkVersion(final WelcomeActivity activity) {
		final ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService("connectivity");
		NetworkInfo networkInfo;
		boolean available;
		// No ConnectivityManager, no active network, or an active network that reports itself
		// unavailable all count as unavailable.
		if (manager != null
				&& (networkInfo = manager.getActiveNetworkInfo()) != null) {
			available = networkInfo.isAvailable();
		} else {
			available = false;
		}
		if (available) {
			activity.executeTask(new CheckVersionTask(), activity);
		} else {
			activity.showDialog(1002);
		}
	}

	@Override
	protected final void checkLogin() {
	}

	@Override
	public final void onResult(final Object result) {
		final BaseTask task = (BaseTask) result;
		final Response res = task.getResponse();
		switch (task.getTaskId()) {
		case 2000001:
			if (res.getStatusCode() == HttpStatus.SC_OK) {
				final VersionInfo info = new VersionInfo(res.getJson());
				final long revision = info.getRevision();
				// A revision of 0 or less offers no update, and the flow falls through to the
				// introduction or login step.
				if (revision > 0) {
					try {
						final PackageInfo pi = MyApp
								.getAppContext()
								.getPackageManager()
								.getPackageInfo(
										MyApp.getAppContext().getPackageName(),
										0);
						// When the server revision is above the installed versionCode, for example
						// 12 against 10, the update dialog is shown and break leaves the switch.
						// Neither the introduction nor the login screen opens here, but
						// super.onResult still runs.
						if (info.getRevision() > pi.versionCode) {
							final AppUpdater updater = new AppUpdater(this);
							updater.setOnCancelListener(new WelcomeCancelListener(this));
							updater.showUpdateDialog(info);
							break;
						}
					} catch (final PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			// The new-version flag is cleared before the introduction opens, so a later pass here
			// goes to login unless the flag is set again.
			if (AppManager.getInstance().isNewVersion()) {
				AppManager.getInstance().setNewVersion(false);
				this.exitOnDestroy = false;
				this.startActivity(new Intent(this, IntroduceActivity.class));
				this.finish();
			} else {
				this.startLogin();
			}
			break;
		default:
			break;
		}
		super.onResult(result);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Each role button stores its role in AppManager and then goes to login.
		case R.id.role_student:
			AppManager.getInstance().setStudentRole();
			this.startLogin();
			break;
		case R.id.role_teacher:
			AppManager.getInstance().setTeacherRole();
			this.startLogin();
			break;
		case R.id.role_mngr:
			AppManager.getInstance().setManagerRole();
			this.startLogin();
			break;
		default:
			break;
		}

		super.onClick(v);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.welcome_layout);
		this.mngrView = this.findViewById(R.id.role_mngr);
		this.teacherView = this.findViewById(R.id.role_teacher);
		this.studentView = this.findViewById(R.id.role_student);
		this.mngrView.setOnClickListener(this);
		this.teacherView.setOnClickListener(this);
		this.studentView.setOnClickListener(this);
		this.mngrView.setVisibility(View.INVISIBLE);
		this.teacherView.setVisibility(View.INVISIBLE);
		this.studentView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.exitOnDestroy) {
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new WelcomeDelayThread(this).start();
	}

	final void startLogin() {
		// The flag is cleared first so that finish() does not lead onDestroy to end the process.
		// The calling thread then waits 500 ms before LoginActivity starts.
		this.exitOnDestroy = false;
		try {
			Thread.sleep(500);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		this.startActivity(new Intent(this, LoginActivity.class));
		this.finish();
	}
}
