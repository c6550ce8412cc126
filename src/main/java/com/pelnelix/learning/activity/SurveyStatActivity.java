package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.SurveyStatAdapter;
import com.pelnelix.learning.adapter.SurveyStatBarAdapter;
import com.pelnelix.learning.entity.ItemStat;
import com.pelnelix.learning.entity.OptionStat;
import com.pelnelix.learning.entity.QuizItem;
import com.pelnelix.learning.entity.Survey;
import com.pelnelix.learning.course.SurveyItemStat;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows answer statistics for one survey item. Type 4 items show free-text answers; all other
 * types show bars per option.
 */
public class SurveyStatActivity extends BaseActivity{
	private TextView previousButton;
	private TextView nextButton;
	private TextView examNameView;
	private TextView topicView;
	private ListView listView;
	
	private SurveyStatAdapter statAdapter;
	SurveyStatBarAdapter itemAdapter;
	Survey survey;
	QuizItem surveyItem;
	private int index = 0;
	private ArrayList items = new ArrayList();
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.exam_state_layout_previous:
			// When the step leaves the bounds of items, the index is moved back and a toast is
			// shown.
			index--;
			if( index < 0 || index >= items.size() ){
				showToast(getString(R.string.manage_survey_layout_stat_empty));
				index++;
				return ;
			}
			// The adapter is detached before initTitleBar attaches a fresh one.
			if( listView != null && listView.getAdapter() != null ){
				listView.setAdapter(null);
			}
			int previous = index;
			initTitleBar();
			
			break;
		case R.id.exam_state_layout_next:
			index++;
			if( index < 0 || index >= items.size() ){
				showToast(getString(R.string.manage_survey_layout_stat_empty));
				index--;
				return ;
			}
			if( listView != null && listView.getAdapter() != null ){
				listView.setAdapter(null);
			}
			int next = index;
			initTitleBar();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_state_layout);
		showTitle(R.string.survey_state_activity_title);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		
		examNameView = (TextView) findViewById(R.id.exam_stat_layout_exam_name);
		
		previousButton = (TextView) findViewById(R.id.survey_state_layout_previous);
		previousButton.setOnClickListener(this);
		previousButton.setVisibility(View.GONE);
		nextButton = (TextView) findViewById(R.id.survey_state_layout_next);
		nextButton.setOnClickListener(this);
		nextButton.setVisibility(View.GONE);
		
		topicView = (TextView) findViewById(R.id.survey_stat_topic_text);
		listView = (ListView) findViewById(R.id.survey_stat_list);
		
		statAdapter = new SurveyStatAdapter(this);
		itemAdapter = new SurveyStatBarAdapter(this);
		survey = (Survey) getIntent().getSerializableExtra("com.mxiang.learning.intent.extra.SURVEY");
		surveyItem = (QuizItem) getIntent().getSerializableExtra("com.mxiang.learning.intent.extra.SURVEY_ITEM");
		if( survey == null ){
			finish();
			return ;
		}
		
		examNameView.setText(survey.getTitle());
		initTitleBar();
	}

	@Override
	public final void onResult(Object obj) {
		removeDialog(1000);
		BaseTask task = (BaseTask) obj;
		Response response = task.getResponse();
		if( response == null ){
			return;
		}
		// The total feeds the bar adapter, which scales bars against it. For example, option
		// counts 3, 5 and 2 give a total of 10.
		int total = 0;
		switch( task.getTaskId() ){
		case 1000061:
			if( response.getStatusCode() == 200 ){
				JSONObject json = response.getJson();
				// type 4: free-text answers, otherwise option counts
				if( json.optInt("type") == 4 ){
					if( json.has("item_stat") ){
						if( json.optJSONArray("item_stat").length() > 0){
							ArrayList<ItemStat> items = ItemStat.parseList(json);
							statAdapter.setItems(items);
							statAdapter.notifyDataSetChanged();
						}else{
							statAdapter.getItems().clear();
						}
					}
				}else{
					if( json.has("item_stat") ){
						int len = json.optJSONArray("item_stat").length();
						if( len > 0){
							ArrayList<OptionStat> items = OptionStat.parseItemStats(json);
							// The loop runs to the JSON array length. The parsed list must
							// therefore hold at least that many entries.
							for( int i = 0; i < len; i++){
								total += items.get(i).getCount();
							}
							itemAdapter.setTotal(total);
							itemAdapter.setItems(items);
							itemAdapter.notifyDataSetChanged();
						}else{
							statAdapter.getItems().clear();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The adapter is chosen from the item type before the request goes out, so the response fills
	 * the adapter already on screen.
	 */
	private void initTitleBar() {
		topicView.setText(surveyItem.getContent());
		if( surveyItem.getType() == 4 ){
			listView.setAdapter(statAdapter);
		}else{
			listView.setAdapter(itemAdapter);
			listView.setOnItemClickListener(new SurveyStatItemClickListener(this));
		}
		long id = surveyItem.getId();
		showDialog(1000);
		long courseId = AppManager.getInstance().getCurrentCourse().getId();
		SurveyItemStat task = new SurveyItemStat(courseId, survey.getId(), id);
		executeTask(task, this);
	}

}
