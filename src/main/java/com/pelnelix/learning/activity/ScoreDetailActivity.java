/*
 * Shows students' scores for one score type, which is passed in the SCORE_TYPE extra. onCreate
 * looks up the rule in ScoreRuleCache and treats type 12 without a rule as an all-scores summary.
 * It then sets up the header and adapter and requests a StudentScoreList, limited to the current
 * user when that user is a student. onResult parses the result for task 1000021 into RankedUser
 * rows and, unless in summary mode, expands them to one row per score. showHeader sets the column
 * labels from the rule or from the loaded rows.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.ScoreListAdapter;
import com.pelnelix.learning.cache.ScoreRuleCache;
import com.pelnelix.learning.course.StudentScoreList;
import com.pelnelix.learning.entity.RankedUser;
import com.pelnelix.learning.entity.Score;
import com.pelnelix.learning.entity.ScoreRule;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

public class ScoreDetailActivity extends BaseActivity
{
	private TextView labelView, count1View, count2View, scoreView;
	private ListView listView;

	private ScoreListAdapter adapter;

	/**
	 * scoreType, rule and allScores are fixed in onCreate and read by showHeader and onResult.
	 */
	private int scoreType;
	private ScoreRule rule;
	private boolean allScores;

	private void showHeader()
	{
		// When no rule was found and the adapter has rows but no other items, the rule is taken
		// from the type of the first row's score.
		if (rule == null && (adapter != null && adapter.getCount() > 0) && adapter.getOtherItems().size() == 0)
			rule = ScoreRuleCache.getInstance().getRule(adapter.getRecord(0).getScore().getType());
		labelView.setText(R.string.score_activity_label_student);
		// Without a rule the first count column is blank until the rows provide descriptions
		// below.
		count1View.setText(rule == null ? "" : rule.getDescription());
		if (allScores)
		{
			// The summary view hides both count columns and shows only the all-scores label.
			count1View.setVisibility(View.GONE);
			count2View.setVisibility(View.GONE);
			scoreView.setText(R.string.score_activity_label_all_score);
		}
		else
		{
			scoreView.setText(R.string.score_activity_label_total_score);
			if (rule != null)
			{
				// A single known rule needs just one count column.
				count2View.setVisibility(View.GONE);
			}
			else if (adapter != null && adapter.getCount() > 0 && adapter.getOtherItems().size() > 0)
			{
				// When the adapter has other items, the two columns show the rule descriptions for
				// the first row of each list.
				RankedUser ru = (RankedUser) adapter.getItems().get(0);
				count1View.setText(ru == null ? "" : ScoreRuleCache.getInstance().getRule(ru.getScore().getType()).getDescription());
				ru = (RankedUser) adapter.getOtherItems().get(0);
				count2View.setText(ru == null ? "" : ScoreRuleCache.getInstance().getRule(ru.getScore().getType()).getDescription());
			}
		}
	}

	@Override
	public final void onResult(Object result)
	{
		removeDialog(1000);
		BaseTask task = (BaseTask) result;
		Response r = task.getResponse();
		if (r == null)
			return;
		switch (task.getTaskId())
		{
			case 1000021 :
				if (r.getStatusCode() == 200)
				{
					ArrayList<RankedUser> list = RankedUser.parseRankedUsers(r.getJson());
					// Summary mode keeps one row per user; otherwise each user is expanded into
					// rows.
					if (!allScores)
					{
						// one row per user and score
						ArrayList<RankedUser> expanded = new ArrayList<RankedUser>();
						// For example, a user with three scores becomes three rows, each with the
						// same user and one of the scores.
						ArrayList<Score> scores;
						RankedUser s;
						Score score;
						for (RankedUser l : list)
						{
							scores = l.getScores();
							for (int i = 0, z = scores.size(); i < z; i++)
							{
								score = scores.get(i);
								s = new RankedUser();
								s.setUser(l.getUser());
								s.setScore(score);
								expanded.add(s);
							}
						}
						list = expanded;
					}
					adapter.setItems(list);
					adapter.notifyDataSetChanged();
					// The header is redrawn only when the adapter reports other items; otherwise
					// the labels set in onCreate remain.
					if (adapter.getOtherItems().size() > 0)
					{
						showHeader();
					}
				}
				else
				{
					showToast(new ErrorResponse(r.getJson()).getErrorMessage());

				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_layout);
		Intent intent = getIntent();
		// A missing extra defaults to type 9; any value of zero or less closes the screen.
		scoreType = intent.getIntExtra("com.mxiang.learning.intent.extra.SCORE_TYPE", 9);

		if (scoreType <= 0)
		{
			finish();
			// The return stops the rest of setup from running on a finishing activity.
			return;
		}

		rule = ScoreRuleCache.getInstance().getRule(scoreType);
		// type 12 without a rule lists all scores
		if (rule == null && scoreType == 12)
		{
			// Only this combination switches on summary mode, which changes both the header and
			// the adapter's mode.
			allScores = true;
		}
		// The title is the statistics label, followed by "-" and the rule name when a rule was
		// found.
		showTitle(new StringBuilder(getString(R.string.train_mngr_label_course_stat)).append(rule == null ? "" : "-" + rule.getName()).toString());
		getLeftButton().setImage(R.drawable.ic_topbar_back);

		labelView = (TextView) findViewById(R.id.score_list_item_name);
		count1View = (TextView) findViewById(R.id.score_list_item_count1);
		count2View = (TextView) findViewById(R.id.score_list_item_count2);
		scoreView = (TextView) findViewById(R.id.score_list_item_score);

		listView = (ListView) findViewById(R.id.score_layout_list_view);
		// At this point the adapter is still null, so this first header uses only the rule and the
		// allScores flag.
		showHeader();
		if (adapter == null)
		{
			adapter = new ScoreListAdapter(this);
			adapter.setSummaryMode(allScores);
			listView.setAdapter(adapter);
		}
		StudentScoreList ssl = new StudentScoreList(scoreType);
		// Students see only their own scores; other users get the whole list for the type.
		if (AppManager.getInstance().isStudent())
			ssl.setUserId(AppManager.getInstance().getUser().getId());
		executeTask(ssl, this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
