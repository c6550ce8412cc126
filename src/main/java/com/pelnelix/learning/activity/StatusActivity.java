/*
 * Shows one note passed in the intent, with its author, text, picture, likers and comments. The
 * user can like or unlike it, comment or reply, remove comments and delete their own note.
 * onCreate binds the views, fills them from the note and starts the like and comment list tasks,
 * and every request result comes back to onResult, which switches on the task id and updates note
 * and the views. The flags likePending, commentPending and deleteRequested keep a second tap from
 * sending a duplicate request, and the static helpers take the activity as an argument so other
 * classes in the package can drive it.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.CommentAdapter;
import com.pelnelix.learning.entity.Comment;
import com.pelnelix.learning.entity.Note;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.zone.CommentCreateTask;
import com.pelnelix.learning.zone.CommentDestroyTask;
import com.pelnelix.learning.zone.CommentListTask;
import com.pelnelix.learning.zone.LikeCreateTask;
import com.pelnelix.learning.zone.LikeDestroyTask;
import com.pelnelix.learning.zone.LikeListTask;
import com.pelnelix.learning.zone.ZoneDestroyTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;
import com.pelnelix.util.TimeFormatter;
import com.pelnelix.view.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusActivity extends BaseActivity {

	private View profileView;
	private TextView nameView;
	private TextView timeView;
	private ImageView avatarView;

	private TextView messageView;
	private ImageView imageView;

	private View likeView;
	private View commentView;
	private TextView likesCountView;
	private TextView commentsCountView;

	private View likeLayout;
	private ImageView likeIcon1;
	private ImageView likeIcon2;
	private ImageView likeIcon3;
	private ImageView likeIcon4;
	private TextView likesDescView;

	ListView commentList;
	private TextView emptyView;
	CommentAdapter commentAdapter;

	private View toolbarView;
	private EditText inputView;
	private TextView sendButton;

	Note note;
	/**
	 * Comment being answered; when set, the next sent comment carries its author as the reply
	 * target. Null means a plain comment.
	 */
	Comment replyTarget;
	/** The comment sent last, which its result adds to the list. */
	private Comment sentComment;
	/** Set while a like or unlike request is out: like taps wait for its result, whatever it is. */
	private boolean likePending;
	/**
	 * Once true, deleteNote sends nothing more; onResult also sets it after any delete reply.
	 */
	boolean deleteRequested;

	/**
	 * True from a comment send until its result or a response-less result; while set, send taps
	 * build a comment but do not send it.
	 */
	private boolean commentPending;

	static void showReplyTo(StatusActivity activity, Comment comment) {
		activity.setReplyTarget(comment);
	}
	
	/**
	 * Clears the input and always shows the toolbar. A null comment, or one written by the current
	 * user, gives a plain comment with an empty hint; otherwise the hint names the author being
	 * answered.
	 */
	private void setReplyTarget(Comment comment) {
		inputView.setText("");
		if (comment == null
				|| AppManager.getInstance().isCurrentUser(comment.getUserId())) {
			replyTarget = null;
			inputView.setHint("");
		} else {
			replyTarget = comment;
			inputView.setHint(String.format(
					getString(R.string.timeline_btn_reply_to),
					comment.getUser().getName()));
		}
		toolbarView.setVisibility(View.VISIBLE);
	}

	// Sends the delete request for this note only once.
	static void deleteNote(StatusActivity activity) {
		if (!activity.deleteRequested) {
			activity.deleteRequested = true;
			activity.executeTask(new ZoneDestroyTask(activity.note.getId()), activity);
		}
	}

	// Only the note's author or the comment's author may remove a comment.
	static void removeComment(StatusActivity activity, Comment comment) {
		// The list, the note's comment count and its label update at once from the adapter,
		// without waiting for the server reply.
		if (AppManager.getInstance().isCurrentUser(activity.note.getUserId())
				|| AppManager.getInstance().isCurrentUser(comment.getUserId())) {
			activity.executeTask(new CommentDestroyTask(comment.getId(), comment.getNoteId()), activity);
			activity.commentAdapter.removeComment(comment);
			activity.commentAdapter.notifyDataSetChanged();
			ViewUtils.setListViewHeightBasedOnChildren(activity.commentList);
			activity.note.setCommentCount(activity.commentAdapter.getCount());
			activity.refreshCommentCount();
		}
	}

	/**
	 * Redraws the like button state, the count label and up to four liker avatars from note.
	 */
	private void refreshLikes() {
		if (note.isLiked()) {
			likesCountView.setBackgroundResource(R.drawable.btn_like_active);
		} else {
			likesCountView.setBackgroundResource(R.drawable.btn_like_background);
		}

		// A count of 0 or less shows the plain like label instead of a number.
		if (note.getLikeCount() <= 0) {
			likesCountView.setText(R.string.timeline_btn_like);
		} else {
			likesCountView.setText(String.format(getString(R.string.timeline_item_likes_count_format), note.getLikeCount()));
		}

		// The avatar strip is hidden when the count is 0 or less, or there is no liker list to
		// draw from.
		if (note.getLikeCount() <= 0
				|| note.getLikes() == null
				|| note.getLikes().size() == 0) {
			likeLayout.setVisibility(View.GONE);
		} else {
			// Worked example: 6 likers fill all four icons and the hide loop below does not run. 2
			// likers fill icons 1 and 2, then the loop starts at count 2 and hides icons 3 and 4,
			// so avatars from an earlier, longer list do not linger.
			int count = note.getLikes().size();
			if (count > 4) {
				count = 4;
			}
			ImageView icon;
			for (int i = 0; i < count; i++) {
				String url = ((User) note.getLikes().get(i)).getAvatarUrl();
				icon = null;
				if (i == 0) {
					icon = likeIcon1;
				} else if (i == 1) {
					icon = likeIcon2;
				} else if (i == 2) {
					icon = likeIcon3;
				} else if (i == 3) {
					icon = likeIcon4;
				}
				if (icon != null) {
					icon.setVisibility(View.VISIBLE);
					// A liker without an avatar URL gets the default contact image.
					if (StringUtils.isEmpty(url)) {
						icon.setImageResource(R.drawable.ic_contact_avatar);
					} else {
						ImageLoader.getInstance().load(url,
								".mytrain/middle", icon);
					}
				}
			}
			
			for (; count < 4; count++) {
				icon = null;
				if (count == 0) {
					icon = likeIcon1;
				} else if (count == 1) {
					icon = likeIcon2;
				} else if (count == 2) {
					icon = likeIcon3;
				} else if (count == 3) {
					icon = likeIcon4;
				}
				if (icon != null) {
					icon.setVisibility(View.GONE);
				}
			}
			
			likesDescView.setText(String.format(getString(R.string.timeline_btn_like_desc), note.getLikeCount()));
			likeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the plain comment label at 0 or less, otherwise the formatted count from note.
	 */
	final void refreshCommentCount() {
		if (note.getCommentCount() <= 0) {
			commentsCountView.setText(R.string.timeline_btn_comment);
		} else {
			commentsCountView.setText(String.format(getString(R.string.timeline_item_comments_count_format),
					note.getCommentCount()));
		}
	}

	/**
	 * Drops the reply target and, only if the toolbar is open, hides the keyboard and closes it.
	 */
	private void resetReply() {
		replyTarget = null;
		if (toolbarView.getVisibility() == View.VISIBLE) {
			hideKeyboard();
			toolbarView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onResult(Object result) {
		BaseTask task = (BaseTask) result;
		Response response = task.getResponse();
		// Returns before the switch, so apart from the send button no note data or view changes.
		if (response == null) {
			removeDialog(1000);
			// A comment, like or unlike request without a response frees the send button or the
			// like taps, as a failed one does.
			if (task.getTaskId() == 1000043) {
				sendButton.setEnabled(true);
				commentPending = false;
			} else if (task.getTaskId() == 1000040 || task.getTaskId() == 1000041) {
				likePending = false;
			}
			return;
		}
		User user;
		switch (task.getTaskId()) {
		// Successful like: the current user goes first in the liker list and the count rises by
		// one, so the avatar strip shows them without reloading the list.
		case 1000040:
			likePending = false;
			if (response.getStatusCode() == 200) {
				note.setLiked(true);
				note.setLikeCount(note.getLikeCount() + 1);
				user = AppManager.getInstance().getUser();
				note.getLikes().add(0, user);
				refreshLikes();
			}
			break;

		// The fetched liker list replaces the note's list, and its size becomes the like count.
		case 1000039:
			if (response.getStatusCode() == 200) {
				ArrayList<User> likes = User.parseUsers(response.getJson());
				note.setLikeCount(likes.size());
				note.setLikes(likes);
				refreshLikes();
			}
			break;

		// Successful unlike: the count drops by one and removeMyLike takes the user out of the
		// list. likePending is freed before the status check, so a failed request can be retried.
		case 1000041:
			likePending = false;
			if (response.getStatusCode() == 200) {
				note.setLiked(false);
				note.setLikeCount(note.getLikeCount() - 1);
				note.removeMyLike();
				refreshLikes();
			}
			break;

		case 1000038:
			// Set for any status, so after a failed delete deleteNote will not send again on this
			// screen; only success closes it.
			deleteRequested = true;
			if (response.getStatusCode() == 200) {
				showToast(getString(R.string.sdk_label_do_success));
				finish();
			} else {
				showToast(getString(R.string.sdk_label_do_fail));
			}
			break;

		case 1000042:
			// The comment count is taken from the size of the parsed list before the list goes to
			// the adapter.
			if (response.getStatusCode() == 200) {
				ArrayList<Comment> comments = Comment.parseList(response
						.getJson());
				note.setCommentCount(comments.size());
				note.setComments(comments);
				refreshCommentCount();
				commentAdapter.addComments(comments);
				commentAdapter.notifyDataSetChanged();
				ViewUtils.setListViewHeightBasedOnChildren(commentList);
			}
			break;

		case 1000043:
			// The send button and commentPending are freed for any status. On 200 the server's id
			// is set on sentComment before it joins the list, and the count then comes from the
			// adapter.
			sendButton.setEnabled(true);
			commentPending = false;
			if (response.getStatusCode() == 200) {
				try {
					JSONObject json = response.getJson();
					int id = json.getInt("id");
					sentComment.setId(id);
					commentAdapter.addComment(sentComment);
					commentAdapter.notifyDataSetChanged();
					ViewUtils.setListViewHeightBasedOnChildren(commentList);
					note.setCommentCount(commentAdapter.getCount());
					refreshCommentCount();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The toolbar and reply target reset after success even when the id could not be
				// read, though the comment is then not added.
				resetReply();
			}
			break;
			
		case 1000044:
			// This result only clears commentPending; the views stay as they are.
			commentPending = false;
			break;

		default:
			break;
		}
	}

	@Override
	protected final void onLeftClick() {
		super.onLeftClick();
	}

	@Override
	protected final void onRightClick() {
		// Only the note's author gets the delete confirmation, matching the delete icon set in
		// onCreate.
		if (AppManager.getInstance().isCurrentUser(note.getUserId())) {
			showDialog(2000);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.timeline_status_profile:
		case R.id.timeline_status_avatar:
		case R.id.timeline_status_name:
			note.getUser();
			break;

		case R.id.timeline_status_like:
			// A tap while a like or unlike is pending is dropped; note.isLiked picks which request
			// to send.
			if (likePending) {
				break;
			}
			likePending = true;
			if (note.isLiked()) {
				LikeDestroyTask destroyTask = new LikeDestroyTask();
				destroyTask.setNoteId(note.getId());
				executeTask(destroyTask, this);
			} else {
				LikeCreateTask createTask = new LikeCreateTask();
				createTask.setNoteId(note.getId());
				executeTask(createTask, this);
			}
			break;
		case R.id.timeline_status_comment:
			// The comment button toggles the toolbar and always starts a plain comment, not a
			// reply; the list height is recomputed because the layout changes.
			replyTarget = null;
			if (toolbarView.getVisibility() == View.VISIBLE) {
				toolbarView.setVisibility(View.GONE);
				hideKeyboard();
			} else {
				toolbarView.setVisibility(View.VISIBLE);
				inputView.setText("");
			}
			ViewUtils.setListViewHeightBasedOnChildren(commentList);
			break;
		case R.id.timeline_status_list_view_empty:
			setReplyTarget(null);
			break;
		case R.id.timeline_status_toolbar_send_btn:
			String content = inputView.getText().toString();
			// Empty input sends nothing. The comment is built with the current user and local time
			// but sent only if no other comment is pending, and sentComment is kept so onResult
			// can add it with the server id.
			if (StringUtils.isEmpty(content)) {
				break;
			}
			Comment comment = new Comment();
			comment.setNoteId(note.getId());
			comment.setUserId(AppManager.getInstance().getUser().getId());
			comment.setUser(AppManager.getInstance().getUser());
			comment.setContent(content);
			comment.setCreateTime(System.currentTimeMillis());
			if (!commentPending) {
				commentPending = true;
				sendButton.setEnabled(false);
				// For a reply, the target comment's author id and user go in the reply fields, not
				// the comment's own id.
				if (replyTarget != null) {
					comment.setReplyId(replyTarget.getUserId());
					comment.setReply(replyTarget.getUser());
				}
				CommentCreateTask createTask = new CommentCreateTask(comment);
				executeTask(createTask, this);
				sentComment = comment;
			}
			break;

		default:
			break;
		}

		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.note_status_layout);
		showTitle(R.string.timeline_status_label);

		getLeftButton().setImage(R.drawable.ic_topbar_back);

		profileView = findViewById(R.id.timeline_status_profile);
		nameView = (TextView) findViewById(R.id.timeline_status_name);
		timeView = (TextView) findViewById(R.id.timeline_status_time);
		avatarView = (ImageView) findViewById(R.id.timeline_status_avatar);

		messageView = (TextView) findViewById(R.id.timeline_status_message);
		imageView = (ImageView) findViewById(R.id.timeline_status_image);

		likeView = findViewById(R.id.timeline_status_like);
		commentView = findViewById(R.id.timeline_status_comment);
		likesCountView = (TextView) findViewById(R.id.timeline_status_likes_count);
		commentsCountView = (TextView) findViewById(R.id.timeline_status_comments_count);

		likeLayout = findViewById(R.id.timeline_status_like_view);
		likeIcon1 = (ImageView) findViewById(R.id.timeline_status_like_icon_1);
		likeIcon2 = (ImageView) findViewById(R.id.timeline_status_like_icon_2);
		likeIcon3 = (ImageView) findViewById(R.id.timeline_status_like_icon_3);
		likeIcon4 = (ImageView) findViewById(R.id.timeline_status_like_icon_4);
		likesDescView = (TextView) findViewById(R.id.timeline_status_likes_count_desc);

		commentList = (ListView) findViewById(R.id.timeline_status_list_view);
		emptyView = (TextView) findViewById(R.id.timeline_status_list_view_empty);

		toolbarView = findViewById(R.id.timeline_status_toolbar);
		inputView = (EditText) findViewById(R.id.timeline_status_toolbar_input);
		sendButton = (TextView) findViewById(R.id.timeline_status_toolbar_send_btn);

		profileView.setOnClickListener(this);
		imageView.setOnClickListener(this);
		likeView.setOnClickListener(this);
		commentView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emptyView.setOnClickListener(this);

		commentAdapter = new CommentAdapter(this);
		commentList.setAdapter(commentAdapter);
		commentList.setEmptyView(emptyView);
		ViewUtils.setListViewHeightBasedOnChildren(commentList);

		commentList.setOnItemClickListener(new StatusItemClickListener(this));
		commentList.setOnItemLongClickListener(new StatusItemLongClickListener(this));

		// The note arrives serialized in the intent; without it the screen closes before anything
		// reads it.
		note = (Note) getIntent().getSerializableExtra(
				"com.mxiang.learning.intent.extra.NOTE");
		if (note == null) {
			finish();
			return;
		}
		
		if (AppManager.getInstance().isCurrentUser(note.getUserId())) {
			getRightButton().setImage(R.drawable.ic_topbar_delete);
		}

		nameView.setText(note.getUser().getName());
		if (!TextUtils.isEmpty(note.getUser().getAvatarUrl())) {
			ImageLoader.getInstance().load(note.getUser().getAvatarUrl(),
					".mytrain/middle", avatarView);
		}
		timeView.setText(TimeFormatter.formatRelativeTime(note.getCreateTime()));
		messageView.setText(note.getContent());
		// A note without an attachment URL hides the picture view.
		if (StringUtils.isEmpty(note.getAttachUrl())) {
			imageView.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().load(note.getAttachUrl(),
					".mytrain/middle", imageView);
		}

		refreshLikes();
		refreshCommentCount();

		// The note's own like and comment data are shown first, then replaced when these two list
		// tasks return.
		LikeListTask likeTask = new LikeListTask(note.getId());
		executeTask(likeTask, this);

		CommentListTask commentTask = new CommentListTask(note.getId());
		executeTask(commentTask, this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;

		// Dialog 2002 offers reply and remove, and 2001 offers only reply. 2000 is the delete
		// confirmation, whose OK and cancel buttons go to StatusDeleteListener and
		// StatusDismissListener.
		switch (id) {
		case 2002:
			String[] choices = new String[] {
					getString(R.string.timeline_btn_reply),
					getString(R.string.timeline_btn_remove)
			};
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.remove_dialog_label);
			builder.setItems(choices, new StatusChoiceListener(this));
			dialog = builder.create();
			break;

		case 2000:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.remove_dialog_label);
			builder.setMessage(R.string.remove_dialog_message);

			builder.setPositiveButton(R.string.sdk_label_ok,
					new StatusDeleteListener(this));
			builder.setNegativeButton(R.string.sdk_label_cancel,
					new StatusDismissListener(this));
			dialog = builder.create();
			break;

		case 2001:
			String[] menu = new String[] {
				getString(R.string.timeline_btn_reply)
			};
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.remove_dialog_label);
			builder.setItems(menu, new StatusMenuListener(this));
			dialog = builder.create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// A first back press while the toolbar is open only closes it and resets the reply;
		// otherwise the base class handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (toolbarView.getVisibility() == View.VISIBLE) {
				resetReply();
				result = true;
			}
		}
		if (!result) {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
