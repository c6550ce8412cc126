/*
 * Drives the class zone timeline. loadTimeline requests one page of notes of the current noteType,
 * and onResult, keyed on task id, appends pages, adds or removes comments, applies likes and drops
 * deleted notes in the adapter. The tab views reset the adapter and page before reloading. The
 * operation popup and dialogs 20000 and 20001 record which note and comment later results apply
 * to. The send button turns the input text into a Comment sent by CommentCreateTask. Dialog 1000,
 * shown by loadTimeline, sending and removeComment, is removed at the start of every result.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.ClassZoneAdapter;
import com.pelnelix.learning.entity.Comment;
import com.pelnelix.learning.entity.Note;
import com.pelnelix.learning.zone.CommentCreateTask;
import com.pelnelix.learning.zone.CommentDestroyTask;
import com.pelnelix.learning.zone.LikeCreateTask;
import com.pelnelix.learning.zone.LikeDestroyTask;
import com.pelnelix.learning.zone.ZoneDestroyTask;
import com.pelnelix.learning.zone.ZoneListTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;
import com.pelnelix.view.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONException;

/**
 * Note timeline with type tabs, paging, comments, likes and deletion. currentNote, notePosition,
 * commentPosition and replyTarget are shared by the popup, the dialogs and onResult, so each
 * result acts on the note and comment selected last.
 */
public class ZoneActivity extends BaseActivity
{
	static final String TAG = ZoneActivity.class.getSimpleName();
	private TextView noteAllView;
	private TextView note1View;
	private TextView note2View;
	private TextView note3View;
	PullToRefreshListView listView;
	private View emptyView;

	RelativeLayout toolbarLayout;
	EditText inputEdit;
	private TextView sendButton;

	ClassZoneAdapter adapter;
	/**
	 * Note type sent to ZoneListTask and set from 0 to 3 by the four tab views. noteAllView, the
	 * only view that sets 0, is hidden in onCreate.
	 */
	private int noteType;
	private boolean firstLoad = true;
	/**
	 * Server's total_number from the last list page; onResult derives pageCount from it.
	 */
	private int totalCount = 0;
	int pageCount = 0;
	/**
	 * Starts at 1 and is set back to 1 on every tab switch and every later resume.
	 */
	int pageNumber = 1;
	/**
	 * Number of notes requested per page, and the divisor used for pageCount.
	 */
	private int pageSize = 20;

	static void deleteNote(final ZoneActivity activity, final long noteId)
	{
		// onResult removes the post by notePosition, not by noteId, so notePosition must still
		// point at this note when the response arrives.
		activity.executeTask(new ZoneDestroyTask(noteId), activity);
	}

	// Opens the comment toolbar, replying to the given comment unless it is
	// the current user's own.
	static void showReplyInput(final ZoneActivity activity, final Comment comment)
	{
		// The input is cleared on every call. A comment that isCurrentUser matches gets no reply
		// target and an empty hint.
		activity.inputEdit.setText("");
		if (comment != null
				&& !AppManager.getInstance().isCurrentUser(comment.getUserId())) {
			activity.replyTarget = comment;
			activity.inputEdit.setHint(String.format(
					activity.getString(R.string.timeline_btn_reply_to),
					comment.getUser().getName()));
		} else {
			activity.replyTarget = null;
			activity.inputEdit.setHint("");
		}
		activity.toolbarLayout.setVisibility(View.VISIBLE);
	}

	// Removes the selected comment if the current user owns the note or the
	// comment.
	static void removeComment(final ZoneActivity activity)
	{
		// Reads the comment at commentPosition of the note at notePosition. It is removed only
		// when the current user owns the note or the comment, the same check that decides whether
		// dialog 20000 offers remove.
		activity.currentNote = activity.adapter.getPost(activity.notePosition);
		activity.replyTarget = (Comment) activity.currentNote.getComments().get(
				activity.commentPosition);
		if (AppManager.getInstance().isCurrentUser(
				activity.currentNote.getUserId())
				|| AppManager.getInstance().isCurrentUser(
						activity.replyTarget.getUserId())) {
			Logger.logInfo(TAG, "removeComment-removing");
			activity.showDialog(1000);
			activity.executeTask(new CommentDestroyTask(
					activity.replyTarget.getId(),
					activity.replyTarget.getNoteId()), activity);
		}
	}

	final void loadTimeline()
	{
		// Dialog 1000 stays up until onResult removes it. pageNumber is sent as it stands, and
		// loadTimeline never advances it.
		this.showDialog(1000);
		final ZoneListTask task = new ZoneListTask(this.noteType);
		// When firstLoad is false, the request is limited to the signed-in user's id.
		if (!this.firstLoad) {
			task.setUserId(AppManager.getInstance().getUser().getId());
		}
		task.setPage(this.pageNumber);
		task.setCount(this.pageSize);
		this.executeTask(task, this);
	}

	Note currentNote;
	/**
	 * Index into currentNote's comments, set by dialog 20000. A successful comment delete removes
	 * the comment at this index.
	 */
	int commentPosition;
	Comment replyTarget;
	int notePosition;

	private boolean liking;
	/**
	 * Operation popup currently shown. The comment and like items dismiss it and set this field
	 * back to null.
	 */
	private PopupWindow popup;

	public final void showOperationPopup(final View view, final int position)
	{
		// The position and note are recorded before the popup opens, so its comment and like items
		// act on this note.
		this.notePosition = position;
		this.currentNote = this.adapter.getPost(this.notePosition);

		final View contentView = this.getLayoutInflater().inflate(
				R.layout.zone_oper_popup_layout, null);
		((TextView) contentView.findViewById(R.id.zone_list_item_comment))
				.setOnClickListener(this);
		((TextView) contentView.findViewById(R.id.zone_list_item_like))
				.setOnClickListener(this);

		// The popup is focusable. With a background set and outside touch enabled, touching
		// outside it dismisses it.
		this.popup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		this.popup.setBackgroundDrawable(new BitmapDrawable());
		this.popup.setOutsideTouchable(true);

		// x is half the display width less half of contentView's width, which is 0 until the view
		// has been laid out. y is the anchor view's top on screen.
		final int xoffset = this.getWindowManager().getDefaultDisplay()
				.getWidth()
				/ 2 - contentView.getWidth() / 2;
		final int[] location = new int[2];
		view.getLocationOnScreen(location);
		this.popup.showAtLocation(view, Gravity.NO_GRAVITY, xoffset,
				location[1]);
	}

	@Override
	public final void onResult(final Object result)
	{
		// Because the dialog is removed first, a page, comment or delete reply ends the wait
		// whether it succeeded or not.
		this.removeDialog(1000);
		final BaseTask task = (BaseTask) result;
		final Response res = task.getResponse();
		if (null == res) {
			Logger.logInfo(TAG, "response is null");
			// A comment, like or unlike request without a response frees the send button or the
			// like toggle, as a failed one does.
			if (task.getTaskId() == 1000043) {
				this.sendButton.setEnabled(true);
			} else if (task.getTaskId() == 1000040 || task.getTaskId() == 1000041) {
				this.liking = false;
			}
		} else {
			switch (task.getTaskId()) {
			case 1000036:
				if (res.getStatusCode() == HttpStatus.SC_OK) {
					try {
						// pageCount is total_number divided by pageSize, rounded up: 45 notes give
						// 45 / 20 + 1 = 3 pages, 40 give 2 and 0 give 0. A missing total_number
						// leaves both counts as they were.
						this.totalCount = res.getJson().getInt("total_number");
						this.pageCount = this.totalCount % this.pageSize == 0 ? this.totalCount
								/ this.pageSize
								: this.totalCount / this.pageSize + 1;
					} catch (final JSONException e1) {
						e1.printStackTrace();
					}
					// Parsed notes are appended after those already shown, so paging grows the
					// list. Tab switches and resumes reset the adapter first.
					final ArrayList<Note> items = Note.parseNotes(res.getJson());
					this.adapter.addPosts(items);
					this.adapter.notifyDataSetChanged();
				}

				// The empty view and the end of the pull-to-refresh are set whatever the status
				// code.
				this.listView.setEmptyView(this.emptyView);
				this.listView.onRefreshComplete();

				break;
			case 1000043:
				// The send button is enabled again whatever the status.
				this.sendButton.setEnabled(true);
				if (res.getStatusCode() == HttpStatus.SC_OK) {
					// The comment added is the one parsed from the server reply, not the one built
					// on send. It goes into currentNote, which is then written back at
					// notePosition.
					final Comment comment = new Comment(res.getJson());
					this.currentNote.getComments().add(comment);
					this.currentNote.setCommentCount(this.currentNote
							.getCommentCount() + 1);
					this.adapter.getPosts().set(this.notePosition,
							this.currentNote);
					this.adapter.notifyDataSetChanged();
				}
				break;
			case 1000044:
				if (res.getStatusCode() == HttpStatus.SC_OK) {
					// The comment is removed by commentPosition, so that index must still point at
					// the deleted comment in currentNote when the reply arrives. The count then
					// drops by one.
					this.currentNote.getComments().remove(this.commentPosition);
					this.currentNote.setCommentCount(this.currentNote
							.getCommentCount() - 1);
					this.adapter.getPosts().set(this.notePosition,
							this.currentNote);
					this.adapter.notifyDataSetChanged();
				}
				break;
			case 1000040:
				// liking blocks a second like or unlike request while one is pending. It is
				// cleared here, whatever the status.
				this.liking = false;
				if (res.getStatusCode() == HttpStatus.SC_OK) {
					this.currentNote.setLiked(true);
					this.currentNote.setLikeCount(this.currentNote
							.getLikeCount() + 1);
					// The current user is added as a liker.
					this.adapter.getPost(this.notePosition).getLikes()
							.add(AppManager.getInstance().getUser());
					this.currentNote.setLikes(this.adapter.getPost(
							this.notePosition).getLikes());
					this.adapter.getPosts().set(this.notePosition,
							this.currentNote);
					this.adapter.notifyDataSetChanged();
				}
				break;
			case 1000041:
				this.liking = false;
				if (res.getStatusCode() == HttpStatus.SC_OK) {
					// Unliking mirrors the like case: the flag is cleared, the count goes down by
					// one, removeMyLike is called, and the note is written back at notePosition.
					this.currentNote.setLiked(false);
					this.currentNote.setLikeCount(this.currentNote
							.getLikeCount() - 1);
					this.currentNote.removeMyLike();
					this.adapter.getPosts().set(this.notePosition,
							this.currentNote);
					this.adapter.notifyDataSetChanged();
				}
				break;
			case 1000038:
				if (res.getStatusCode() == HttpStatus.SC_OK) {
					// notePosition is set by dialog 20001 or the operation popup.
					this.adapter.removePost(this.notePosition);
					this.adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected final void onRightClick()
	{
		// The right title button opens ChatHomeActivity without finishing this screen.
		this.startActivity(new Intent(this, ChatHomeActivity.class));
	}

	@Override
	public void onClick(final View v)
	{
		switch (v.getId()) {
		case R.id.learning_layout_note_all:
			// Each tab highlights itself and clears the others, then resets pageNumber and the
			// adapter before loadTimeline, so the first page of the new type replaces the list.
			this.noteAllView.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			this.note1View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note2View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note3View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.noteType = 0;
			this.pageNumber = 1;
			this.adapter.reset();
			this.loadTimeline();
			break;
		case R.id.learning_layout_note1:
			this.noteAllView.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note1View.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			this.note2View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note3View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.noteType = 1;
			this.pageNumber = 1;
			this.adapter.reset();
			this.loadTimeline();
			break;
		case R.id.learning_layout_note2:
			this.noteAllView.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note1View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note2View.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			this.note3View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.noteType = 2;
			this.pageNumber = 1;
			this.adapter.reset();
			this.loadTimeline();
			break;
		case R.id.learning_layout_note3:
			this.noteAllView.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note1View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note2View.setBackgroundResource(R.drawable.ic_btn_item_normal);
			this.note3View.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			this.noteType = 3;
			this.pageNumber = 1;
			this.adapter.reset();
			this.loadTimeline();
			break;
		case R.id.timeline_status_toolbar_send_btn: {
			final String content = this.inputEdit.getText().toString();
			// Nothing is sent when StringUtils.isEmpty reports the input empty.
			if (!StringUtils.isEmpty(content)) {
				final Comment comment = new Comment();
				comment.setNoteId(this.currentNote.getId());
				comment.setUserId(AppManager.getInstance().getUser()
						.getId());
				comment.setUser(AppManager.getInstance().getUser());
				comment.setContent(content);
				comment.setCreateTime(System.currentTimeMillis());
				// A reply records the target comment's user id and user, not the comment's own id.
				if (this.replyTarget != null) {
					comment.setReplyId(this.replyTarget.getUserId());
					comment.setReply(this.replyTarget.getUser());
				}
				// replyTarget is cleared at once, so the next send is a plain comment unless a
				// reply is chosen again.
				this.replyTarget = null;
				if (this.toolbarLayout.getVisibility() == View.VISIBLE) {
					this.hideKeyboard();
					this.toolbarLayout.setVisibility(View.GONE);
				}
				// The button stays disabled until onResult gets a 1000043 result or a null
				// response, which blocks a second send in the meantime.
				this.sendButton.setEnabled(false);
				this.executeTask(new CommentCreateTask(comment), this);
				this.showDialog(1000);
			}
		}
			break;
		case R.id.zone_list_item_comment:
			if (this.popup != null && this.popup.isShowing()) {
				this.popup.dismiss();
				this.popup = null;
			}
			// The comment item toggles the input toolbar, for a plain comment.
			this.replyTarget = null;
			if (this.toolbarLayout.getVisibility() == View.GONE) {
				this.toolbarLayout.setVisibility(View.VISIBLE);
			} else
				this.toolbarLayout.setVisibility(View.GONE);
			break;
		case R.id.zone_list_item_like:
			if (this.popup != null && this.popup.isShowing()) {
				this.popup.dismiss();
				this.popup = null;
			}
			// The note is read again at notePosition, which was set when the popup opened.
			this.currentNote = this.adapter.getPost(this.notePosition);
			Logger.logInfo(TAG, String.valueOf(this.liking));
			// While liking is true, a click sends nothing. Otherwise a note that is already liked
			// gets LikeDestroyTask and any other note gets LikeCreateTask.
			if (!this.liking) {
				this.liking = true;
				if (this.currentNote.isLiked()) {
					final LikeDestroyTask destroyTask = new LikeDestroyTask();
					destroyTask.setNoteId(this.currentNote.getId());
					this.executeTask(destroyTask, this);
				} else {
					final LikeCreateTask createTask = new LikeCreateTask();
					createTask.setNoteId(this.currentNote.getId());
					this.executeTask(createTask, this);
				}
			}

			break;
		default:
			break;
		}

		// Every click, whether handled above or not, also reaches BaseActivity.onClick.
		super.onClick(v);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zone_layout);
		this.showTitle(R.string.main_tab_zone);
		this.getRightButton().setImage(R.drawable.chat_home_layout_icon);
		this.noteAllView = (TextView) this.findViewById(R.id.learning_layout_note_all);
		this.note1View = (TextView) this.findViewById(R.id.learning_layout_note1);
		this.note2View = (TextView) this.findViewById(R.id.learning_layout_note2);
		this.note3View = (TextView) this.findViewById(R.id.learning_layout_note3);
		// The all-notes tab is hidden, which leaves note1 to note3 as the visible tabs.
		this.noteAllView.setVisibility(View.GONE);
		this.noteAllView.setOnClickListener(this);
		this.note1View.setOnClickListener(this);
		this.note2View.setOnClickListener(this);
		this.note3View.setOnClickListener(this);

		this.listView = (PullToRefreshListView) this.findViewById(R.id.zone_layout_list_view);
		this.emptyView = this.findViewById(R.id.empty_layout);

		this.toolbarLayout = (RelativeLayout) this.findViewById(R.id.timeline_status_toolbar);
		// The adapter is not created here; onResume creates it on the first resume.
		this.listView.setOnRefreshListener(new ZoneRefreshListener(this));

		this.inputEdit = (EditText) this.findViewById(R.id.timeline_status_toolbar_input);
		this.sendButton = (TextView) this.findViewById(R.id.timeline_status_toolbar_send_btn);
		this.sendButton.setOnClickListener(this);
	}

	@Override
	protected Dialog onCreateDialog(final int id, final Bundle args)
	{
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		String[] buttons = null;
		switch (id) {
		case 20001:
			// args must not be null and must carry position, which becomes notePosition for this
			// confirm dialog.
			this.notePosition = args.getInt("position");
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.zone_layout_remove_dialog_label);
			builder.setMessage(R.string.zone_layout_remove_dialog_message);
			builder.setPositiveButton(R.string.sdk_label_ok, new ZoneDeleteDialogListener(this));
			builder.setNegativeButton(R.string.sdk_label_cancel, new ZoneDismissDialogListener(this));
			dialog = builder.create();
			break;
		case 20000:
			// args must carry both position and commentPosition, which select the note and the
			// comment this option dialog is about.
			this.notePosition = args.getInt("position");
			this.commentPosition = args.getInt("commentPosition");
			this.currentNote = this.adapter.getPost(this.notePosition);
			this.replyTarget = (Comment) this.currentNote.getComments().get(
					this.commentPosition);
			// Reply is the only item unless the current user owns the note or the comment, in
			// which case remove is listed second.
			if (!AppManager.getInstance().isCurrentUser(
					this.currentNote.getUserId())
					&& !AppManager.getInstance().isCurrentUser(
							this.replyTarget.getUserId()))
				buttons = new String[] { this.getString(R.string.timeline_btn_reply) };
			else
				buttons = new String[] { this.getString(R.string.timeline_btn_reply),
						this.getString(R.string.timeline_btn_remove) };
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.remove_dialog_label);
			builder.setItems(buttons, new ZoneOptionDialogListener(this));
			dialog = builder.create();
			break;
		default:
			// Other ids go to the one-argument onCreateDialog, and args is dropped.
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The first resume creates the adapter and selects the note1 tab, which loads page 1.
		// Later resumes clear the list and reload page 1 of the current noteType.
		if (this.adapter == null) {
			this.adapter = new ClassZoneAdapter(this);
			this.listView.setAdapter(this.adapter);
			this.onClick(this.note1View);
		} else {
			this.pageNumber = 1;
			this.adapter.reset();
			this.loadTimeline();
		}
	}
}
