/*
 * Shows a grid of training entries from TrainManagerAdapter behind a back button. The title
 * depends on whether AppManager reports a student role.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.TrainManagerAdapter;

public class TrainMngrActivity extends BaseActivity {

    private GridView gridView;

    private TrainManagerAdapter adapter;

    @Override
    public void onClick(final View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_manager_layout);

        // While the app role is student, the title uses the guide label; otherwise it uses
        // the management label.
        if (AppManager.getInstance().isStudent()) {
            showTitle(R.string.main_tab_train_guide);
        } else {
            showTitle(R.string.main_tab_train_mngr);
        }

        getLeftButton().setImage(R.drawable.ic_topbar_back);

        // The grid and its adapter are set up once in onCreate, and nothing reloads them when the
        // screen resumes.
        gridView = (GridView) findViewById(R.id.train_manager_grid_view);

        adapter = new TrainManagerAdapter(this);
        gridView.setAdapter(adapter);
    }

}
