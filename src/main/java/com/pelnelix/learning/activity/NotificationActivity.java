/*
 * Lists course notices and lets a user compose and send a new one to selected students. onResume
 * creates the list adapter once and reloads notices on every resume. The compose dialog 20000 and
 * the receiver picker 20001 are managed dialogs, each built once and wired to listener classes
 * that take this activity. The selection lives in selectedReceivers and the picker's select-all
 * box. sendNotification reads both to build the receiver string, then starts a
 * CreateNoticeRequest. Every task result first removes dialog 1000, and a created notice is put at
 * the top of the list.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.NotificationAdapter;
import com.pelnelix.learning.adapter.ReceiverAdapter;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.Notice;
import com.pelnelix.learning.notice.CreateNoticeRequest;
import com.pelnelix.learning.notice.ListNoticesRequest;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {

  /**
   * Null until setReceivers is called; it holds CourseUser items, which are cast when read.
   */
  ArrayList selectedReceivers;

  CheckBox selectAllCheckBox;

  private EditText receiverInput;

  EditText contentInput;

  CheckBox smsCheckBox;

  private ListView listView;

  private NotificationAdapter adapter;

  ReceiverAdapter receiverAdapter;

  /**
   * Needs a non-empty selection even when select-all is checked, and non-empty content; otherwise
   * a toast says which one is missing.
   */
  static void sendNotification(NotificationActivity activity) {
    if (activity.selectedReceivers != null && activity.selectedReceivers.size() != 0) {
      String content = activity.contentInput.getText().toString();
      if (StringUtils.isEmpty(content)) {
        activity.showToast(activity.getString(R.string.notification_layout_error_no_content));
      } else {
        StringBuffer sb = new StringBuffer();
        if (activity.selectAllCheckBox.isChecked()) {
          // '0' addresses all users
          sb.append('0');
        } else {
          // Each selected user's id is followed by a comma, so ids 7 and 12 give "7,12," with a
          // trailing comma.
          for (Object item : activity.selectedReceivers) {
            CourseUser user = (CourseUser) item;
            sb.append(String.valueOf(user.getUser().getId())).append(",");
          }
        }
        // Dialog 1000 is shown here and removed at the start of onResult.
        activity.showDialog(1000);
        CreateNoticeRequest request = new CreateNoticeRequest(sb.toString(), content);
        request.setSms(activity.smsCheckBox.isChecked());
        activity.executeTask(request, activity);
      }
    } else {
      activity.showToast(activity.getString(R.string.notification_layout_error_no_user));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.notification_layout);
    showTitle(R.string.train_mngr_label_notification);
    getLeftButton().setImage(R.drawable.ic_topbar_back);
    // The add image on the right button is set only for managers; onRightClick itself opens the
    // compose dialog without a role check.
    if (AppManager.getInstance().isManager()) {
      getRightButton().setImage(R.drawable.ic_topbar_add);
    }
    listView = (ListView) findViewById(R.id.notification_layout_list_view);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The adapter is made only on the first resume, but the notice list is requested on every
    // resume, so returning to the screen reloads it.
    if (adapter == null) {
      adapter = new NotificationAdapter(this);
      listView.setAdapter(adapter);
    }
    executeTask(new ListNoticesRequest(), this);
  }

  @SuppressWarnings("deprecation")
  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;
    switch (id) {
      // Built only once while the managed dialog is kept, so receiverInput, contentInput and
      // smsCheckBox keep pointing at this dialog's views across shows.
      case 20000: {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.notification_dialog_layout, null);
        receiverInput = (EditText) view.findViewById(R.id.notification_dialog_receiver);
        contentInput = (EditText) view.findViewById(R.id.notification_dialog_content);
        smsCheckBox = (CheckBox) view.findViewById(R.id.notification_dialog_sms);
        TextView addButton = (TextView) view.findViewById(R.id.notification_dialog_add_btn);
        addButton.setOnClickListener(new NotificationShowDialogListener(this));
        builder.setView(view);
        builder.setTitle(R.string.notification_layout_add_title);
        builder.setPositiveButton(R.string.notification_layout_send,
            new NotificationSendListener(this));
        builder.setNegativeButton(R.string.notification_layout_cancel,
            new NotificationDismissListener(this));
        dialog = builder.create();
        break;
      }
      case 20001: {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater
            .inflate(R.layout.notification_dialog_select_receiver, null);
        selectAllCheckBox = (CheckBox) view
            .findViewById(R.id.select_receiver_layout_checkbox);
        // Select-all starts checked when the picker is first built.
        selectAllCheckBox.setChecked(true);
        selectAllCheckBox.setOnCheckedChangeListener(new NotificationCheckedChangeListener(this));
        receiverAdapter = new ReceiverAdapter(this);
        // Needs a current course to be set; its students are the only receivers offered.
        receiverAdapter.setItems(AppManager.getInstance().getCurrentCourse().getStudents());
        ListView listView = (ListView) view
            .findViewById(R.id.select_receiver_layout_list_view);
        listView.setAdapter(receiverAdapter);
        builder.setView(view);
        builder.setPositiveButton(R.string.sdk_label_ok,
            new NotificationRefreshConfirmListener(this));
        builder.setNegativeButton(R.string.sdk_label_cancel,
            new NotificationCancelListener(this));
        dialog = builder.create();
        break;
      }
      default: {
        dialog = super.onCreateDialog(id);
        break;
      }
    }
    return dialog;
  }

  @Override
  public final void onResult(Object result) {
    // Removed for every result, including list reloads that never showed it.
    removeDialog(1000);
    BaseTask task = (BaseTask) result;
    Response response = task.getResponse();
    if (response == null) {
      return;
    }
    switch (task.getTaskId()) {
      case 1000033: {
        if (response.getStatusCode() == 200) {
          // Replaces the adapter's whole list with the parsed notices.
          ArrayList list = Notice.parseNotices(response.getJson());
          adapter.setNotifications(list);
          adapter.notifyDataSetChanged();
        }
        break;
      }
      case 1000034: {
        if (response.getStatusCode() == 200) {
          Notice notification = new Notice(response.getJson());
          // Only a notice with a positive id is inserted, at position 0, so the newest shows first
          // without a reload.
          if (notification.getId() > 0L) {
            adapter.getNotifications().add(0, notification);
            adapter.notifyDataSetChanged();
          }
        } else {
          showToast(new ErrorResponse(response.getJson()).getErrorMessage());
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Needs both dialogs to exist, since selectAllCheckBox comes from 20001 and receiverInput from
   * 20000. With select-all checked, the field shows the all-users text. Otherwise names are joined
   * with "; ", so Ann and Bo give "Ann; Bo; ", and an empty selection clears the field.
   */
  public final void updateReceiverText() {
    if (selectAllCheckBox.isChecked()) {
      receiverInput.setText(R.string.notification_layout_all_user);
    } else {
      int count = selectedReceivers.size();
      if (count > 0) {
        CourseUser user = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
          user = (CourseUser) selectedReceivers.get(i);
          sb.append(String.valueOf(user.getUser().getName())).append("; ");
        }
        receiverInput.setText(sb.toString());
      } else {
        receiverInput.setText("");
      }
    }
  }

  public final void setSelectAll(boolean all) {
    // Detached meanwhile: its listener would replace the rows' selection.
    selectAllCheckBox.setOnCheckedChangeListener(null);
    selectAllCheckBox.setChecked(all);
    // Reattached with a new listener afterwards, so the user's own taps on the box are handled
    // again.
    selectAllCheckBox.setOnCheckedChangeListener(new NotificationCheckedChangeListener(this));
  }

  /**
   * Keeps the passed list itself, not a copy, so later changes to it show in sendNotification.
   */
  public final void setReceivers(ArrayList receivers) {
    selectedReceivers = receivers;
  }

  public final ArrayList getReceivers() {
    return selectedReceivers;
  }

  @Override
  protected final void onRightClick() {
    showDialog(20000);
  }
}
