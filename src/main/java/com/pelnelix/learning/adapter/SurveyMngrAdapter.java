package com.pelnelix.learning.adapter;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.SurveyMngrActivity;
import com.pelnelix.learning.entity.QuizItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for survey QuizItems. It uses the same row layout as the exam adapter, plus an
 * answerText label that is hidden with the answer box in some states.
 */
public final class SurveyMngrAdapter extends BaseAdapter {

	private ArrayList items;
	
	SurveyMngrActivity activity;
	
	private boolean editable;
	
	/**
	 * Stays 0 until setSurveyId is called. In manager or teacher role, only a positive id shows the
	 * answer views.
	 */
	private long surveyId;
	
	/**
	 * Item id to latest answer text, written by SurveyAnswerWatcher.
	 */
	HashMap answers = new HashMap();
	
	public SurveyMngrAdapter(SurveyMngrActivity activity) {
		this.items = new ArrayList();
		this.activity = activity;
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	public void setSurveyId(long surveyId) {
		this.surveyId = surveyId;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	/**
	 * Returns the live map, so callers see later edits too.
	 */
	public HashMap getAnswers() {
		return answers;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		SurveyItemHolder holder;
		if (view == null) {
			holder = new SurveyItemHolder(this);
			view = activity.getLayoutInflater().inflate(R.layout.manage_survey_item, null);
			holder.numView = (TextView) view.findViewById(R.id.manage_survey_item_topic_num);
			holder.titleView = (TextView) view.findViewById(R.id.manage_survey_item_topic_title);
			holder.deleteView = (TextView) view.findViewById(R.id.manage_survey_item_delete);
			holder.typeView = (TextView) view.findViewById(R.id.manage_survey_item_type);
			holder.answerEdit = (EditText) view.findViewById(R.id.manage_survey_item_topic_answer_edit);
			holder.answerText = (TextView) view.findViewById(R.id.mamage_survey_item_topic_answer_text);
			holder.statView = (TextView) view.findViewById(R.id.survey_add_layout_item_stat);
			view.setTag(holder);
		} else {
			holder = (SurveyItemHolder) view.getTag();
		}
		QuizItem item = (QuizItem) items.get(index);
		holder.answerEdit.removeTextChangedListener(holder.answerWatcher);
		
		// In manager or teacher role the delete and stat views show and the stored answer is filled
		// in. Focusability is not changed on this branch.
		if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
			if (surveyId > 0) {
				holder.answerEdit.setVisibility(View.VISIBLE);
				holder.answerText.setVisibility(View.VISIBLE);
			} else {
				holder.answerEdit.setVisibility(View.GONE);
				holder.answerText.setVisibility(View.GONE);
			}
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.answerEdit.setText(item.getAnswer());
			holder.statView.setVisibility(View.VISIBLE);
		} else {
			holder.deleteView.setVisibility(View.GONE);
			// Editable mode shows the stored answer with input disabled; otherwise the answer typed
			// for this item. Outside manager and teacher role, both answer views always show.
			if (editable) {
				holder.answerEdit.setText(item.getAnswer());
				holder.answerEdit.setInputType(InputType.TYPE_NULL);
				holder.answerEdit.setFocusable(false);
			} else {
				holder.answerEdit.setText((CharSequence) answers.get(item.getId()));
			}
			holder.answerEdit.setVisibility(View.VISIBLE);
			holder.answerText.setVisibility(View.VISIBLE);
			holder.statView.setVisibility(View.GONE);
		}
		// Types 1 to 4 fill the number, content and type label. Other values leave all three
		// unset.
		if (item.getType() == 1) {	// single choice
			String number = String.valueOf(index + 1);
			holder.numView.setText(String.format(activity.getString(R.string.manage_survey_item_no), number));
			holder.titleView.setText(item.getContent());
			holder.typeView.setText(activity.getString(R.string.manage_survey_layout_topic_type) + activity.getString(R.string.manage_survey_layout_choice_one));
		} else if (item.getType() == 2) {	// multiple choice
			String number = String.valueOf(index + 1);
			holder.numView.setText(String.format(activity.getString(R.string.manage_survey_item_no), number));
			holder.titleView.setText(item.getContent());
			holder.typeView.setText(activity.getString(R.string.manage_survey_layout_topic_type) + activity.getString(R.string.manage_survey_layout_choice_many));
		} else if (item.getType() == 3) {	// true or false
			String number = String.valueOf(index + 1);
			holder.numView.setText(String.format(activity.getString(R.string.manage_survey_item_no), number));
			holder.titleView.setText(item.getContent());
			holder.typeView.setText(activity.getString(R.string.manage_survey_layout_topic_type) + activity.getString(R.string.manage_survey_layout_true_false));
		} else if (item.getType() == 4) {	// subjective
			String number = String.valueOf(index + 1);
			holder.numView.setText(String.format(activity.getString(R.string.manage_survey_item_no), number));
			holder.titleView.setText(item.getContent());
			holder.typeView.setText(activity.getString(R.string.manage_survey_layout_topic_type) + activity.getString(R.string.manage_survey_layout_subjective));
		}
		// Listeners are set on every bind so they act on the item now at this position; the box's
		// watcher replaces the one of the item it showed before.
		holder.answerEdit.addTextChangedListener(holder.answerWatcher = new SurveyAnswerWatcher(this, item));
		holder.deleteView.setOnClickListener(new SurveyDeleteListener(this, item));
		holder.statView.setOnClickListener(new SurveyStatListener(this, item));
		return view;
	}
}
