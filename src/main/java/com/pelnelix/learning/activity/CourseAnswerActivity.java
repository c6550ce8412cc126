/*
 * Shows a grid of answers for the current course and builds three confirmation dialogs on request.
 * onCreate sets up the top bar and wires the grid to a CourseAnswerAdapter and an item click
 * listener, each given this activity. onCreateDialog builds the dialog for ids 10000, 10001 and
 * 10002 and passes any other id to BaseActivity.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;

public class CourseAnswerActivity extends BaseActivity {

    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_answer_layout);
        showTitle(R.string.course_tab_answer);

        getLeftButton().setImage(R.drawable.ic_topbar_back);
        getRightButton().setImage(R.drawable.ic_topbar_add);

        gridView = (GridView) this.findViewById(R.id.course_answer_layout_gridView);
        gridView.setAdapter(new com.pelnelix.learning.adapter.CourseAnswerAdapter(this));
        gridView.setOnItemClickListener(new CourseAnswerItemClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog alertDialog = null;
        AlertDialog.Builder builder = null;
        DialogInterface.OnClickListener listener = null;
        int title = 0;
        View view = null;

        // Android calls onCreateDialog once per id and reuses the result on later showDialog calls
        // until removeDialog, so any text set here stays fixed for the life of that dialog.
        switch (id) {
            // Id 10000 is a plain message dialog whose message is the string resource formatted
            // with a name in place of its format argument.
            case 10000:
                builder = new AlertDialog.Builder(this);
                title = R.string.course_answer_dialog_title;
                listener = new CourseAnswerPositiveListener(this);
                builder.setTitle(title);
                builder.setMessage(String.format(getString(R.string.course_answer_dialog_content), "Tom"));
                builder.setPositiveButton(R.string.sdk_label_ok, listener);
                // title is reused to hold the cancel label after the dialog title has been set, so
                // these lines must stay in this order.
                title = R.string.sdk_label_cancel;
                builder.setNegativeButton(title, new CourseAnswerDismissListener(this));
                alertDialog = builder.create();
                break;
            // Id 10001 uses the award selection layout as its body, with the same title as id
            // 10000 and its own pair of button listeners.
            case 10001:
                builder = new AlertDialog.Builder(this);
                view = this.getLayoutInflater().inflate(R.layout.award_select_dialog_layout, null);
                title = R.string.course_answer_dialog_title;
                listener = new CourseAnswerSecondaryListener(this);
                builder.setView(view);
                builder.setTitle(title);
                builder.setPositiveButton(R.string.sdk_label_ok, listener);
                title = R.string.sdk_label_cancel;
                builder.setNegativeButton(title, new CourseAnswerCloseListener(this));
                alertDialog = builder.create();
                break;
            // Id 10002 fills the award layout's content text before the view is attached, and uses
            // its own dialog title and positive label.
            case 10002:
                builder = new AlertDialog.Builder(this);
                view = this.getLayoutInflater().inflate(R.layout.award_dialog_layout, null);
                TextView contentView = (TextView) view.findViewById(R.id.award_layout_content);
                contentView.setText(String.format(getString(R.string.course_answer_dialog_award_to), "Tom"));
                title = R.string.course_answer_dialog_ok;
                listener = new CourseAnswerOkListener(this);
                builder.setView(view);
                builder.setTitle(R.string.learning_answer_dialog_layout_title);
                builder.setPositiveButton(title, listener);
                title = R.string.sdk_label_cancel;
                builder.setNegativeButton(title, new CourseAnswerCancelListener(this));
                alertDialog = builder.create();
                break;
            // Any other id is built by BaseActivity.
            default:
                alertDialog = super.onCreateDialog(id);
        }
        return alertDialog;
    }

}
