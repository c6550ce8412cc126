/*
 * Binds a list of PaperItem questions to rows that show a number, the question text, its type
 * label and an answer box, reusing views through ExamItemHolder. What the answer box shows depends
 * on the user's role and the editable flag: stored answers for managers, teachers and editable
 * mode, otherwise text typed in this session. Typed text reaches the answers map through the
 * AnswerTextWatcher attached on each bind, and getAnswers hands that same map to callers. Delete
 * and stat clicks go back to the ExamMngrActivity with the row's item.
 */
package com.pelnelix.learning.adapter;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.ExamMngrActivity;
import com.pelnelix.learning.entity.PaperItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class ExamMngrAdapter extends BaseAdapter {
	
	private ArrayList items;
	
	ExamMngrActivity activity;
	
	private boolean editable;
	
	/**
	 * Typed answers keyed by item id; shared with AnswerTextWatcher and returned live by
	 * getAnswers, and not cleared by this class.
	 */
	HashMap answers = new HashMap();
	
	/**
	 * Taken once from the activity and reused for every new row.
	 */
	private LayoutInflater inflater;
	
	public ExamMngrAdapter(ExamMngrActivity activity) {
		this.items = new ArrayList();
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}
		
	public ArrayList getItems() {
		return items;
	}
	
	public void addItem(PaperItem item) {
		// Inserts at the front, so the new question becomes number 1 and every other row's number
		// grows by one.
		items.add(0, item);
	}
	
	public void setItems(ArrayList items) {
		// Keeps the caller's list, not a copy; the list redraws only after notifyDataSetChanged is
		// called.
		this.items = items;
	}
	
	public void setEditable(boolean editable) {
		// Read on each bind, so it affects rows drawn after the change.
		this.editable = editable;
	}
	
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
		ExamItemHolder holder;
		if (view == null) {
			holder = new ExamItemHolder(this);
			view = inflater.inflate(R.layout.manage_survey_item, null);
			holder.numView = (TextView) view.findViewById(R.id.manage_survey_item_topic_num);
			holder.titleView = (TextView) view.findViewById(R.id.manage_survey_item_topic_title);
			holder.deleteView = (TextView) view.findViewById(R.id.manage_survey_item_delete);
			holder.typeView = (TextView) view.findViewById(R.id.manage_survey_item_type);
			holder.answerEdit = (EditText) view.findViewById(R.id.manage_survey_item_topic_answer_edit);
			holder.statView = (TextView) view.findViewById(R.id.survey_add_layout_item_stat);
			view.setTag(holder);
		} else {
			holder = (ExamItemHolder) view.getTag();
		}
		PaperItem item = (PaperItem) items.get(index);
		// Detach the previous watcher before any setText below; otherwise that setText would fire
		// it and store this item's text under the id of the item the row showed before.
		holder.answerEdit.removeTextChangedListener(holder.answerWatcher);
		
		// In manager or teacher role the delete and stat views show, and the stored answer appears
		// without focus.
		if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.answerEdit.setText(item.getAnswer());
			holder.answerEdit.setFocusable(false);
			holder.statView.setVisibility(View.VISIBLE);
		} else {
			holder.deleteView.setVisibility(View.GONE);
			holder.statView.setVisibility(View.GONE);
			// Editable mode shows the stored answer with input disabled. Otherwise the box shows
			// the answer typed for this item and can take focus.
			if (editable) {
				holder.answerEdit.setText(item.getAnswer());
				holder.answerEdit.setInputType(InputType.TYPE_NULL);
				holder.answerEdit.setFocusable(false);
			} else {
				// An item with no typed entry yet gets null, which the box shows as empty.
				holder.answerEdit.setText((CharSequence) answers.get(item.getId()));
				holder.answerEdit.setFocusable(true);
			}
		}
		// Position drives the shown number: index 0 appears as 1 through the manage_survey_item_no
		// format. Any type other than 1 to 4 leaves the number, title and type views as they were.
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
		holder.answerEdit.addTextChangedListener(holder.answerWatcher = new AnswerTextWatcher(this, item));
		holder.deleteView.setOnClickListener(new ExamDeleteListener(this, item));
		holder.statView.setOnClickListener(new ExamStatListener(this, item));
		return view;
	}

}
