package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.SurveyMngrAdapter;
import com.pelnelix.learning.entity.QuizItem;
import com.pelnelix.learning.entity.Survey;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.course.SurveyCommit;
import com.pelnelix.learning.course.SurveyItemCreate;
import com.pelnelix.learning.course.SurveyItemDestroy;
import com.pelnelix.learning.course.SurveyShow;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists a survey's items. While the role is manager or teacher, it adds and
 * deletes items; otherwise it collects answers and submits them. Dialog ids: 1000 is the progress
 * dialog, 10000 adds an item, 10001 confirms a delete.
 */
public class SurveyMngrActivity extends BaseActivity{
	private static final String TAG = SurveyMngrActivity.class.getSimpleName();
	private LinearLayout tabLayout;
	private TextView statTab;
	private TextView cancelTab;
	private ListView listView;
	private SurveyMngrAdapter adapter;
	long itemId;
	LinearLayout numsLayout;
	int count;
	EditText countText;
	Survey survey;
	private User user;
	int mode;
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Extras are read again on every resume, and the list is fetched again each time. Without
		// a survey there is nothing to show, so the screen closes.
		survey = (Survey) getIntent().getSerializableExtra("com.mxiang.learning.intent.extra.SURVEY");
		user = (User) getIntent().getSerializableExtra("com.mxiang.learning.intent.extra.USER");
		if( survey == null ){
			finish();
			return;
		}
		titleView.setText(survey.getTitle());
		initTitleBar();
	}
	
	/**
	 * Requests the item list. The user id is sent only when a user was passed in; otherwise the
	 * request has no user id.
	 */
	private void initTitleBar() {
		SurveyShow task = new SurveyShow();
		task.setCourseId(AppManager.getInstance().getCurrentCourse().getId());
		task.setSurveyId(survey.getId());
		if( user != null ){
			task.setUserId(user.getId());
		}
		executeTask(task, this);
	}

	void deleteItem(long itemId) {
		long courseId = AppManager.getInstance().getCurrentCourse().getId();
		executeTask(new SurveyItemDestroy(courseId, survey.getId(), itemId), this);
	}

	/**
	 * The progress dialog stays up until onResult removes it.
	 */
	void createItem(QuizItem item, int optionCount) {
		// 1000: progress dialog
		showDialog(1000);
		long courseId = AppManager.getInstance().getCurrentCourse().getId();
		executeTask(new SurveyItemCreate(courseId, survey.getId(), item, optionCount), this);
	}

	public final void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public final void showItemStat(QuizItem item) {
		Intent intent = new Intent(this, SurveyStatActivity.class);
		intent.putExtra("com.mxiang.learning.intent.extra.SURVEY", survey);
		intent.putExtra("com.mxiang.learning.intent.extra.SURVEY_ITEM", item);
		startActivity(intent);
	}

	@Override
	protected final void onRightClick() {
		super.onRightClick();
		if( AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher() ){
			// 10000: add item dialog
			showDialog(10000);
		}else{
			showDialog(1000);
			try {
				
				// The request body is {"items":[{"id":..,"content":..}]}. For example, answers
				// {5:"A"} become {"items":[{"id":5,"content":"A"}]}. With no answers, "items" is
				// an empty array.
				HashMap<Long, String> answers = adapter.getAnswers();
				JSONObject object = new JSONObject();
				JSONArray items = new JSONArray();
				for( Map.Entry<Long, String> answer: answers.entrySet()){
					JSONObject item = new JSONObject();
					item.put("id", answer.getKey());
					item.put("content", answer.getValue());
					items.put(item);
				}
				object.putOpt("items", items);
				Logger.logInfo(TAG, items.toString());
				long courseId = AppManager.getInstance().getCurrentCourse().getId();
				SurveyCommit task = new SurveyCommit(courseId, survey.getId(), object.toString());
				executeTask(task, this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch( v.getId() ){
		case R.id.survey_nums_reduce_btn:
			// An empty field or one that is not a number reads as 0. The count moves one step at a
			// time within 2..10: reduce works from 3..10 and add works from 2..9. Mode 3 locks the
			// count.
			count = StringUtils.parseCount(countText.getText().toString());
			if( mode != 3 && count <=10 && count > 2){
				countText.setText(String.valueOf(--count));
			}
			break;
		case R.id.survey_nums_add_btn:
			count = StringUtils.parseCount(countText.getText().toString());
			if( mode != 3 && count < 10 && count >= 2){
				countText.setText(String.valueOf(++count));
			}
			break;
		case R.id.manage_survey_layout_tab_left:
			startActivity(new Intent(this, SurveyStudentActivity.class));
			break;
		case R.id.manage_survey_layout_tab_right:
			Intent intent = new Intent(this, SurveyStatActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_survey_layout);
		if( AppManager.getInstance().isStudent() ){
			showTitle(R.string.manage_survey_list_activity_title);
		}else{
			showTitle(R.string.manage_survey_list_manage_title);
		}
		tabLayout = (LinearLayout) findViewById(R.id.manage_survey_tab_layout);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		if( AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()   ){
			getRightButton().setImage(R.drawable.ic_topbar_add);
			tabLayout.setVisibility(View.VISIBLE);
		}else{
			getRightButton().setImage(R.drawable.ic_topbar_submit);
			tabLayout.setVisibility(View.GONE);
		}
		// This runs after the state branch, so the tab row is always hidden.
		tabLayout.setVisibility(View.GONE);
		cancelTab = (TextView) findViewById(R.id.manage_survey_layout_tab_left);
		cancelTab.setVisibility(View.GONE);
		statTab = (TextView) findViewById(R.id.manage_survey_layout_tab_right);
		statTab.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.manage_survey_layout_list_view);
		cancelTab.setOnClickListener(this);
		statTab.setOnClickListener(this);
		adapter = new SurveyMngrAdapter(this);
		listView.setAdapter(adapter);
	}


	@Override
	public final void onResult(Object obj) {
		// Every result closes the progress dialog, even when the response is null.
		removeDialog(1000);
		BaseTask task = (BaseTask) obj;
		Response response = task.getResponse();
		if( response == null ){
			return;
		}
		switch( task.getTaskId() ){
		case 1000058:
			if( response.getStatusCode() == 200 ){
				JSONObject object = response.getJson();
				// When "items" is empty, the list is cleared. When "is_done" is true, the submit
				// or add button is hidden and the adapter is told it is editable.
				if(object.has("items")){
					if( object.optJSONArray("items").length() > 0){
						boolean enable = response.getJson().optBoolean("is_done");
						if( enable ){
							rightButton.setVisibility(View.INVISIBLE);
						}
						ArrayList<QuizItem> items = QuizItem.parseItems(object);
						adapter.setEditable(enable);
						adapter.setItems(items);
						if( user != null )
							adapter.setSurveyId(survey.getId());
					}else{
						adapter.getItems().clear();
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 1000059:
			if( response.getStatusCode() == 200 ){
				if( response.getJson().has("ok") ){
					showToast(getString(R.string.manage_survey_commit_succ));
					getRightButton().setVisibility(View.INVISIBLE);
				}
			}
			break;
		// After either of these requests succeeds, the item list is fetched again so the screen
		// matches the server.
		case 1000064:
			if( response.getStatusCode() == 200 ){
				if( response.getJson().has("ok") ){
					initTitleBar();
				}
			}
			break;
		case 1000063:
			if( response.getStatusCode() == 200 ){
				initTitleBar();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch( id ){
		case 10000:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View dialog = getLayoutInflater().inflate(R.layout.manage_survey_dialog_layout, null);
			View answerLayout = dialog.findViewById(R.id.manage_exam_dialog_answer_layout);
			answerLayout.setVisibility(View.GONE);
			Spinner spinner = (Spinner) dialog.findViewById(R.id.manage_survey_dialog_layout_type);
			
			numsLayout = (LinearLayout) dialog.findViewById(R.id.manage_survey_dialog_nums_layout);
			
			ImageView addBtn = (ImageView) dialog.findViewById(R.id.survey_nums_add_btn);
			addBtn.setOnClickListener(this);
			ImageView reduceBtn = (ImageView) dialog.findViewById(R.id.survey_nums_reduce_btn);
			reduceBtn.setOnClickListener(this);
			countText = (EditText) dialog.findViewById(R.id.survey_nums_text);
			
			ArrayAdapter<CharSequence> apater = new ArrayAdapter<CharSequence>(this, R.layout.spinner_style, getResources().getStringArray(R.array.survey_item_name_list));
			apater.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spinner.setAdapter(apater );
			
			// A new add dialog starts in mode 1, so the option count can change. The type
			// spinner's listener may switch the mode.
			mode = 1;
			EditText contentEditText = (EditText)dialog.findViewById(R.id.manage_survey_dialog_layout_content);			
			spinner.setOnItemSelectedListener(new SurveyMngrItemSelectedListener(this, contentEditText ));
			
			builder.setView(dialog);
			builder.setTitle(R.string.manage_survey_layout_add_title);
			builder.setPositiveButton(R.string.manage_survey_layout_add_save, new SurveyMngrSaveListener(this, contentEditText));
			builder.setNegativeButton(R.string.manage_survey_layout_add_cancel, new SurveyMngrDismissListener(this));
			return builder.create();
		case 10001:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.survey_paper_delete_survey_item_sure);
			builder.setPositiveButton(R.string.survey_paper_sure_str, new SurveyMngrDeleteListener(this));
			builder.setNegativeButton(R.string.survey_paper_cancel_str, new SurveyMngrCancelListener(this));
			return builder.create();
		default:
			return super.onCreateDialog(id);
		}
	}
}
