/*
 * Shows feature switches loaded by a PrivacyList request and sends each change with PrivacyUpdate.
 * onCreate shows dialog 1000 and loads the list. onResult parses a 1000025 body into FeatureFlag
 * items for the adapter. updatePermission is the entry point for a changed switch, and a refused
 * 1000026 result reloads the whole list.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.adapter.PermissionAdapter;
import com.pelnelix.learning.entity.FeatureFlag;
import com.pelnelix.learning.course.PrivacyList;
import com.pelnelix.learning.course.PrivacyUpdate;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PermissionMngrActivity extends BaseActivity {

  private ListView listView;

  private PermissionAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.manage_permission_layout);
    showTitle(R.string.permisson_manage_activity_title);
    getLeftButton().setImage(R.drawable.ic_topbar_back);
    listView = (ListView) findViewById(R.id.manage_permission_layout_list_view);
    adapter = new PermissionAdapter(this);
    listView.setAdapter(adapter);
    showDialog(1000);
    executeTask(new PrivacyList(), this);
  }

  /**
   * Sends the change without showing dialog 1000. A success leaves the list as it is, since
   * onResult acts only on failure.
   */
  public final void updatePermission(FeatureFlag flag) {
    executeTask(new PrivacyUpdate(flag), this);
  }

  @Override
  public final void onResult(Object result) {
    // Removed for every result, including updates that did not show it.
    removeDialog(1000);
    BaseTask task = (BaseTask) result;
    Response response = task.getResponse();
    if (response == null) {
      return;
    }
    switch (task.getTaskId()) {
      case 1000025: {
        if (response.getStatusCode() == 200) {
          try {
            // The body is parsed as a JSON array; on a parse error the trace is printed and the
            // adapter keeps its current list.
            JSONArray jsonArray = new JSONArray(response.getResponseStr());
            ArrayList permissions = FeatureFlag.parseFlags(jsonArray);
            adapter.setPermissions(permissions);
            adapter.notifyDataSetChanged();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        break;
      }
      case 1000026: {
        // A refused change is told and the switches are read again, so none keeps an unsaved value.
        if (response.getStatusCode() != 200) {
          showToast(new ErrorResponse(response.getJson()).getErrorMessage());
          executeTask(new PrivacyList(), this);
        }
        break;
      }
      default:
        break;
    }
  }
}
