package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.SurveyListAdapter;
import com.pelnelix.learning.entity.Survey;
import com.pelnelix.learning.course.SurveyCreate;
import com.pelnelix.learning.course.SurveyDestroy;
import com.pelnelix.learning.course.SurveyList;
import com.pelnelix.learning.course.SurveyOpenClose;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the current course's surveys, with creating, opening or closing, deleting and opening
 * details for each.
 */
public class SurveyListActivity extends BaseActivity {

	private ListView listView;

	SurveyListAdapter surveyAdapter;

	Survey survey;

	int removePosition;

	/**
	 * The list entry is removed in onResult at removePosition, so setRemovePosition must be called
	 * before this.
	 */
	static void deleteSurvey(SurveyListActivity activity, long surveyId) {
		long courseId = AppManager.getInstance().getCurrentCourse().getId();
		activity.executeTask(new SurveyDestroy(courseId, surveyId), activity);
	}

	// Creates a new, open survey with the given title for the current course.
	static void createSurvey(SurveyListActivity activity, String title) {
		// A fresh survey each time: after a successful create the field holds the survey returned by
		// the server, which is already a row of the list.
		activity.survey = new Survey();
		long courseId = AppManager.getInstance().getCurrentCourse().getId();
		activity.survey.setCourseId(courseId);
		activity.survey.setOpened(true);
		activity.survey.setTitle(title);
		activity.showDialog(1000);
		activity.executeTask(new SurveyCreate(activity.survey), activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_survey_list_layout);
		showTitle(R.string.train_mngr_label_survey_paper);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		// The add button appears only while the user is not a student.
		if (!AppManager.getInstance().isStudent()) {
			getRightButton().setImage(R.drawable.ic_topbar_add);
		}
		listView = (ListView) findViewById(R.id.guide_survey_list_layout_list_view);
		listView.setOnItemClickListener(new SurveyListItemClickListener(this));
		listView.setOnItemLongClickListener(new SurveyListItemLongClickListener(this));
		if (surveyAdapter == null) {
			surveyAdapter = new SurveyListAdapter(this);
		}
		listView.setAdapter(surveyAdapter);
		// Dialog 1000 is removed at the start of onResult for any response.
		showDialog(1000);
		loadSurveys();
	}

	private void loadSurveys() {
		SurveyList surveyList = new SurveyList();
		surveyList.setCourseId(AppManager.getInstance().getCurrentCourse().getId());
		// Page and size are reset so the load starts from the first page.
		surveyList.resetPage();
		surveyList.resetSize();
		executeTask(surveyList, this);
	}

	@Override
	public final void onResult(Object object) {
		removeDialog(1000);
		BaseTask task = (BaseTask) object;
		Response response = task.getResponse();
		if (response != null) {
			switch (task.getTaskId()) {
				case 1000055:
					if (response.getStatusCode() == 200) {
						JSONObject json = response.getJson();
						// Without "total_number" the list is left unchanged; a total of 0 clears
						// it.
						if (json.has("total_number")) {
							if (json.optInt("total_number") > 0) {
								ArrayList<Survey> surveys = Survey.parseSurveys(json);
								surveyAdapter.setSurveys(surveys);
								surveyAdapter.notifyDataSetChanged();
							} else {
								surveyAdapter.getSurveys().clear();
							}
						}
					}
					break;
				case 1000056:
					if (response.getStatusCode() == 200) {
						survey = new Survey(response.getJson());
						surveyAdapter.addSurvey(survey);
						surveyAdapter.notifyDataSetChanged();
					}
					break;
				case 1000057:
					if (response.getStatusCode() == 200) {
						response.getJson().has("ok");
					} else {
						// A refused change is told and the list read again, so no switch keeps an
						// unsaved value.
						showToast(new ErrorResponse(response.getJson()).getErrorMessage());
						loadSurveys();
					}
					break;
				case 1000060:
					if (response.getStatusCode() == 200) {
						JSONObject json = response.getJson();
						if (json.has("ok")) {
							// The survey is removed only when the body contains "ok"; any other
							// 200 body leaves the list as it is.
							surveyAdapter.removeSurvey(removePosition);
							surveyAdapter.notifyDataSetChanged();
						}
					}
					break;
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			case 10000:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				View v = getLayoutInflater().inflate(R.layout.manage_survey_list_dialog_layout, null);
				EditText editText = (EditText) v.findViewById(R.id.manage_survey_list_dialog_input);
				builder.setView(v);
				builder.setTitle(R.string.train_mngr_label_survey_paper);
				builder.setPositiveButton(R.string.manage_survey_list_layout_add_save, new SurveyListRenameListener(this, editText));
				builder.setNegativeButton(R.string.manage_survey_list_layout_add_cancel, new SurveyListDismissListener(this));
				dialog = builder.create();
				break;
			case 10001:
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle(R.string.survey_paper_delete_survey_sure);
				builder1.setPositiveButton(R.string.survey_paper_sure_str, new SurveyListDeleteListener(this));
				builder1.setNegativeButton(R.string.survey_paper_cancel_str, new SurveyListCancelListener(this));
				dialog = builder1.create();
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	public final void openSurveyDetail(int position) {
		Intent intent = new Intent(SurveyListActivity.this, SurveyStudentActivity.class);
		// Survey travels as an intent extra, so it must be Serializable or Parcelable.
		intent.putExtra("com.mxiang.learning.intent.extra.SURVEY", (Survey) surveyAdapter.getItem(position));
		startActivity(intent);
	}

	public final void setSurveyOpen(boolean flag, long surveyId) {
		SurveyOpenClose openClose = new SurveyOpenClose();
		openClose.setCourseId(AppManager.getInstance().getCurrentCourse().getId());
		openClose.setSurveyId(surveyId);
		openClose.setOpen(flag);
		executeTask(openClose, this);
	}

	public final void setRemovePosition(int position) {
		this.removePosition = position;
	}

	@Override
	protected final void onRightClick() {
		// Dialog 10000 is cached after first use, so its input keeps the text from the previous
		// entry.
		showDialog(10000);
		super.onRightClick();
	}

}
