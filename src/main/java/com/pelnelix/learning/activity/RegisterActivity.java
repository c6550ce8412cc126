/*
 * Takes a mobile number, asks the server to verify it, and on success passes it to
 * RegisterByPhoneActivity. The same screen serves both registration and password reset, chosen by
 * the REG_BY_RESET extra read in onCreate. onClick checks the number, shows dialog 1000 and runs
 * the request. onResult closes the dialog and forwards only on a 200 response for task 1000003.
 * exitOnDestroy is shared by these steps: it is cleared before any move to another screen,
 * otherwise onDestroy ends the whole process.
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
import com.pelnelix.learning.verification.VerifyMobileRequest;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.TimeFormatter;

public class RegisterActivity extends BaseActivity
{
	private TextView emailButton, phoneButton;

	private EditText phoneInput;

	private String phoneNumber;

	/**
	 * exitOnDestroy stays true unless the activity moves on to another screen, so a plain back or
	 * finish kills the process. resetMode is copied from the incoming intent and passed on.
	 */
	private boolean exitOnDestroy = true, resetMode = false;

	/**
	 * The body is empty and does not call super, so the base login check is skipped on this
	 * screen.
	 */
	@Override
	protected final void checkLogin()
	{

	}

	@Override
	public final void onResult(Object result)
	{
		// The dialog is removed before the null check, so it closes even when no response came
		// back.
		removeDialog(1000);
		BaseTask task = (BaseTask) result;
		Response r = task.getResponse();
		// A missing response ends handling with no toast.
		if (r == null)
		{
			return;
		}
		switch (task.getTaskId())
		{
			case 1000003 :
				if (r.getStatusCode() == 200)
				{
					// Cleared before finish() so that onDestroy does not kill the process during
					// the hand-off.
					exitOnDestroy = false;
					Intent phIntent = new Intent(this, RegisterByPhoneActivity.class);
					phIntent.putExtra("mobile", phoneNumber);
					// Passing the same flag on makes the next screen show the reset form instead
					// of the sign-up form.
					phIntent.putExtra("com.mxiang.learning.intent.extra.REG_BY_RESET", resetMode);
					startActivity(phIntent);
					finish();
				}
				else
				{
					// Any status other than 200 shows the server's error message and keeps the
					// user on this screen.
					showToast(new ErrorResponse(r.getJson()).getErrorMessage());
				}
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.register_layout_email_btn)
		{
			exitOnDestroy = false;
			Intent intent = new Intent(this, RegisterByEmailActivity.class);
			startActivity(intent);
			finish();
		}
		else if (v.getId() == R.id.register_layout_phone_btn)
		{
			// The number is read at click time and kept in the field, because onResult later puts
			// it into the next intent.
			phoneNumber = phoneInput.getText().toString();
			if (!TextUtils.isEmpty(phoneNumber))
			{
				// An empty entry and a number that fails the check both show the same toast.
				if (TimeFormatter.isMobileNumber(phoneNumber))
				{
					showDialog(1000);
					// verification type: 2 for a password reset, 1 for a registration
					VerifyMobileRequest req = new VerifyMobileRequest(phoneNumber, resetMode ? 2 : 1);
					executeTask(req, this);
				}
				else
				{
					showToast(this.getString(R.string.register_acitvity_toast_phone));
				}
			}
			else
			{
				showToast(this.getString(R.string.register_acitvity_toast_phone));
			}
		}
		// Runs after either branch for every clicked view, so the base class still sees these
		// clicks.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);

		Intent inIntent = this.getIntent();
		resetMode = inIntent.getBooleanExtra("com.mxiang.learning.intent.extra.REG_BY_RESET", false);

		if (resetMode)
		{
			showTitle(R.string.reset_activity_title);
		}
		else
		{
			showTitle(R.string.register_activity_title);
		}
		getLeftButton().setImage(R.drawable.ic_topbar_back);

		emailButton = (TextView) this.findViewById(R.id.register_layout_email_btn);
		phoneButton = (TextView) this.findViewById(R.id.register_layout_phone_btn);
		phoneInput = (EditText) this.findViewById(R.id.register_layout_phone_ed);
		emailButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);

		// The email button is wired up but then hidden, so the email route cannot be reached from
		// this screen.
		emailButton.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (exitOnDestroy)
		{
			// Reached when the screen closes without moving on, for example when the user presses
			// back.
			System.exit(0);
			// 获取进程并且干掉进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
