/*
 * Lets the user change their password. The submit tap validates both fields, disables the button
 * and runs a PasswordUpdateTask, and onResult reports the outcome, saving the new password and
 * closing the screen on success.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.account.PasswordUpdateTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Md5Util;
import com.pelnelix.util.PrefsStore;
import com.pelnelix.util.StringUtils;

public class SettingsChangePasswordActivity extends BaseActivity {

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private TextView submitButton;
    
    @Override
    protected final void checkLogin() {
    	// Do nothing.
    }

	@Override
	public final void onResult(Object result) {
		// Dismisses dialog 1000 first, whatever the result.
		removeDialog(1000);

		BaseTask task = (BaseTask) result;
		Response response = task.getResponse();
		if (response == null) {
			return;
		}
		switch (task.getTaskId()) {
		case 1000008:
			// On 200 the plain new password text is stored under "user_password" before the screen
			// closes; any other code shows a failure toast. Either way the button becomes tappable
			// again.
			if (response.getStatusCode() == 200) {
				PrefsStore.getInstance().putString(
						"user_password",
						newPasswordInput.getText().toString());
				showToast(getString(R.string.setting_label_change_password_ok));
				finish();
			} else {
				showToast(getString(R.string.setting_label_change_password_failure));
			}
			submitButton.setClickable(true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_setting_change_password_submit:
			String oldPassword = oldPasswordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			// Both passwords must be non-empty, 6 to 16 characters long and different. For example
			// "abc12" (5 characters), or old and new both "secret12", is rejected with one toast
			// and nothing is sent.
			if (StringUtils.isEmpty(oldPassword)
					|| oldPassword.length() < 6
					|| oldPassword.length() > 16
					|| StringUtils.isEmpty(newPassword)
					|| newPassword.length() < 6
					|| newPassword.length() > 16
					|| oldPassword.equals(newPassword)) {
				showToast(getString(R.string.setting_label_change_password_error_password));
				break;
			}
			// The button stays untappable until the result arrives, so repeated taps send one
			// request; the task is given only the MD5 hash of the new password.
			submitButton.setClickable(false);
			PasswordUpdateTask task = new PasswordUpdateTask();
			task.setPassword(Md5Util.md5(newPassword));
			executeTask(task, this);
			break;

		default:
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_change_password_layout);
		showTitle(R.string.setting_label_change_password);

		getLeftButton().setImage(R.drawable.ic_topbar_back);

		oldPasswordInput = (EditText) findViewById(R.id.et_setting_change_password_old);
		newPasswordInput = (EditText) findViewById(R.id.et_setting_change_password_new);
		submitButton = (TextView) findViewById(R.id.tv_setting_change_password_submit);

		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
