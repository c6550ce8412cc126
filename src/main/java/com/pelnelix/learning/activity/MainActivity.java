/*
 * Builds the tab bar for a signed-in user, with each tab hosting a full activity started from an
 * Intent. Managers and teachers get TrainMngrActivity and LearningActivity tabs under management
 * labels. Students get the same two activities under guide and study labels. Every signed-in user
 * then gets ZoneActivity and MoreActivity tabs. When no one is signed in, the layout is set but no
 * tabs are added; on destroy, a student's AppService is stopped.
 */
package com.pelnelix.learning.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.service.AppService;

/**
 * 主Activity
 *
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {
    /**
     * Set only when signed in; stays null otherwise.
     */
    TabHost tabHost;
    /**
     * Index of the tab selected after all tabs are added. 0 picks the first tab, which depends on
     * the role branch.
     */
    int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tabs);
        if (AppManager.getInstance().isLoggedIn()) {
            tabHost = getTabHost();
            tabHost.setOnTabChangedListener(this);
            Intent intent = null;

            // A user who is signed in but matches none of the three role checks gets only the Zone
            // and More tabs, so index 0 is then Zone.
            if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
                // 培训管理
                intent = new Intent(this, TrainMngrActivity.class);
                tabHost.addTab(tabHost.newTabSpec("tab_main_train_mngr")
                        .setIndicator(LayoutInflater.from(this).inflate(R.layout.tab_bar_button_train_mngr, null))
                        .setContent(intent));

                // 我的培训
                intent = new Intent(this, LearningActivity.class);
                tabHost.addTab(tabHost.newTabSpec("tab_main_my_train")
                        .setIndicator(LayoutInflater.from(this).inflate(R.layout.tab_bar_button_my_train, null))
                        .setContent(intent));
            } else if (AppManager.getInstance().isStudent()) {
                // 培训指南
                Intent intent1 = new Intent(this, TrainMngrActivity.class);
                tabHost.addTab(tabHost.newTabSpec("tab_main_train_guide")
                        .setIndicator(LayoutInflater.from(this).inflate(R.layout.tab_bar_button_train_guide, null))
                        .setContent(intent1));

                // 我的学习
                Intent intent2 = new Intent(this, LearningActivity.class);
                tabHost.addTab(tabHost.newTabSpec("tab_main_my_study")
                        .setIndicator(LayoutInflater.from(this).inflate(R.layout.tab_bar_button_my_study, null))
                        .setContent(intent2));
            }

            intent = new Intent(this, ZoneActivity.class);
            tabHost.addTab(tabHost.newTabSpec("tab_main_zone")
                    .setIndicator(LayoutInflater.from(this).inflate(R.layout.tab_bar_button_zone, null))
                    .setContent(intent));

            // 更多
            intent = new Intent(this, MoreActivity.class);
            tabHost.addTab(tabHost.newTabSpec("tab_main_settings")
                    .setIndicator(LayoutInflater.from(this).inflate(R.layout.tab_bar_button_settings, null))
                    .setContent(intent));
            tabHost.setCurrentTab(currentTab);

            // Replaces the listener set earlier, since TabHost keeps a single change listener;
            // from here on, tab changes go to MainTabChangeListener.
            tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Only a student has AppService stopped here, before the base teardown.
        if (AppManager.getInstance().isStudent()) {
            stopService(new Intent(this, AppService.class));
        }
        super.onDestroy();
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tag passed to newTabSpec is used as the embedded activity's id, so it finds the
        // activity hosted by that tab; the result is null if that activity has not been started.
        LocalActivityManager manager = getLocalActivityManager();
        Activity activity = manager.getActivity(tabId);
        if (activity != null) {
            // Tells the embedded activity it has window focus, so it can react to being shown as
            // the current tab.
            activity.onWindowFocusChanged(true);
        }
    }
}
