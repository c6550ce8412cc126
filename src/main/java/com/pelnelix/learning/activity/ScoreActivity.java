/*
 * Lists score rules through a ScoreRuleAdapter; the item click listener receives this activity,
 * and showScoreDetail opens ScoreDetailActivity for a chosen score type.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.adapter.ScoreRuleAdapter;

public class ScoreActivity extends BaseActivity
{
	private ListView listView;

	ScoreRuleAdapter adapter;

	// Opens the score list of the given score type.
	void showScoreDetail(int scoreType)
	{
		// The extra key must match what ScoreDetailActivity reads, because that screen falls back
		// to 9 when the key is missing.
		Intent intent = new Intent(this, ScoreDetailActivity.class);
		intent.putExtra("com.mxiang.learning.intent.extra.SCORE_TYPE", scoreType);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_rule_layout);
		showTitle(R.string.train_mngr_label_course_stat);
		getLeftButton().setImage(R.drawable.ic_topbar_back);

		listView = (ListView) findViewById(R.id.score_layout_list_view);
		listView.setOnItemClickListener(new ScoreItemClickListener(this));
		// The adapter is created only once and attached to the list at that time.
		if (adapter == null)
		{
			adapter = new ScoreRuleAdapter(this);
			listView.setAdapter(adapter);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
