/*
 * Signs a user in with an account and password, either typed or restored from PrefsStore, through
 * two chained tasks. login() starts an AccessTokenRequest. On a 1000001 success, onResult stores
 * the token and credentials and then runs UserShowTask. A 1000005 success stores the User and
 * moves on to CourseSelectActivity. Dialog 1000 is shown when the first request starts and removed
 * on either failure. The exitOnDestroy flag decides whether destroying this screen ends the whole
 * process, and each forward navigation clears it first.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.account.AccessTokenRequest;
import com.pelnelix.learning.account.UserShowTask;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.auth.OAuthTokenResponse;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.PrefsStore;
import com.pelnelix.util.StringUtils;

public class LoginActivity extends BaseActivity {

  private final static String TAG = LoginActivity.class.getSimpleName();

  private EditText accountInput;

  private EditText passwordInput;

  private TextView registerButton;

  private TextView loginButton;

  private TextView resetButton;

  private String savedAccount;

  private String savedPassword;

  /**
   * Stays true unless the user leaves for registration, reset or course selection, so finishing
   * this screen any other way, such as on error 10217 or back, ends the process in onDestroy.
   */
  private boolean exitOnDestroy = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_layout);
    showTitle(R.string.app_name);
    accountInput = (EditText) findViewById(R.id.login_layout_account);
    passwordInput = (EditText) findViewById(R.id.login_layout_password);
    registerButton = (TextView) findViewById(R.id.login_layout_register_button);
    loginButton = (TextView) findViewById(R.id.login_layout_login_button);
    resetButton = (TextView) findViewById(R.id.login_layout_reset_button);
    registerButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);
    resetButton.setOnClickListener(this);
    // Read from the same keys that a successful token request writes; MoreActivity's logout writes
    // back only the account.
    savedAccount = PrefsStore.getInstance().getString("user_account");
    savedPassword = PrefsStore.getInstance().getString("user_password");
    // Auto-login needs both values. After a logout only the account is restored, so the field is
    // filled but no request is sent.
    if (!StringUtils.isEmpty(savedAccount)) {
      accountInput.setText(savedAccount);
      if (!StringUtils.isEmpty(savedPassword)) {
        passwordInput.setText(savedPassword);
        login();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (exitOnDestroy) {
      System.exit(0);
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.login_layout_register_button: {
        // Cleared before finish() so onDestroy does not end the process while RegisterActivity
        // starts.
        exitOnDestroy = false;
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        finish();
        break;
      }
      case R.id.login_layout_reset_button: {
        exitOnDestroy = false;
        Intent intent = new Intent(this, RegisterActivity.class);
        // The only difference from the register case is this boolean extra set to true.
        intent.putExtra("com.mxiang.learning.intent.extra.REG_BY_RESET", true);
        startActivity(intent);
        finish();
        break;
      }
      case R.id.login_layout_login_button: {
        login();
        break;
      }
      default: {
        super.onClick(v);
        break;
      }
    }
  }

  /**
   * Final and empty, so this hook does nothing for this screen or any subclass.
   */
  @Override
  protected final void checkLogin() {
    // do nothing
  }

  private void login() {
    // Overwrites the stored copies with the current field text, so edits made after auto-fill are
    // what gets sent.
    savedAccount = accountInput.getText().toString();
    savedPassword = passwordInput.getText().toString();
    // TextUtils.isEmpty is true only for null or zero length, so a field of only spaces still
    // passes and is sent.
    if (!TextUtils.isEmpty(savedAccount) && !TextUtils.isEmpty(savedPassword)) {
      showDialog(1000);
      AccessTokenRequest request = new AccessTokenRequest(savedAccount, savedPassword);
      executeTask(request, this);
    } else {
      Toast.makeText(this, getString(R.string.account_or_password_is_empty), Toast.LENGTH_SHORT)
          .show();
    }
  }

  @Override
  public final void onResult(Object result) {
    BaseTask task = (BaseTask) result;
    Response response = task.getResponse();
    // Returns with no change when the task carries no response.
    if (response == null) {
      return;
    }
    switch (task.getTaskId()) {
      case 1000001:
        if (response.getStatusCode() == 200) {
          // Clears every stored preference before writing the new account and password, so values
          // left by an earlier sign-in are dropped.
          PrefsStore.getInstance().clear();
          AppManager.getInstance().setNewVersion(true);
          OAuthTokenResponse oauthTokenResponse = new OAuthTokenResponse(response.getJson());
          PrefsStore.getInstance().putString("user_account",
              accountInput.getText().toString());
          PrefsStore.getInstance().putString("user_password",
              passwordInput.getText().toString());
          AppManager.getInstance().getTokenStore()
              .saveAccessToken(oauthTokenResponse.getAccessToken());
          AppManager.getInstance().setLoggedIn(true);
          // Dialog 1000 is not removed here, so it stays shown while this second request runs.
          UserShowTask uti = new UserShowTask();
          executeTask(uti, this);
        } else {
          removeDialog(1000);
          showToast(getString(R.string.account_or_password_is_error));
          ErrorResponse errorResponse = new ErrorResponse(response.getJson());
          // For this error code the screen also finishes, and since exitOnDestroy is still true,
          // onDestroy ends the process.
          if (errorResponse.getErrorCode() == 10217) {
            finish();
          }
        }
        break;
      case 1000005:
        if (response.getStatusCode() == 200) {
          AppManager.getInstance().setUser(new User(response.getJson()));
          Logger.logInfo(TAG, AppManager.getInstance().getUser().toString());
          // Cleared before finish() so reaching the course list does not end the process.
          exitOnDestroy = false;
          startActivity(new Intent(this, CourseSelectActivity.class));
          finish();
        } else {
          // The token and credentials saved in the 1000001 branch are kept; only the dialog is
          // removed and the user stays on this screen.
          removeDialog(1000);
        }
        break;
      default:
        break;
    }
  }
}
