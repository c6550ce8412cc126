/*
 * Shows the installed app version and checks a server for a newer one. onCreate binds the views
 * and starts a SettingsAboutMessageThread, while showVersion fills versionCode and versionText. A
 * tap on the check-version row runs a CheckVersionTask, and its result comes back through
 * onResult. onResult caches the result in updateInfo, labels the latest version and offers an
 * AppUpdater dialog when the server revision is above versionCode.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.MyApp;
import com.pelnelix.net.BaseTask;
import com.pelnelix.update.AppUpdater;
import com.pelnelix.update.CheckVersionTask;
import com.pelnelix.update.VersionInfo;

public class SettingsAboutActivity extends BaseActivity {

	String versionName;
	/**
	 * Installed version code, 0 until showVersion stores it; every newer-version test compares
	 * against it.
	 */
	int versionCode;
	Handler handler = new SettingsAboutHandler(this);
	
	/**
	 * Last successful version check; it stays null after a non-200 reply, so the next tap checks
	 * again.
	 */
	private VersionInfo updateInfo;

	private View checkVersionView;
	TextView versionText;
	private TextView latestVersionText;

	// Reads the installed package version and shows it.
	static void showVersion(SettingsAboutActivity activity) {
		// Needs versionText already found by onCreate; if the package lookup fails the error is
		// only printed and the fields keep their old values.
		try {
			PackageInfo packageInfo = MyApp.getAppContext().getPackageManager()
					.getPackageInfo(MyApp.getAppContext().getPackageName(), 0);
			activity.versionCode = packageInfo.versionCode;
			activity.versionName = packageInfo.versionName;
			activity.versionText.setText(String.format(
					activity.getString(R.string.about_label_version_format),
					activity.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void checkLogin() {
		// Do nothing.
	}
    
    @Override
	public final void onResult(Object result) {
		BaseTask task = (BaseTask) result;
		Response response = task.getResponse();
		
		switch (task.getTaskId()) {
		// Worked example: with versionCode 10, server revision 12 shows the revision name and
		// opens the update dialog, while revision 10 shows the up-to-date label and no dialog. A
		// revision of 0 or less changes nothing.
		case 2000001:
			if (response.getStatusCode() != 200) {
				break;
			}
			
			updateInfo = new VersionInfo(response.getJson());
			if (updateInfo != null && updateInfo.getRevision() > 0) {
				if (updateInfo.getRevision() <= versionCode) {
					latestVersionText.setText(R.string.about_label_version_lastest);
				} else{
					latestVersionText.setText(updateInfo.getRevisionName());
				}
				if (updateInfo.getRevision() > versionCode) {
					AppUpdater dialog = new AppUpdater(this);
					dialog.setOnCancelListener(new SettingsAboutDismissListener(this));
					dialog.showUpdateDialog(updateInfo);
				}
			}
			
			break;

		default:
			break;
		}

		super.onResult(result);
	}

	@Override
	protected final void onRightClick() {
		startActivity(new Intent(this, IntroduceActivity.class));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.about_layout_check_version:
			// The first tap, or any tap after a failed check, queries the server; later taps reuse
			// the cached result and only reopen the dialog when it is newer.
			if (updateInfo == null) {
				checkVersion();
				break;
			}
			if (updateInfo.getRevision() > versionCode) {
				AppUpdater dialog = new AppUpdater(this);
				dialog.setOnCancelListener(new SettingsAboutCancelListener(this));
				dialog.showUpdateDialog(updateInfo);
			}
			break;

		default:
			break;
		}
		super.onClick(view);

	}

	final void checkVersion() {
		executeTask(new CheckVersionTask(), this);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_about_layout);
		showTitle(R.string.setting_label_about);

		getLeftButton().setImage(R.drawable.ic_topbar_back);

		getRightButton().setText(R.string.about_label_help);

		checkVersionView = findViewById(R.id.about_layout_check_version);
		versionText = (TextView) findViewById(R.id.about_layout_version);
		latestVersionText = (TextView) findViewById(R.id.about_layout_lastest_version);
		
		checkVersionView.setOnClickListener(this);
		
		SettingsAboutMessageThread thread = new SettingsAboutMessageThread(this);
		thread.start();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    

}
