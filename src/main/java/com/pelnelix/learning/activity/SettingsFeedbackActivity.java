/*
 * Collects feedback text and submits it when the top-bar right button is tapped, then thanks the
 * user and closes the screen without waiting for the reply.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.feedback.FeedbackSubmit;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.StringUtils;

public class SettingsFeedbackActivity extends BaseActivity {

    private EditText contentInput;
    /**
     * Text this screen sent last, used to skip resending the same text; cleared in onDestroy.
     */
    private String lastContent;
    
    @Override
	protected final void onRightClick() {
		String content = contentInput.getText().toString();
		if (!StringUtils.isEmpty(content)) {
			// Text equal to the last sent one ignoring case, such as "Slow" after "slow", is not
			// sent again, and empty text is never sent. The toast and finish below run in every
			// case.
			if (StringUtils.isEmpty(lastContent)
					|| !lastContent.equalsIgnoreCase(content)) {
				lastContent = content;
				FeedbackSubmit task = new FeedbackSubmit(content);
				executeTask(task, this);
			}
		}
		// Finish.
		showToast(getString(R.string.setting_label_feedback_ok));
		finish();
	}

	@Override
	protected final void checkLogin() {
		// Do nothing.
	}
	
	@Override
	public final void onResult(Object result) {
		BaseTask task = (BaseTask) result;
		Response response = task.getResponse();
		if (response == null) {
			return;
		}
		
		switch (task.getTaskId()) {
		case 2000002:
			response.getStatusCode();
			break;

		default:
			break;
		}
		
		super.onResult(result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_feedback_layout);
		showTitle(R.string.setting_label_feedback);

		getLeftButton().setImage(R.drawable.ic_topbar_back);
		
		getRightButton().setImage(R.drawable.ic_topbar_submit);

		contentInput = (EditText) findViewById(R.id.et_setting_feedback_content);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lastContent = null;
	}

}
