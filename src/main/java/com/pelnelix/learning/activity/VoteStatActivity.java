package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.VoteStatAdapter;
import com.pelnelix.learning.entity.CourseTask;
import com.pelnelix.learning.entity.OptionStat;
import com.pelnelix.learning.course.VoteStat;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

/**
 * 投票统计页面
 * 
 */
public class VoteStatActivity extends BaseActivity {

    private TextView topicText;
    private ListView listView;

    private VoteStatAdapter adapter;

    private CourseTask vote;

    private TextView previousBtn, nextBtn, examNameText;

    @Override
    public final void onResult(final Object result) {
        removeDialog(1000);

        final BaseTask task = (BaseTask) result;
        final Response resp = task.getResponse();
        if (resp == null) {
            return;
        }

        switch (task.getTaskId()) {
            case 1000083:
                if (resp.getStatusCode() == 200) {
                    final ArrayList<OptionStat> items = OptionStat.parseItemStats(resp.getJson());
                    if (items.size() > 0) {
                        // Despite the name, maxCount is the sum of all option counts, for example
                        // 3, 5 and 2 give 10. It is passed to the adapter as the total number of
                        // participants.
                        int maxCount = 0;
                        for (int i = 0; i < items.size(); i++) {
                            maxCount += items.get(i).getCount();
                        }
                        // 设置参与总人数
                        adapter.setMaxCount(maxCount);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.getItems().clear();
                    }
                }
                break;
        }
    }

    public final void openOptionDetail(final int position) {
        OptionStat item = (OptionStat) adapter.getItem(position);

        Intent nextIntent = new Intent(VoteStatActivity.this, VoteStatListActivity.class);
        Bundle bundle = new Bundle();
        // vote is non-null here because onCreate finishes without one. The next screen reads the
        // keys vote_id and option_key.
        bundle.putLong("vote_id", vote.getTaskId());
        bundle.putString("option_key", item.getOptionKey());
        nextIntent.putExtras(bundle);
        startActivity(nextIntent);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_vote_state_layout);

        showTitle(R.string.vote_add_layout_vote_count);

        getLeftButton().setImage(R.drawable.ic_topbar_back);

        previousBtn = (TextView) findViewById(R.id.vote_state_layout_previous);
        previousBtn.setOnClickListener(this);
        nextBtn = (TextView) findViewById(R.id.vote_state_layout_next);
        nextBtn.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.survey_stat_list);
        topicText = (TextView) findViewById(R.id.survey_stat_topic_text);
        examNameText = (TextView) findViewById(R.id.vote_stat_layout_exam_name);
        // 没有试卷名称，隐藏试卷名称
        examNameText.setVisibility(View.GONE);

        adapter = new VoteStatAdapter(this);
        listView.setAdapter(adapter);
        // 点击查看投票详情
        listView.setOnItemClickListener(new VoteStatItemClickListener(this));

        Intent intent = getIntent();
        // Same extra key that VoteActivity.openStatistics writes. Without it the screen finishes
        // at once.
        vote = (CourseTask) intent.getSerializableExtra("com.mxiang.learning.intent.extra.VOTE");

        if (vote != null) {
            topicText.setText(vote.getTitle());

            String itemString = getString(R.string.vote_activity_title);
            StringBuffer sb = new StringBuffer(vote.getTitle());
            for (int i = 0; i < vote.getItemNums(); i++) {
                // 65 + i gives letters from 'A' upward, so four options append A to D, each
                // formatted through vote_activity_title. The result replaces the plain title set
                // above.
                sb.append(String.format(itemString, (char) (65 + i)));
            }
            topicText.setText(sb.toString());

            final long taskId = vote.getTaskId();
            // Removed in onResult when the statistics arrive.
            showDialog(1000);
            final long courseId = AppManager.getInstance().getCurrentCourse().getId();
            executeTask(new VoteStat(courseId, taskId), this);
        } else {
            finish();
        }

    }
}
