package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.ExamListAdapter;
import com.pelnelix.learning.course.PaperCreate;
import com.pelnelix.learning.course.PaperDestroy;
import com.pelnelix.learning.course.PaperList;
import com.pelnelix.learning.course.PaperOpenClose;
import com.pelnelix.learning.entity.Paper;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

/**
 * Exam papers of the session course, with create, delete, open/close and per-paper screens.
 * AppManager's current course must be non-null wherever a course id is read.
 */
public class ExamListActivity extends BaseActivity
{

	/**
	 * Set through setSelectedPosition before the delete dialog. A successful delete removes the
	 * row at this position.
	 */
	int                 selectedPosition;
	private ListView    examListView;
	ExamListAdapter examAdapter;

	void deleteExam(long recordID)
	{
		long courseID = AppManager.getInstance().getCurrentCourse().getId();
		executeTask(new PaperDestroy(courseID, recordID), this);
	}

	void openExamManager(Paper paper)
	{
		Intent intent = new Intent(this, ExamMngrActivity.class);
		intent.putExtra("com.mxiang.learning.intent.extra.EXAM", paper);
		startActivity(intent);
	}

	void createExam(String title)
	{
		// Progress dialog 1000 stays up until the next response is handled.
		showDialog(1000);
		long courseID = AppManager.getInstance().getCurrentCourse().getId();
		executeTask(new PaperCreate(courseID, title), this);
	}

	@Override
	public final void onResult(Object obj)
	{
		removeDialog(1000);

		BaseTask task = (BaseTask)obj;
		Response response = task.getResponse();

		if (response != null)
		{
			switch (task.getTaskId())
			{
				case 1000066:
					if (response.getStatusCode() == 200)
					{
						ArrayList items = Paper.parseList(response.getJson());

						examAdapter.setItems(items);
						examAdapter.notifyDataSetChanged();
					}

					break;
				case 1000067:
					if (response.getStatusCode() == 200)
					{
						Paper paper = Paper.parse(response.getJson());

						// A created paper is appended to the adapter instead of reloading the
						// list.
						examAdapter.addItem(paper);
						examAdapter.notifyDataSetChanged();
					}

					break;
				case 1000076:
					if (response.getStatusCode() == 200)
					{
						examAdapter.removeItem(selectedPosition);
						examAdapter.notifyDataSetChanged();
					}

					break;
				case 1000068:
					// A refused change is told and the list read again, so no switch keeps an
					// unsaved value.
					if (response.getStatusCode() != 200)
					{
						showToast(new ErrorResponse(response.getJson()).getErrorMessage());
						executeTask(new PaperList(AppManager.getInstance().getCurrentCourse().getId()), this);
					}
					break;
			default: break;
			}
		}
	}

	public final void updateExamState(boolean isOpen, long recordID)
	{
		long courseID = AppManager.getInstance().getCurrentCourse().getId();

		PaperOpenClose task = new PaperOpenClose(courseID, recordID, isOpen);
		executeTask(task, this);
	}

	public final void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}

	public final void openExamStudents(int position)
	{

		Intent intent = new Intent(this, ExamStudentActivity.class);
		intent.putExtra("com.mxiang.learning.intent.extra.EXAM", examAdapter.getEntity(position));
		startActivity(intent);
	}

	@Override
	protected final void onRightClick()
	{
		showDialog(20000);

		super.onRightClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.manage_exam_list_layout);
		showTitle(R.string.exam_list_activity_title);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		// The add icon is shown only in the manager or teacher role.
		if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher())
		{
			getRightButton().setImage(R.drawable.ic_topbar_add);
		}

		examListView = (ListView)findViewById(R.id.manage_exam_list_layout_list_view);

		examAdapter = new ExamListAdapter(this);

		examListView.setAdapter(examAdapter);
		examListView.setOnItemClickListener(new ExamListItemClickListener(this));
		examListView.setOnItemLongClickListener(new ExamListItemLongClickListener(this));

		// Closed by removeDialog in onResult once the paper list, or any other response,
		// arrives.
		showDialog(1000);

		long courseID = AppManager.getInstance().getCurrentCourse().getId();
		PaperList task = new PaperList(courseID);
		executeTask(task, this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;

		switch (id)
		{
			case 20001:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.survey_paper_delete_paper_sure);
				builder.setPositiveButton(R.string.survey_paper_sure_str, new ExamListDeleteConfirmListener(this));
				builder.setNegativeButton(R.string.survey_paper_cancel_str, new ExamListDeleteCancelListener(this));
				dialog = builder.create();
				break;
			case 20000:
				AlertDialog.Builder builderP = new AlertDialog.Builder(this);
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.manage_survey_list_dialog_layout, null);
				TextView surveyName = (TextView)view.findViewById(R.id.manage_survey_list_dialog_name);
				surveyName.setText(R.string.exam_list_dialog_name);
				// Final so the save listener can read the text when tapped. Since Android reuses
				// the dialog for id 20000, the same input view appears on later taps.
				final EditText input = (EditText)view.findViewById(R.id.manage_survey_list_dialog_input);
				builderP.setView(view);
				builderP.setTitle(R.string.exam_list_dialog_title);
				builderP.setPositiveButton(R.string.manage_survey_list_layout_add_save, new ExamListTitleSaveListener(this, input));
				builderP.setNegativeButton(R.string.manage_survey_list_layout_add_cancel, new ExamListDismissListener(this));
				dialog = builderP.create();
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}

		return dialog;
	}

}
