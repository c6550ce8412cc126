/*
 * Signs up a user by email, user name and password, or switches to the mobile route. The register
 * button sends a SignUpRequest with the MD5 of the password under dialog 1000. On a 200 response
 * for task 1000000, the email and password are stored in PrefsStore and LoginActivity opens.
 * exitOnDestroy is cleared before each move to another screen, otherwise onDestroy ends the
 * process.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.account.SignUpRequest;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Md5Util;
import com.pelnelix.util.PrefsStore;
import com.pelnelix.util.StringUtils;

public class RegisterByEmailActivity extends BaseActivity
{
	private EditText emailEdit, nameEdit, passwordEdit, confirmEdit;
	private TextView registerButton, mobileButton;

	/**
	 * The values are captured when register is clicked and read again in onResult, so they hold
	 * what was actually sent.
	 */
	private String email, userName, password, confirmPassword;

	private boolean exitOnDestroy = true;

	@Override
	protected final void checkLogin()
	{

	}

	@Override
	public final void onResult(Object result)
	{
		removeDialog(1000);
		BaseTask task = (BaseTask) result;
		Response r = task.getResponse();
		if (r == null)
		{
			return;
		}
		switch (task.getTaskId())
		{
			// A non-200 status only closes the dialog; no message is shown.
			case 1000000 :
				if (r.getStatusCode() == 200)
				{
					PrefsStore.getInstance().putString("user_account", this.email);
					// The typed password is stored as entered, not the MD5 hash that was sent.
					PrefsStore.getInstance().putString("user_password", this.password);
					startLogin();
				}
				break;
		}
	}

	/**
	 * Used both after a successful sign-up and by the back button. It clears exitOnDestroy before
	 * finishing, so the process keeps running.
	 */
	private void startLogin()
	{
		exitOnDestroy = false;
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();

	}

	/**
	 * Back leads to the login screen rather than the base class's default.
	 */
	@Override
	protected final void onLeftClick()
	{
		startLogin();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.register_email_layout_register_btn :
				email = emailEdit.getText().toString();
				userName = nameEdit.getText().toString();
				password = passwordEdit.getText().toString();
				confirmPassword = confirmEdit.getText().toString();
				// If any field is empty or the two passwords differ, nothing happens and no toast
				// is shown.
				if (!StringUtils.isEmpty(email) && !StringUtils.isEmpty(userName) && !StringUtils.isEmpty(password) && !StringUtils.isEmpty(confirmPassword)
						&& password.equals(confirmPassword))
				{
					showDialog(1000);
					// Only the hash leaves the device; the confirmation field is used only for the
					// equality check above.
					SignUpRequest req = new SignUpRequest(email, userName, Md5Util.md5(password));
					executeTask(req, this);
				}
				break;
			case R.id.register_email_layout_mobile_btn :
				exitOnDestroy = false;
				// RegisterActivity asks for the mobile and sends its code, which RegisterByPhoneActivity needs
				Intent intent = new Intent(this, RegisterActivity.class);
				// exitOnDestroy was cleared just above, so finishing here does not end the
				// process.
				startActivity(intent);
				finish();
				break;
			default :
				// Clicks from any other view go to the base class.
				super.onClick(v);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_by_email_layout);
		showTitle(R.string.register_activity_title);
		getLeftButton().setImage(R.drawable.ic_topbar_back);

		emailEdit = (EditText) this.findViewById(R.id.register_email_layout_email_ed);
		nameEdit = (EditText) this.findViewById(R.id.register_email_layout_name_ed);
		passwordEdit = (EditText) this.findViewById(R.id.register_email_layout_password_ed);
		confirmEdit = (EditText) this.findViewById(R.id.register_email_layout_password_confirm_ed);
		registerButton = (TextView) this.findViewById(R.id.register_email_layout_register_btn);
		mobileButton = (TextView) this.findViewById(R.id.register_email_layout_mobile_btn);

		registerButton.setOnClickListener(this);
		mobileButton.setOnClickListener(this);
		hideKeyboard();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Reached when the screen closes without startLogin or the mobile switch, for example
		// through the system back key.
		if (exitOnDestroy)
		{
			System.exit(0);
			// 获取进程并且干掉进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
