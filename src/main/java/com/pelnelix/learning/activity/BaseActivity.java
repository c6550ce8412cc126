/*
 * Base screen for the app's activities. It wires an optional title bar whose two buttons reach
 * overridable left and right hooks through onClick. It closes itself on each resume when no
 * current course is set. It keeps the latest background request so onDestroy can cancel it, and it
 * builds three shared dialogs by id. A subclass must set a content view holding the title bar ids
 * before calling showTitle, because initTitleBar looks them up in that view.
 */
package com.pelnelix.learning.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.AsyncRequestTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.net.TaskCallback;
import com.pelnelix.view.ImageButton;

public class BaseActivity extends Activity implements View.OnClickListener,
		TaskCallback {

	/**
	 * These title bar fields are set only by initTitleBar, so they stay null until showTitle has
	 * run.
	 */
	protected TextView titleView;
	protected ImageButton leftButton;
	protected ImageButton rightButton;
	protected LayoutInflater layoutInflater;
	private AsyncRequestTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = getLayoutInflater();
	}

	/**
	 * Looks up the title bar views in the current content view, so it must follow setContentView
	 * with a layout holding these ids.
	 */
	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title_bar_title);
		leftButton = (ImageButton) findViewById(R.id.title_bar_btn_left);
		rightButton = (ImageButton) findViewById(R.id.title_bar_btn_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	protected final void showTitle(int resId) {
		initTitleBar();
		titleView.setText(resId);
		// Both title buttons start disabled each time a title is shown.
		leftButton.setEnabled(false);
		rightButton.setEnabled(false);
	}

	protected final void showTitle(String label) {
		initTitleBar();
		titleView.setText(label);
		leftButton.setEnabled(false);
		rightButton.setEnabled(false);
	}

	protected final ImageButton getLeftButton() {
		return leftButton;
	}

	/**
	 * By default the left button closes the screen.
	 */
	protected void onLeftClick() {
		finish();
	}

	protected final ImageButton getRightButton() {
		return rightButton;
	}

	protected void onRightClick() {

	}

	/**
	 * Only the two title bar buttons are handled here; subclasses with their own click targets
	 * handle theirs and then call super.onClick.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_btn_right: {
			onRightClick();
			break;
		}
		case R.id.title_bar_btn_left: {
			onLeftClick();
			break;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkLogin();
	}

	/**
	 * Runs on every resume and closes the screen when no current course is set. Screens reachable without
	 * one override this.
	 */
	protected void checkLogin() {
		if (AppManager.getInstance().getCurrentCourse() == null) {
			finish();
		}
	}

	/**
	 * Only the latest task is kept, so onDestroy cancels just that one. The task carries its own
	 * request, so execute gets a one-element array holding null.
	 */
	protected final void executeTask(BaseTask task, TaskCallback callback) {
		this.task = new AsyncRequestTask(task, callback);
		this.task.execute(new BaseTask[] { null });
	}

	@Override
	public void onResult(Object result) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ((task != null) && (!task.isCancelled())) {
			task.cancel(true);
		}
	}

	protected final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides the soft keyboard for the focused view's window, or the decor view's when nothing has
	 * focus. Without a window token nothing is hidden.
	 */
	protected final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view == null) {
			view = getWindow().getDecorView();
		}
		if (view != null) {
			IBinder binder = view.getWindowToken();
			if (binder != null) {
				imm.hideSoftInputFromWindow(binder,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Ids 1000 to 1002 are shared by every subclass; a subclass building its own dialogs uses
	 * other ids and falls back to this method.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Indeterminate wait dialog that the user can cancel.
		case 1000: {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.sdk_dialog_please_waiting));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			return dialog;
		}
		// Confirmation dialog whose OK and cancel buttons get their own listener objects.
		case 1001: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.sdk_exit_app);
			builder.setMessage(R.string.sdk_exit_app_tips);
			builder.setPositiveButton(R.string.sdk_label_ok,
					new FinishOnClickListener(this));
			builder.setNegativeButton(R.string.sdk_label_cancel,
					new BaseDismissListener(this));
			return builder.create();
		}
		// Not cancelable, so it closes only through one of its two buttons.
		case 1002: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.sdk_dialog_network_error_title);
			builder.setMessage(R.string.sdk_dialog_network_error_content);
			builder.setPositiveButton(R.string.sdk_dialog_network_error_ok,
					new NetworkErrorPositiveListener(this));
			builder.setNegativeButton(R.string.sdk_dialog_network_error_cancel,
					new BaseActivityDismissFinishListener(this));
			builder.setCancelable(false);
			return builder.create();
		}
		}
		return super.onCreateDialog(id);
	}
}
