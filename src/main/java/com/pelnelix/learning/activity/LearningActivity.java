/*
 * Shows a paged, pull-to-refresh list of notes filtered by a type tab, and lets the user like
 * notes, comment on them, reply to comments and remove notes and comments. Every server request
 * goes through executeTask with this activity as callback, and onResult switches on the task id to
 * change the adapter's notes and redraw. The row fields (position, commentPosition, currentItem)
 * are set by the popup, the option dialogs or removeComment before a request, and are read again
 * when its result arrives. The adapter is only created on the first onResume, which then selects
 * the note1 tab and loads page 1.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.MyNotesAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles tab, send, popup-item and console clicks in onClick, and every request result in
 * onResult.
 */
public class LearningActivity extends BaseActivity {

    static final String TAG = LearningActivity.class.getSimpleName();
    /**
     * Type tabs. The selected one has the pressed background, and the all tab (type 0) is hidden
     * in onCreate.
     */
    private TextView allNoteTab;
    private TextView note1Tab;
    private TextView note2Tab;
    private TextView note3Tab;

    /**
     * Its refresh listener is LearningPullRefreshListener, and onRefreshComplete is called after
     * each note page result.
     */
    PullToRefreshListView listView;

    /**
     * Set as the list's empty view after each note page result, whatever its status.
     */
    private View emptyView;
    /**
     * Comment input bar. showReplyInput and the popup's comment item show it, and sending hides
     * it.
     */
    RelativeLayout commentToolbar;
    EditText commentInput;
    private TextView sendButton;
    /**
     * Comment being replied to, or null for a plain comment. removeComment and dialog 20000 also
     * store the selected comment here, and sending clears it.
     */
    Comment replyTo;
    /**
     * Popup from showOperationPopup. Clicking either of its items dismisses it and sets this to
     * null.
     */
    private PopupWindow popupWindow;

    /**
     * Created in the first onResume, not in onCreate, so it is null until the activity first
     * resumes.
     */
    MyNotesAdapter adapter;

    /**
     * 0 to 3, set by the tab clicks. It is sent with each list request and passed on to
     * StatusCreateActivity.
     */
    private int noteType;

    /**
     * Taken from total_number in the note page result.
     */
    private int totalCount = 0;
    /**
     * Number of pages needed for totalCount at pageSize, rounded up.
     */
    int pageCount = 0;
    /**
     * 1-based page number. It is reset to 1 on each tab click and on each resume after the first.
     */
    int page = 1;
    private int pageSize = 20;

    /**
     * Row index that like, comment and note-removal results apply to. It is set by
     * showOperationPopup and the option dialogs.
     */
    int position;

    /**
     * Index into currentItem's comments, taken from dialog 20000's args. The comment removal
     * result deletes the comment at this index.
     */
    int commentPosition;

    /**
     * Note at position, re-read from the adapter before each request. The result branches change
     * it and write it back at position.
     */
    Note currentItem;

    /**
     * Blocks a second like or unlike request while one is in flight. It is cleared when the like
     * or unlike result returns, whatever its status, or when the request gets no response.
     */
    private boolean likePending;

    /**
     * Sends the destroy request only. The row at position is removed when the result returns 200.
     */
    final void removeNote(long noteId) {
        executeTask(new ZoneDestroyTask(noteId), this);
    }

    // Opens the comment input, replying to the given comment unless it is the current user's own
    final void showReplyInput(Comment comment) {
        commentInput.setText("");
        // A null comment, or one written by the current user, gives a plain comment with an empty
        // hint.
        if (comment != null && !AppManager.getInstance().isCurrentUser(comment.getUserId())) {
            replyTo = comment;
            commentInput.setHint(String.format(getString(R.string.timeline_btn_reply_to),
                    comment.getUser().getName()));
        } else {
            replyTo = null;
            commentInput.setHint("");
        }
        commentToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads currentItem and replyTo from position and commentPosition. It sends the delete only
     * when the current user wrote the note or the comment, which is the same test dialog 20000
     * uses to offer removal; otherwise nothing is sent.
     */
    final void removeComment() {
        currentItem = adapter.getNote(position);
        replyTo = (Comment) currentItem.getComments().get(commentPosition);
        if (AppManager.getInstance().isCurrentUser(currentItem.getUserId())
                || AppManager.getInstance().isCurrentUser(replyTo.getUserId())) {
            Logger.logInfo(TAG, "removeComment-removing");
            executeTask(new CommentDestroyTask(replyTo.getId(), replyTo.getNoteId()), this);
        }
    }

    final void loadNotes() {
        // Dialog 1000 stays up until onResult removes it at the start of any result.
        showDialog(1000);
        ZoneListTask task = new ZoneListTask(noteType);
        // Requests page "page" of pageSize notes of the current noteType. The page number goes
        // through setPage.
        task.setUserId(AppManager.getInstance().getUser().getId());
        task.setPage(page);
        task.setCount(pageSize);
        executeTask(task, this);
    }

    /**
     * Records the row so that a later like or comment click acts on that note, then shows the
     * comment/like popup at the clicked view's height.
     */
    public final void showOperationPopup(View v, int position) {
        this.position = position;
        currentItem = adapter.getNote(this.position);
        View contentView = getLayoutInflater().inflate(R.layout.zone_oper_popup_layout, null);

        TextView commentText = (TextView) contentView.findViewById(R.id.zone_list_item_comment);
        commentText.setOnClickListener(this);
        TextView likeText = (TextView) contentView.findViewById(R.id.zone_list_item_like);
        likeText.setOnClickListener(this);

        // The popup is focusable, and with a background drawable set, a touch outside it dismisses
        // it.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        int w = getWindowManager().getDefaultDisplay().getWidth();
        // Centres horizontally. For example, with w = 720 and a content width of 200, x = 360 -
        // 100 = 260.
        int x = w / 2 - contentView.getWidth() / 2;

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // y is the clicked view's top edge in screen coordinates, so the popup's top lines up with
        // that row.
        int y = location[1];

        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public final void onResult(Object result) {
        removeDialog(1000);
        BaseTask task = (BaseTask) result;
        Response response = task.getResponse();
        if (response == null) {
            Logger.logInfo(TAG, "response is null");
            // A comment, like or unlike request without a response frees the send button or the
            // like toggle, as a failed one does.
            if (task.getTaskId() == 1000043) {
                sendButton.setEnabled(true);
            } else if (task.getTaskId() == 1000040 || task.getTaskId() == 1000041) {
                likePending = false;
            }
        } else {
            ArrayList<Note> notes;
            switch (task.getTaskId()) {
                case 1000036:
                    if (response.getStatusCode() == 200) {
                        // A missing or non-integer total_number leaves totalCount and pageCount at
                        // their previous values, but the notes are still parsed and appended
                        // below.
                        try {
                            JSONObject object = response.getJson();
                            totalCount = object.getInt("total_number");
                            // Rounds up. A total of 45 at pageSize 20 gives 45 % 20 = 5, so 45 /
                            // 20 + 1 = 3 pages; 40 gives exactly 2, and 0 gives 0.
                            pageCount = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount
                                    / pageSize + 1;
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        JSONObject object = response.getJson();
                        notes = Note.parseNotes(object);
                        // Appends rather than replaces, so code that starts over must call
                        // adapter.reset first, as the tabs and onResume do.
                        adapter.addNotes(notes);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs for any status, so a failed load still ends the pull-to-refresh state.
                    listView.setEmptyView(emptyView);
                    listView.onRefreshComplete();
                    break;
                case 1000038:
                    if (response.getStatusCode() == 200) {
                        // Removes the row at position, which dialog 20001 set from its args.
                        adapter.removeNote(position);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1000040:
                    // Cleared before the status check, so a non-200 reply also frees the like
                    // toggle.
                    likePending = false;
                    if (response.getStatusCode() == 200) {
                        currentItem.setLiked(true);
                        // The like count grows by one, and the current user is appended to the
                        // likes of the note at position.
                        currentItem.setLikeCount(currentItem.getLikeCount() + 1);
                        // add like
                        adapter.getNote(position).getLikes().add(AppManager.getInstance().getUser());
                        currentItem.setLikes(adapter.getNote(position).getLikes());
                        // Writes the note back at the same index so that the redraw shows the
                        // change.
                        adapter.getNotes().set(position, currentItem);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1000041:
                    likePending = false;
                    if (response.getStatusCode() == 200) {
                        currentItem.setLiked(false);
                        // Mirrors the like branch: the count drops by one and removeMyLike drops
                        // the current user's entry.
                        currentItem.setLikeCount(currentItem.getLikeCount() - 1);
                        currentItem.removeMyLike();
                        adapter.getNotes().set(position, currentItem);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1000043:
                    // Re-enabled for any status, so the user can send again after a failure.
                    sendButton.setEnabled(true);
                    if (response.getStatusCode() == 200) {
                        // The added comment is built from the server's JSON, not from the local
                        // draft built in onClick.
                        Comment comment = new Comment(response.getJson());
                        currentItem.getComments().add(comment);
                        currentItem.setCommentCount(currentItem.getCommentCount() + 1);
                        adapter.getNotes().set(position, currentItem);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1000044:
                    if (response.getStatusCode() == 200) {
                        // With comments [a, b, c] and commentPosition 1, b is removed and the
                        // comment count goes from 3 to 2.
                        currentItem.getComments().remove(commentPosition);
                        currentItem.setCommentCount(currentItem.getCommentCount() - 1);
                        adapter.getNotes().set(position, currentItem);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    protected final void onRightClick() {
        // Opens the note editor with the currently selected type.
        Intent intent = new Intent(this, StatusCreateActivity.class);
        intent.putExtra("com.mxiang.learning.intent.extra.NOTE_TYPE", noteType);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.learning_layout_note_all:
                allNoteTab.setBackgroundResource(R.drawable.ic_btn_item_pressed);
                note1Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note2Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note3Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                noteType = 0;
                page = 1;
                adapter.reset();
                loadNotes();
                break;
            case R.id.learning_layout_note1:
                allNoteTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note1Tab.setBackgroundResource(R.drawable.ic_btn_item_pressed);
                note2Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note3Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                noteType = 1;
                page = 1;
                adapter.reset();
                loadNotes();
                break;
            case R.id.learning_layout_note2:
                allNoteTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note1Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note2Tab.setBackgroundResource(R.drawable.ic_btn_item_pressed);
                note3Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                noteType = 2;
                page = 1;
                adapter.reset();
                loadNotes();
                break;
            case R.id.learning_layout_note3:
                allNoteTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note1Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note2Tab.setBackgroundResource(R.drawable.ic_btn_item_normal);
                note3Tab.setBackgroundResource(R.drawable.ic_btn_item_pressed);
                noteType = 3;
                page = 1;
                adapter.reset();
                loadNotes();
                break;
            case R.id.timeline_status_toolbar_send_btn:
                String inputText = commentInput.getText().toString();
                // Empty input sends nothing and leaves the toolbar open.
                if (!StringUtils.isEmpty(inputText)) {
                    Comment comment = new Comment();
                    comment.setNoteId(currentItem.getId());
                    comment.setUserId(AppManager.getInstance().getUser().getId());
                    comment.setUser(AppManager.getInstance().getUser());
                    comment.setContent(inputText);
                    comment.setCreateTime(System.currentTimeMillis());
                    // Hides the keyboard along with the toolbar, but only when the toolbar is
                    // showing.
                    if (commentToolbar.getVisibility() == View.VISIBLE) {
                        hideKeyboard();
                        commentToolbar.setVisibility(View.GONE);
                    }
                    // send comment
                    showDialog(1000);
                    // Disabled so the same text cannot be sent again while the request runs. Both
                    // onResult paths for this request re-enable it.
                    sendButton.setEnabled(false);

                    if (replyTo != null) {
                        // The reply id is the replied-to comment's author user id, not the
                        // comment's id.
                        comment.setReplyId(replyTo.getUserId());
                        comment.setReply(replyTo.getUser());
                    }
                    CommentCreateTask task = new CommentCreateTask(comment);
                    executeTask(task, this);
                    // Cleared right after the request is queued, so the next comment is plain
                    // unless a reply target is chosen again.
                    replyTo = null;
                    commentInput.setText("");
                }
                break;
            case R.id.zone_list_item_comment:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // show comments input
                replyTo = null;
                // The popup's comment item toggles the toolbar: opening it clears the text, and a
                // second click hides it.
                if (commentToolbar.getVisibility() == View.GONE) {
                    commentInput.setText("");
                    commentToolbar.setVisibility(View.VISIBLE);
                } else {
                    commentToolbar.setVisibility(View.GONE);
                }
                break;
            case R.id.zone_list_item_like:
                // toggle like
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Reads the note at the position showOperationPopup stored. Its liked flag chooses
                // between unlike and like.
                currentItem = adapter.getNote(this.position);
                Logger.logInfo(TAG, String.valueOf(likePending));
                // While a like or unlike request is pending, a click only logs the flag.
                if (!likePending) {
                    likePending = true;
                    if (currentItem.isLiked()) {
                        LikeDestroyTask task = new LikeDestroyTask();
                        task.setNoteId(currentItem.getId());
                        executeTask(task, this);
                    } else {
                        LikeCreateTask task = new LikeCreateTask();
                        task.setNoteId(currentItem.getId());
                        executeTask(task, this);
                    }
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learning_layout);
        // Left
        showTitle(R.string.course_tab_note);
        getLeftButton().setImage(R.drawable.ic_topbar_back);
        // right
        getRightButton().setImage(R.drawable.ic_topbar_add);
        allNoteTab = (TextView)findViewById(R.id.learning_layout_note_all);
        note1Tab = (TextView)findViewById(R.id.learning_layout_note1);
        note2Tab = (TextView)findViewById(R.id.learning_layout_note2);
        note3Tab = (TextView)findViewById(R.id.learning_layout_note3);

        listView = (PullToRefreshListView)findViewById(R.id.learning_layout_list_view);
        emptyView = findViewById(R.id.empty_layout);

        // The all tab is hidden, so type 0 can only be selected by code calling onClick on it.
        allNoteTab.setVisibility(View.GONE);

        allNoteTab.setOnClickListener(this);
        note1Tab.setOnClickListener(this);
        note2Tab.setOnClickListener(this);
        note3Tab.setOnClickListener(this);

        commentToolbar = (RelativeLayout)findViewById(R.id.timeline_status_toolbar);

        listView.setOnRefreshListener(new LearningPullRefreshListener(this));
        commentInput = (EditText)findViewById(R.id.timeline_status_toolbar_input);
        sendButton = (TextView)findViewById(R.id.timeline_status_toolbar_send_btn);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;

        switch (id) {
            case 20000:
                position = args.getInt("position");
                commentPosition = args.getInt("commentPosition");
                currentItem = adapter.getNote(position);
                replyTo = (Comment) currentItem.getComments().get(commentPosition);

                String[] items = null;
                // Only reply is offered when the current user wrote neither the note nor the
                // comment; otherwise remove is added as the second item.
                if (!AppManager.getInstance().isCurrentUser(currentItem.getUserId())
                        && !AppManager.getInstance().isCurrentUser(replyTo.getUserId())) {
                    items = new String[] {
                        getString(R.string.timeline_btn_reply)
                    };
                } else {
                    items = new String[] {
                            getString(R.string.timeline_btn_reply), getString(R.string.timeline_btn_remove)
                    };
                }
                AlertDialog.Builder optionBuilder = new AlertDialog.Builder(this);
                optionBuilder.setTitle(R.string.remove_dialog_label);
                optionBuilder.setItems(items, new LearningOptionListener(this));
                dialog = optionBuilder.create();
                break;
            case 20001:
                position = args.getInt("position");
                // delete
                AlertDialog.Builder removeBuilder = new AlertDialog.Builder(this);
                removeBuilder.setTitle(R.string.zone_layout_remove_dialog_label);
                removeBuilder.setMessage(R.string.zone_layout_remove_dialog_message);
                // The OK and cancel actions are handled by LearningConfirmListener and
                // LearningDismissListener.
                removeBuilder.setPositiveButton(R.string.sdk_label_ok, new LearningConfirmListener(this));
                removeBuilder.setNegativeButton(R.string.sdk_label_cancel, new LearningDismissListener(this));
                dialog = removeBuilder.create();
                break;
            default:
                // Any other id is handled by BaseActivity, including dialog 1000.
                dialog = super.onCreateDialog(id, args);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume, the adapter is created and note1 is selected, which loads page 1.
        // Later resumes reload page 1 of the current type into a cleared list.
        if (adapter == null) {
            adapter = new MyNotesAdapter(this);
            listView.setAdapter(adapter);
            onClick(note1Tab);
        } else {
            page = 1;
            adapter.reset();
            loadNotes();
        }
    }
}
