/*
 * Shows a grid of students from PlaceholderStudentAdapter and builds the award dialog. Only
 * managers and teachers get an item click listener, so for other users tapping the grid does
 * nothing here. The dialog for id 10000 comes from the managed dialog API, which calls
 * onCreateDialog once per id and reuses the result until it is removed. Its buttons hand control
 * to AwardDismissListener and AwardCancelListener, each given this activity.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.PlaceholderStudentAdapter;

public class LearningAwardActivity extends BaseActivity {

    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learning_award_layout);
        showTitle(R.string.learning_award_activity_title);
        getLeftButton().setImage(R.drawable.ic_topbar_back);
        gridView = (GridView) findViewById(R.id.learning_award_layout_gridview);
        gridView.setAdapter(new PlaceholderStudentAdapter(this));
      // Without this branch the grid has no click listener, so only the two roles checked here can
      // act on a tapped item.
      if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
        gridView.setOnItemClickListener(new AwardItemClickListener(this));
      }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Inflates the award layout, fills its text, and wires OK to AwardDismissListener and
            // Cancel to AwardCancelListener.
            case 10000: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.award_dialog_layout, null);
                TextView content = (TextView) view.findViewById(R.id.award_layout_content);
                content.setText(R.string.learning_answer_dialog_layout_award);
                builder.setView(view);
                builder.setTitle(R.string.learning_answer_dialog_layout_title);
                builder.setPositiveButton(R.string.sdk_label_ok, new AwardDismissListener(this));
                builder.setNegativeButton(R.string.sdk_label_cancel, new AwardCancelListener(this));
                dialog = builder.create();
                break;
            }
            // Any other id is left to BaseActivity's onCreateDialog.
            default: {
                dialog = super.onCreateDialog(id);
                break;
            }
        }
        return dialog;
    }
}
