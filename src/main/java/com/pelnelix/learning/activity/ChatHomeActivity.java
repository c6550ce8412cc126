/*
 * Chat screen for the current course. It pages the message history into a pull-to-refresh list,
 * sends typed text, offers copy and paste context menus and an expression picker, and polls for
 * newer messages. Every server call goes through executeTask with this activity as callback, and
 * onResult dispatches on the task id. The newest create time is kept both in lastCreateTime and in
 * the preference store under create_time, and the unread request starts from the stored value.
 * autoRefresh gates both polling and sending; onPause clears it and onResume sets it again.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.ChatMessageAdapter;
import com.pelnelix.learning.adapter.ExpressionAdapter;
import com.pelnelix.learning.entity.Message;
import com.pelnelix.learning.message.CloseChatRoomRequest;
import com.pelnelix.learning.message.ListMessagesRequest;
import com.pelnelix.learning.message.OpenChatRoomRequest;
import com.pelnelix.learning.message.SendTextMessageRequest;
import com.pelnelix.learning.message.UnreadMessagesRequest;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.PrefsStore;
import com.pelnelix.view.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;

public class ChatHomeActivity extends BaseActivity {
	static final String TAG = ChatHomeActivity.class.getSimpleName();
	/**
	 * Records which view opened the context menu, 30000 for the list and 30001 for the input, so
	 * onContextItemSelected knows which item applies.
	 */
	private int contextMenuMode;
	private EditText inputEdit;
	private ImageView faceButton;
	private Button sendButton;
	private ChatMessageAdapter adapter;
	private View emptyView;
	PullToRefreshListView listView;

	boolean loading;
	/**
	 * Starts true; requestUnreadMessages and the send button do nothing while it is false.
	 */
	boolean autoRefresh = true;

	/**
	 * pageCount is derived from totalCount and pageSize in onResult, and pageIndex is the page
	 * that requestMessages asks for.
	 */
	private int totalCount = 0;
	int pageCount = 0;
	int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Last text sent, so pressing send again with identical text only shows a toast.
	 */
	private String lastText;

	/**
	 * Polling is driven by this handler and runnable; message 0 is what resume, pause and the
	 * switch send or remove.
	 */
	Handler refreshHandler = new ChatHomeHandler(this);
	Runnable refreshRunnable = new ChatHomePollRunnable(this);

	/**
	 * Read once when the activity is created; saveLastCreateTime compares against this cached
	 * copy, not against the stored value.
	 */
	private long lastCreateTime = PrefsStore.getInstance().getLong(
			"create_time");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_home_layout);
		showTitle(R.string.chat_home_activity_title);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		if ((AppManager.getInstance().isManager())
				|| (AppManager.getInstance().isTeacher())) {
			if (AppManager.getInstance().isPollingEnabled()) {
				getRightButton().setImage(R.drawable.ic_btn_on);
			} else {
				getRightButton().setImage(R.drawable.ic_btn_off);
			}
		}
		listView = (PullToRefreshListView) findViewById(R.id.chat_home_layout_list_view);
		emptyView = findViewById(R.id.empty_layout);
		inputEdit = (EditText) findViewById(R.id.chat_home_layout_chatting_input_ed);
		faceButton = (ImageView) findViewById(R.id.chat_home_layout_chatting_face_im);
		sendButton = (Button) findViewById(R.id.chat_home_layout_chatting_send_btn);
		listView.setOnRefreshListener(new ChatHomeRefreshListener(this));
		faceButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		registerForContextMenu(listView);
		registerForContextMenu(inputEdit);
	}

	/**
	 * Only moves forward: a time of 1000 after 1500 is ignored, leaving both copies at 1500.
	 */
	private void saveLastCreateTime(long createTime) {
		if (createTime > lastCreateTime) {
			lastCreateTime = createTime;
			PrefsStore.getInstance().putLong(
					"create_time", createTime);
		}
	}

	// Fetches messages newer than the stored create time while auto refresh is on
	static void requestUnreadMessages(ChatHomeActivity activity) {
		if (activity.autoRefresh) {
			activity.executeTask(new UnreadMessagesRequest(
					AppManager.getInstance().getCurrentCourse().getId(),
					PrefsStore.getInstance().getLong("create_time")), activity);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (view.getId() == R.id.chat_home_layout_list_view) {
			contextMenuMode = 30000;
			menu.setHeaderTitle(getString(R.string.context_menu_title));
			menu.add(Menu.NONE, 40000, Menu.NONE,
					getString(R.string.context_menu_item_copy));
		} else if (view.getId() == R.id.chat_home_layout_chatting_input_ed) {
			contextMenuMode = 30001;
			menu.setHeaderTitle(getString(R.string.context_menu_title));
			menu.add(Menu.NONE, 40001, Menu.NONE,
					getString(R.string.context_menu_item_paste));

		}
		super.onCreateContextMenu(menu, view, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (contextMenuMode == 30000) {
			// The menu position minus one indexes the adapter, so list position 1 copies message
			// 0.
			int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			Message msg = adapter.getMessage(position - 1);
			switch (item.getItemId()) {
			case 40000: {
				Logger.logInfo(TAG, "CONTEXT_MENU_COPY");
				ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				manager.setText(msg.getContent());
				break;
			}
			}
		}
		if (contextMenuMode == 30001) {
			switch (item.getItemId()) {
			case 40001: {
				Logger.logInfo(TAG, "CONTEXT_MENU_PASTE");
				ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// An empty clipboard pastes nothing.
				if (manager.getText() == null) {
					break;
				}
				// Clipboard text is appended to what is already typed, or fills an empty field.
				if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
					inputEdit.setText(inputEdit.getText().toString()
							+ manager.getText().toString());
				} else {
					inputEdit.setText(manager.getText().toString());
				}

				break;
			}
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.chat_home_layout_chatting_send_btn: {
			String text = inputEdit.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				if (text.equals(lastText)) {
					showToast(getString(R.string.send_same_text));
					break;
				}

				// lastText is set before the request runs, whatever its outcome.
				lastText = text;
				// While autoRefresh is off nothing is sent, although lastText has already changed.
				if (autoRefresh) {
					SendTextMessageRequest request = new SendTextMessageRequest(
							AppManager.getInstance().getCurrentCourse().getId(),
							lastText);
					executeTask(request, this);
				}
			}else{
				showToast(getString(R.string.send_null_text));
			}
			break;
		}

		case R.id.chat_home_layout_chatting_face_im: {
			// Opens the expression picker built in onCreateDialog.
			showDialog(20001);
			break;
		}
		}
		super.onClick(v);
	}

	/**
	 * Flips the global polling flag, the button image and autoRefresh together and tells the
	 * server; onResult reverses the switch if the server refuses.
	 */
	@Override
	protected final void onRightClick() {
		if (AppManager.getInstance().isPollingEnabled()) {
			AppManager.getInstance().setPollingEnabled(false);
			this.getRightButton().setImage(R.drawable.ic_btn_off);

			executeTask(new CloseChatRoomRequest(), this);

			autoRefresh = false;
			// Removing message 0 drops any poll still queued on the handler.
			refreshHandler.removeMessages(0);
		} else {
			AppManager.getInstance().setPollingEnabled(true);
			getRightButton().setImage(R.drawable.ic_btn_on);

			executeTask(new OpenChatRoomRequest(), this);

			autoRefresh = true;
			// Sending message 0 starts the poll loop right away.
			refreshHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.reset();
		}
	}

	/**
	 * Stops polling while hidden by removing both the queued message and any posted runnable.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		autoRefresh = false;
		refreshHandler.removeMessages(0);
		refreshHandler.removeCallbacks(this.refreshRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is created once and kept across resumes. Messages are requested and
		// autoRefresh is back on at every resume, but polling restarts only while polling is enabled.
		if (adapter == null) {
			adapter = new ChatMessageAdapter(this);
			listView.setAdapter(adapter);
		}
		// Every resume requests the page at the current pageIndex.
		requestMessages();
		autoRefresh = true;
		if (AppManager.getInstance().isPollingEnabled()) {
			refreshHandler.sendEmptyMessage(0);
		}
	}

	final void requestMessages() {
		ListMessagesRequest req = new ListMessagesRequest();
		// The page index goes through setPage, and pageSize is the count.
		req.setPage(this.pageIndex);
		req.setCount(pageSize);
		executeTask(req, this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The expression adapter receives both the dialog and the input field.
		case 20001: {
			View contentView = layoutInflater.inflate(
					R.layout.expression_grid_view_layout, null);
			GridView gridView = (GridView) contentView
					.findViewById(R.id.expression_grid_view);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(contentView);
			AlertDialog dialog = builder.create();
			ExpressionAdapter adapter = new ExpressionAdapter(this, dialog,
					inputEdit);
			gridView.setAdapter(adapter);
			return dialog;
		}
		}
		return super.onCreateDialog(id);
	}

	@Override
	public final void onResult(Object result) {
		BaseTask task = (BaseTask) result;
		Response response = task.getResponse();
		switch (task.getTaskId()) {
		// Page result: total_number sets pageCount rounded up, so 45 messages at 20 per page give
		// 3 pages and 40 give 2. A JSON error leaves the counts as they were, but the messages are
		// still parsed.
		case 1000027: {
			if (response.getStatusCode() == 200) {
				try {
					this.totalCount = response.getJson().getInt("total_number");
					if (this.totalCount % this.pageSize == 0) {
						this.pageCount = (this.totalCount / this.pageSize);
					} else {
						this.pageCount = (1 + this.totalCount / this.pageSize);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ArrayList messages = Message.parseList(response.getJson());
				if (messages.size() > 0) {
					// The page is put in front of what is shown, then the list jumps to row
					// (pageIndex - 1) * pageSize, for example row 20 for page 2.
					adapter.prependMessages(messages);

					adapter.notifyDataSetChanged();
					listView.setSelection((this.pageIndex - 1) * this.pageSize);

					// The create time of element 0 is saved, and saveLastCreateTime keeps it only
					// if it is newer.
					saveLastCreateTime(((Message) messages.get(0))
							.getCreateTime());

				}
			}
			else {
				// On failure the stored time becomes now, so the next poll asks only for messages
				// after this moment.
				saveLastCreateTime(System.currentTimeMillis());
			}
			// The empty view and refresh state are reset whatever the status.
			listView.setEmptyView(this.emptyView);
			listView.onRefreshComplete();
			break;
		}
		// Send result: clears the input, hides the keyboard, appends the returned message and
		// scrolls to the end.
		case 1000028: {
			if (response.getStatusCode() == 200) {
				inputEdit.setText("");
				hideKeyboard();
				Message message = new Message(response.getJson());
				saveLastCreateTime(message.getCreateTime());
				adapter.addMessage(message);
				adapter.notifyDataSetChanged();
				listView.setSelection(adapter.getCount());
			}
			break;
		}
		// Poll result: messages are appended from the last element to the first, then the create
		// time of element 0 is saved.
		case 1000029: {
			if (response.getStatusCode() == 200) {
				ArrayList messages = Message.parseList(response.getJson());
				if (messages.size() > 0) {
					for (int i = messages.size() - 1; i >= 0; i--) {
						Message m = (Message) messages.get(i);
						adapter.addMessage(m);
					}
					adapter.notifyDataSetChanged();

					saveLastCreateTime(((Message) messages.get(0))
							.getCreateTime());
				}
			} else {
				saveLastCreateTime(System.currentTimeMillis());
			}
			break;
		}
		case 1000031: {
			// A refused opening is told and the switch turns back off; the poll stops by itself.
			if (response.getStatusCode() != 200) {
				showToast(new ErrorResponse(response.getJson()).getErrorMessage());
				AppManager.getInstance().setPollingEnabled(false);
				getRightButton().setImage(R.drawable.ic_btn_off);
			}
			break;
		}
		case 1000032: {
			// A refused closing is told and the switch turns back on, polling again.
			if (response.getStatusCode() != 200) {
				showToast(new ErrorResponse(response.getJson()).getErrorMessage());
				AppManager.getInstance().setPollingEnabled(true);
				getRightButton().setImage(R.drawable.ic_btn_on);
				autoRefresh = true;
				// Any posted runnable is removed before message 0 restarts polling.
				refreshHandler.removeCallbacks(refreshRunnable);
				refreshHandler.sendEmptyMessage(0);
			}
			break;
		}
		}
		super.onResult(result);
	}
}
