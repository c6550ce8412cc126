/*
 * Settings screen that opens the profile, password, feedback and about screens and handles logout.
 * Logout wipes stored preferences and sign-in state but writes the account name back.
 * LoginActivity can then pre-fill the account without signing in on its own. Clicks on the four
 * navigation rows start their activity and then also pass to BaseActivity's onClick; logout
 * returns before that.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.PrefsStore;
import com.pelnelix.util.StringUtils;

public class MoreActivity extends BaseActivity {

  private final static String TAG = MoreActivity.class.getSimpleName();

  private LinearLayout profileItem;

  private View passwordItem;

  private View feedbackItem;

  private View aboutItem;

  private View logoutItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Logger.logInfo(TAG, "onCreate");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_layout);
    showTitle(R.string.main_tab_more);
    // The back image is set only when no current course is chosen.
    if (AppManager.getInstance().getCurrentCourse() == null) {
      getLeftButton().setImage(R.drawable.ic_topbar_back);
    }
    profileItem = (LinearLayout) findViewById(R.id.ll_setting_profile);
    passwordItem = findViewById(R.id.ll_setting_password);
    feedbackItem = findViewById(R.id.ll_setting_feedback);
    aboutItem = findViewById(R.id.ll_setting_about);
    logoutItem = findViewById(R.id.tv_setting_logout);

    profileItem.setOnClickListener(this);
    passwordItem.setOnClickListener(this);
    feedbackItem.setOnClickListener(this);
    aboutItem.setOnClickListener(this);
    logoutItem.setOnClickListener(this);
  }

  @Override
  protected void onResume() {
    Logger.logInfo(TAG, "onResume");
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    Logger.logInfo(TAG, "onDestroy");
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_setting_profile:
        startActivity(new Intent(this, UserInfoActivity.class));
        break;
      case R.id.ll_setting_password:
        startActivity(new Intent(this, SettingsChangePasswordActivity.class));
        break;
      case R.id.ll_setting_feedback:
        startActivity(new Intent(this, SettingsFeedbackActivity.class));
        break;
      case R.id.ll_setting_about:
        startActivity(new Intent(this, SettingsAboutActivity.class));
        break;
      case R.id.tv_setting_logout:
        // Read before clear(), which would otherwise drop it.
        String username = PrefsStore.getInstance().getString("user_account");
        // Removes every stored value, including the saved password, so the next LoginActivity
        // start has no password and sends no request.
        PrefsStore.getInstance().clear();
        AppManager.getInstance().clearSignIn();
        AppManager.getInstance().setLoggedIn(false);
        AppManager.getInstance().setNewVersion(true);
        AppManager.getInstance().setNewVersion(false);
        // An empty or missing account is not written back, leaving the key absent.
        if (!StringUtils.isEmpty(username)) {
          PrefsStore.getInstance().putString("user_account", username);
        }
        // Returns so that super.onClick is skipped for logout, unlike the four navigation rows,
        // which break and reach it.
        finish();
        return;
      default:
        break;
    }
    super.onClick(view);
  }

  /**
   * Final and empty, so the hook does nothing here or in subclasses.
   */
  @Override
  protected final void checkLogin() {
    // do nothing
  }

  @Override
  public final void onResult(Object result) {
    BaseTask task = (BaseTask) result;
    Response response = task.getResponse();
    // A missing response is only logged.
    if (response == null) {
      Logger.logInfo(TAG, "response is null");
    } else {
      switch (task.getTaskId()) {
        case 1000001: {
          response.getStatusCode();
          break;
        }
        default: {
          break;
        }
      }
    }
  }
}
