package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.ItemStat;
import com.pelnelix.learning.entity.OptionStat;
import com.pelnelix.learning.entity.Paper;
import com.pelnelix.learning.entity.PaperItem;
import com.pelnelix.learning.course.PaperItemStat;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows statistics for one paper item. Type 4 items use the survey adapter; other types use the
 * option adapter and click listener.
 */
public class ExamStatActivity extends BaseActivity {

    private TextView topicView;
    private TextView examNameView;
    private TextView previousView;
    private TextView nextView;
    private ListView listView;
    private com.pelnelix.learning.adapter.SurveyStatAdapter2 statAdapter;
    com.pelnelix.learning.adapter.VoteStatAdapter2 detailAdapter;

    private int index = 0;
    private ArrayList items = new ArrayList(0);

    Paper exam;
    PaperItem examItem;

    /**
     * Type 4 only attaches statAdapter and sends no request. Other types fetch PaperItemStat
     * behind progress dialog 1000.
     */
    private void initTitleBar() {
        topicView.setText(examItem.getContent());
        if (examItem.getType() == 4) {
            listView.setAdapter(statAdapter);
        } else {
            listView.setAdapter(detailAdapter);
            listView.setOnItemClickListener(new ExamStatItemClickListener(this));
            long id = examItem.getId();
            showDialog(1000);
            long courseId = AppManager.getInstance().getCurrentCourse().getId();
            executeTask(new PaperItemStat(courseId, exam.getId(), id), this);
        }
    }

    @Override
    public final void onResult(Object o) {
        removeDialog(1000);
        BaseTask task = (BaseTask) o;
        Response resp = task.getResponse();
        if (resp != null) {
            switch (task.getTaskId()) {
                case 1000074:
                    if (resp.getStatusCode() == 200) {
                        JSONObject json = resp.getJson();
                        // The adapter is chosen from the type in the response, not from examItem.
                        if (json.optInt("type") == 4) {
                            if (json.has("item_stat")) {
                                // A present but empty "item_stat" array clears the rows without
                                // calling notifyDataSetChanged.
                                if (json.optJSONArray("item_stat").length() > 0) {
                                    ArrayList<ItemStat> stats = ItemStat.parseList(json);
                                    statAdapter.setItems(stats);
                                    statAdapter.notifyDataSetChanged();
                                } else {
                                    statAdapter.getItems().clear();
                                }
                            }
                        } else {
                            if (json.has("item_stat")) {
                                int length = json.optJSONArray("item_stat").length();
                                if (length > 0) {
                                    ArrayList<OptionStat> stats = OptionStat.parseItemStats(json);
                                    // This is the sum of all option counts, not the largest one:
                                    // counts 3, 5 and 2 give 10. That total is passed as the
                                    // adapter's max count.
                                    int maxCount = 0;
                                    // The loop is bounded by the JSON array length, so stats must
                                    // hold at least that many entries or get(i) throws.
                                    for (int i = 0; i < length; i++) {
                                        maxCount += stats.get(i).getCount();
                                    }
                                    detailAdapter.setMaxCount(maxCount);
                                    detailAdapter.setItems(stats);
                                    detailAdapter.notifyDataSetChanged();
                                } else {
                                    statAdapter.getItems().clear();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.exam_state_layout_previous:
                // The index moves first and is rolled back when it falls outside
                // 0..items.size()-1. That keeps index within range after every click.
                index -= 1;
                if (index >= 0 && index < items.size()) {
                    // The current adapter is detached before reloading so old rows are not shown
                    // while the new item loads.
                    if (listView != null && listView.getAdapter() != null) {
                        listView.setAdapter(null);
                    }
                    final int position = index;
                    initTitleBar();
                } else {
                    showToast(getString(R.string.manage_survey_layout_stat_empty));
                    index += 1;
                }
                break;
            case R.id.exam_state_layout_next:
                index += 1;
                if (index >= 0 && index < items.size()) {
                    if (listView != null && listView.getAdapter() != null) {
                        listView.setAdapter(null);
                    }
                    final int position = index;
                    initTitleBar();
                } else {
                    showToast(getString(R.string.manage_survey_layout_stat_empty));
                    index -= 1;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_exam_state_layout);
        showTitle(R.string.manage_survey_layout_tab_right);
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        examNameView = (TextView) findViewById(R.id.exam_stat_layout_exam_name);
        previousView = (TextView) findViewById(R.id.exam_state_layout_previous);
        previousView.setOnClickListener(this);
        // Previous and next start hidden.
        previousView.setVisibility(View.GONE);
        nextView = (TextView) findViewById(R.id.exam_state_layout_next);
        nextView.setOnClickListener(this);
        nextView.setVisibility(View.GONE);

        topicView = (TextView) findViewById(R.id.survey_stat_topic_text);
        listView = (ListView) findViewById(R.id.survey_stat_list);

        statAdapter = new com.pelnelix.learning.adapter.SurveyStatAdapter2(this);
        detailAdapter = new com.pelnelix.learning.adapter.VoteStatAdapter2(this);

        exam = (Paper) getIntent().getSerializableExtra(
                "com.mxiang.learning.intent.extra.EXAM");
        examItem = (PaperItem) getIntent().getSerializableExtra(
                "com.mxiang.learning.intent.extra.EXAM_ITEM");

        // Without a paper the activity ends at once.
        if (exam != null) {
            examNameView.setText(exam.getTitle());
            initTitleBar();
        } else {
            finish();
        }
    }
}
