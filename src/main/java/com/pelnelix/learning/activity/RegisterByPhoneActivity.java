/*
 * Final form for phone registration or password reset, for a mobile number that RegisterActivity
 * has already verified. The number arrives in the "mobile" extra and the mode in REG_BY_RESET. In
 * reset mode the name field is hidden and a PasswordUpdateTask carries the code and the password
 * hash. Otherwise a SignUpRequest carries the mobile, code, name and hash. Task ids 1000000 and
 * 1000008 are handled alike: on a 200 response the mobile and password are stored and login opens,
 * otherwise the server error is shown. exitOnDestroy works as on the other register screens.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.account.SignUpRequest;
import com.pelnelix.learning.account.PasswordUpdateTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Md5Util;
import com.pelnelix.util.PrefsStore;
import com.pelnelix.util.StringUtils;

public class RegisterByPhoneActivity extends com.pelnelix.learning.activity.BaseActivity
{
	private EditText phoneEdit, codeEdit, nameEdit, passwordEdit, confirmEdit;
	private TextView registerButton;

	/**
	 * mobile comes from the intent, not from the phone field. The other values are captured on
	 * each register click.
	 */
	private String mobile, code, userName, password, confirmPassword;

	private boolean exitOnDestroy = true, resetMode = false;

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
			// Both ids share one path, so sign-up and reset end the same way.
			case 1000000 :
			case 1000008 :
				if (r.getStatusCode() == 200)
				{
					// The mobile number becomes the stored account, and the typed password is
					// saved as entered rather than hashed.
					PrefsStore.getInstance().putString("user_account", this.mobile);
					PrefsStore.getInstance().putString("user_password", this.password);
					startLogin();
				}
				else
				{
					showToast(new ErrorResponse(r.getJson()).getErrorMessage());
				}
				break;
		}
	}

	private void startLogin()
	{
		exitOnDestroy = false;
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();

	}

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
			case R.id.register_phone_layout_register_btn :
				code = codeEdit.getText().toString();
				userName = nameEdit.getText().toString();
				password = passwordEdit.getText().toString();
				confirmPassword = confirmEdit.getText().toString();

				// The checks run in order and only the first failure shows a toast. For example,
				// an empty code together with mismatched passwords reports only the empty code.
				if (StringUtils.isEmpty(code))
				{
					showToast(getString(R.string.account_code_is_empty));
				}
				else if (!resetMode && StringUtils.isEmpty(userName))
				{
					// A user name is required only when registering, because reset mode hides that
					// field.
					showToast(getString(R.string.account_or_password_is_empty));
				}
				else if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword))
				{
					// This shares the same message as the empty-name case above.
					showToast(getString(R.string.account_or_password_is_empty));

				}
				else if (!password.equals(confirmPassword))
				{
					showToast(getString(R.string.account_twice_password_is_error));
				}
				else
				{
					// Every field has passed its check at this point; the request type depends
					// only on resetMode.
					if (resetMode)
					{
						showDialog(1000);
						// The reset request carries just the code and the hash; the mobile number
						// is not set on it.
						PasswordUpdateTask req = new PasswordUpdateTask();
						req.setCode(code);
						req.setPassword(Md5Util.md5(password));
						executeTask(req, this);
					}
					else
					{
						showDialog(1000);
						// Uses the mobile from the intent, so edits to the phone field do not
						// change what is sent.
						SignUpRequest req = new SignUpRequest(mobile, code, userName, Md5Util.md5(password));
						executeTask(req, this);
					}
				}
				break;
			default :
				super.onClick(v);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_by_phone_layout);

		Intent inIntent = this.getIntent();
		resetMode = inIntent.getBooleanExtra("com.mxiang.learning.intent.extra.REG_BY_RESET", false);
		// Called before the views are looked up, so it does not depend on them.
		hideKeyboard();
		if (resetMode)
		{
			showTitle(R.string.reset_activity_title);
		}
		else
		{
			showTitle(R.string.register_phone_activity_title);
		}
		getLeftButton().setImage(R.drawable.ic_topbar_back);

		// The phone field only displays the number; requests never read it.
		phoneEdit = (EditText) this.findViewById(R.id.register_phone_layout_phone_et);
		codeEdit = (EditText) this.findViewById(R.id.register_phone_layout_code_ed);
		nameEdit = (EditText) this.findViewById(R.id.register_phone_layout_name_ed);
		passwordEdit = (EditText) this.findViewById(R.id.register_phone_layout_password_ed);
		confirmEdit = (EditText) this.findViewById(R.id.register_phone_layout_password_confirm_ed);
		registerButton = (TextView) this.findViewById(R.id.register_phone_layout_register_btn);

		registerButton.setOnClickListener(this);

		// a password reset needs no user name
		if (resetMode)
		{
			// Hides the name field and relabels the button for reset mode, which matches the name
			// check being skipped in onClick.
			nameEdit.setVisibility(View.GONE);
			registerButton.setText(R.string.sdk_label_ok);
		}

		mobile = inIntent.getStringExtra("mobile");
		if (TextUtils.isEmpty(mobile))
		{
			// With no number the screen closes at once. exitOnDestroy is still true, so onDestroy
			// then ends the process.
			finish();
		}
		else
		{
			phoneEdit.setText(mobile);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ends the process unless startLogin already cleared the flag.
		if (exitOnDestroy)
		{
			System.exit(0);
			// 获取进程并且干掉进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
