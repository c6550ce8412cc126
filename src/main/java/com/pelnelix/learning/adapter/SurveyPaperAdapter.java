/*
 * Renders a fixed four-question survey from two arrays held in the adapter. Each position reads
 * its question text and its answer type at the same index, so both arrays must match the count
 * taken from questions. Type 2 rows hide all four option views; any other type shows them with
 * fixed option text.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.GuideSurveyActivity;

public final class SurveyPaperAdapter extends BaseAdapter{
	private GuideSurveyActivity activity;
	
	/**
	 * Question texts, one per row; getCount is this array's length.
	 */
	private String[] questions = {
			"题目1. 你以前接受过哪些企业培训?", 
			"题目2. 你以前接受过哪些企业培训?",
			"题目3. 谈谈你对领导这个术语的理解",
			"题目4. 你以前接受过哪些企业培训?",
	};
	//每道题的类型，2为输入题
	private int[] answerTypes = new int[]{1, 1, 2, 1};
	/**
	 * Only the activity is stored; its inflater is fetched each time a row is inflated.
	 */
	public SurveyPaperAdapter(GuideSurveyActivity context){
		activity = context;
	}
	
	@Override
	public int getCount() {
		return questions.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SurveyPaperHolder holder;
		if (convertView == null) {
			holder = new SurveyPaperHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.guide_survey_paper_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.survey_paper_item_title);
			holder.optionAView = (TextView)convertView.findViewById(R.id.survey_paper_item_a);
			holder.optionBView = (TextView)convertView.findViewById(R.id.survey_paper_item_b);
			holder.optionCView = (TextView)convertView.findViewById(R.id.survey_paper_item_c);
			holder.optionDView = (TextView)convertView.findViewById(R.id.survey_paper_item_d);
			holder.inputView = (EditText)convertView.findViewById(R.id.survey_paper_item_input);
			convertView.setTag(holder);
		} else {
			holder = (SurveyPaperHolder) convertView.getTag();
		}
		
		holder.titleView.setText(questions[position]);
		// Both branches set every option's visibility because a recycled view may come from a row
		// of the other type; a row reused from question 3 would otherwise keep its options hidden.
		if (answerTypes[position] == 2) {//非选择隐藏
			holder.optionAView.setVisibility(View.GONE);
			holder.optionBView.setVisibility(View.GONE);
			holder.optionCView.setVisibility(View.GONE);
			holder.optionDView.setVisibility(View.GONE);
		}else {//选择显示
			holder.optionAView.setVisibility(View.VISIBLE);
			holder.optionBView.setVisibility(View.VISIBLE);
			holder.optionCView.setVisibility(View.VISIBLE);
			holder.optionDView.setVisibility(View.VISIBLE);
			holder.optionAView.setText("A:XXXX");
			holder.optionBView.setText("B.XXXX");
			holder.optionCView.setText("C.XXXX");
			holder.optionDView.setText("D.XXXX");
		}
		
		return convertView;
	}

}
