/*
 * Manages the course check-in list. Every resume requests the records again, and the result fills
 * a grid that three tab buttons filter into all, checked and unchecked entries. records holds the
 * full list and each tab builds its view from it, while the all tab also writes the counts into
 * the three tab labels. The right title button opens the scan screen.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.adapter.CheckinAdapter;
import com.pelnelix.learning.course.CheckinList;
import com.pelnelix.learning.entity.CourseCheckin;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckinMngrActivity extends BaseActivity {
	CheckinAdapter adapter;
	private TextView allButton;
	private TextView doneButton;
	private TextView todoButton;
	private GridView gridView;
	/**
	 * Full list from the last successful response; it starts empty, and a failed response keeps
	 * the previous list.
	 */
	private ArrayList records = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_mngr_layout);
		showTitle(R.string.train_mngr_label_checkin_mngr);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		getRightButton().setImage(R.drawable.ic_topbar_qrcode);
		allButton = (TextView) findViewById(R.id.checkin_manage_layout_all);
		doneButton = (TextView) findViewById(R.id.checkin_manage_layout_done);
		todoButton = (TextView) findViewById(R.id.checkin_manage_layout_todo);
		gridView = (GridView) findViewById(R.id.manage_check_layout_grid_view);
		adapter = new CheckinAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CheckinItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so coming back from the scan screen reloads the records.
		executeTask(new CheckinList(), this);
	}

	@Override
	public final void onResult(Object result) {
		BaseTask task = (BaseTask) result;
		Response response = task.getResponse();
		// A null response skips everything, so the tabs get no click listeners.
		if (response != null) {
			switch (task.getTaskId()) {
			case 1000022: {
				if (response.getStatusCode() == 200) {
					this.records = CourseCheckin.parseList(response.getJson());
				}
				// Tab listeners are attached only once a result arrives, so taps before that do
				// nothing; the all tab is then shown as if clicked.
				allButton.setOnClickListener(this);
				doneButton.setOnClickListener(this);
				todoButton.setOnClickListener(this);
				onClick(allButton);
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	protected final void onRightClick() {
		startActivity(new Intent(this, ScanActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkin_manage_layout_all: {
			allButton.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			doneButton.setBackgroundResource(R.drawable.ic_btn_item_normal);
			todoButton.setBackgroundResource(R.drawable.ic_btn_item_normal);
			adapter.setItems(this.records);
			allButton.setText(String.format(
					getString(R.string.checkin_manage_layout_all_with_count),
					new Object[] { Integer.valueOf(adapter.getItems().size()) }));

			int doneCount = 0;
			Iterator iter = this.records.iterator();
			while (iter.hasNext()) {
				CourseCheckin courseCheckin = (CourseCheckin) iter.next();
				if ((courseCheckin != null) && (courseCheckin.isChecked())) {
					doneCount++;
				}
			}
			doneButton.setText(String.format(getString(R.string.checkin_manage_layout_already_with_count),new Object[] { String.valueOf(doneCount)}));
			int todoCount = adapter.getItems().size() - doneCount;
			todoButton.setText(String.format(getString(R.string.checkin_manage_layout_not_check_with_count),new Object[] { String.valueOf(todoCount)}));
			adapter.notifyDataSetChanged();
			break;
		}
		// Shows only non-null checked records; the labels keep the counts the all tab wrote.
		case R.id.checkin_manage_layout_done: {
			allButton.setBackgroundResource(R.drawable.ic_btn_item_normal);
			doneButton.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			todoButton.setBackgroundResource(R.drawable.ic_btn_item_normal);

			ArrayList list = new ArrayList();
			Iterator iter = this.records.iterator();
			while (iter.hasNext()) {
				CourseCheckin courseCheckin = (CourseCheckin) iter.next();
				if ((courseCheckin != null) && (courseCheckin.isChecked())) {
					list.add(courseCheckin);
				}
			}
			adapter.setItems(list);
			adapter.notifyDataSetChanged();
			break;
		}
		case R.id.checkin_manage_layout_todo: {
			allButton.setBackgroundResource(R.drawable.ic_btn_item_normal);
			doneButton.setBackgroundResource(R.drawable.ic_btn_item_normal);
			todoButton.setBackgroundResource(R.drawable.ic_btn_item_pressed);

			loadUncheckedList();
			break;
		}
		}
		// Falls through to the title bar handling in BaseActivity.
		super.onClick(v);
	}

	/**
	 * Keeps the non-null records that are not checked.
	 */
	private void loadUncheckedList() {
		ArrayList list = new ArrayList();
		Iterator iter = this.records.iterator();
		while (iter.hasNext()) {
			CourseCheckin courseCheckin = (CourseCheckin) iter.next();
			if ((courseCheckin != null) && (!courseCheckin.isChecked())) {
				list.add(courseCheckin);
			}
		}
		adapter.setItems(list);
		adapter.notifyDataSetChanged();
	}
}
