/*
 * Builds the course tab screen from the session's login state and role. Each tab hosts one
 * activity through an intent, and an optional "tab_tag" extra picks the tab shown first.
 */
package com.pelnelix.learning.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;

/**
 * Tab container for a course. Tabs are added only when isLoggedIn holds; otherwise the layout is
 * shown with no tabs.
 */
public class CourseMainActivity extends TabActivity
{

	/**
	 * Read from the launching intent's "tab_tag" extra. It is null when there are no extras or the
	 * key is absent, and then no tab is selected by tag.
	 */
	private String  tabTag;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_tabs);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			tabTag = bundle.getString("tab_tag");
		}

		if (AppManager.getInstance().isLoggedIn())
		{
			tabHost = getTabHost();

			// The group tab exists only in the manager or teacher role. Tab positions therefore
			// shift, which is why the initial tab is chosen by tag.
			if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher())
			{
				Intent intentGroup = new Intent(this, GroupManageActivity.class);
				TabSpec tabGroup = tabHost.newTabSpec("course_tab_group")
					   				  .setIndicator(LayoutInflater.from(this).inflate(R.layout.course_bar_button_group, null))
					   				  .setContent(intentGroup);
				tabHost.addTab(tabGroup);
			}

			// These five tabs are added for every logged-in user, so a user outside the manager
			// and teacher roles gets five tabs and the others get six.
			Intent intentNote = new Intent(this, LearningActivity.class);
			TabSpec tabNote = tabHost.newTabSpec("course_tab_note")
										.setIndicator(LayoutInflater.from(this).inflate(R.layout.course_bar_button_note, null))
										.setContent(intentNote);
			tabHost.addTab(tabNote);

			Intent intentVote = new Intent(this, VoteActivity.class);
			TabSpec tabSpecVote = tabHost.newTabSpec("course_tab_vote")
										 .setIndicator(LayoutInflater.from(this).inflate(R.layout.course_bar_button_vote, null))
										 .setContent(intentVote);
			tabHost.addTab(tabSpecVote);

			Intent intentAward = new Intent(this, CourseAwardActivity.class);
			TabSpec tabSpecAward = tabHost.newTabSpec("course_tab_award")
										  .setIndicator(LayoutInflater.from(this).inflate(R.layout.course_bar_button_award, null))
										  .setContent(intentAward);
			tabHost.addTab(tabSpecAward);

			Intent intentExam = new Intent(this, ExamListActivity.class);
			TabSpec tabSpecExam = tabHost.newTabSpec("course_tab_exam")
										  .setIndicator(LayoutInflater.from(this).inflate(R.layout.course_bar_button_exam, null))
										  .setContent(intentExam);
			tabHost.addTab(tabSpecExam);

			Intent intentAnswer = new Intent(this, LearningAnswerActivity.class);
			TabSpec tabSpecAnswer = tabHost.newTabSpec("course_tab_answer")
										  .setIndicator(LayoutInflater.from(this).inflate(R.layout.course_bar_button_answer, null))
										  .setContent(intentAnswer);
			tabHost.addTab(tabSpecAnswer);

			// Runs only after all tabs exist, so any added tag, including the group tag, can be
			// matched.
			if (tabTag != null)
			{
				tabHost.setCurrentTabByTag(tabTag);
			}
		}
	}

	/**
	 * Adds nothing beyond the platform's own teardown.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
