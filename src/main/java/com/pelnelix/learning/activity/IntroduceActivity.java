/*
 * Shows a three-page introduction that the user pages through by swiping sideways. onCreate fills
 * a ViewFlipper with three inflated pages, and the activity serves as its own GestureDetector
 * listener. onTouchEvent feeds touches to the detector, and onFling moves the flipper while
 * currentPage tracks which page is visible. Swiping forward past the last page closes the screen
 * for a logged-in user and opens the login screen for anyone else.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.util.Logger;

public class IntroduceActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    private static final String TAG = IntroduceActivity.class.getSimpleName();

    private GestureDetector gestureDetector;

    private ViewFlipper viewFlipper;

    /**
     * Visible page, from 1 to 3, kept in step with the showNext and showPrevious calls in onFling.
     */
    private int currentPage = 1;

    final void startLogin() {
        Intent intent = new Intent();

        intent.setClass(this, LoginActivity.class);

        startActivity(intent);

        // Finishing after starting LoginActivity drops this screen from the back stack, so
        // pressing back on the login screen doesn't return here.
        finish();
    }

    /**
     * An empty override, so whatever the base class does in checkLogin is skipped for this screen.
     */
    @Override
    protected final void checkLogin() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.introduce_layout);

        viewFlipper = (ViewFlipper)findViewById(R.id.introduce_layout_view_flipper);

        // The one-argument constructor makes this activity the listener.
        gestureDetector = new GestureDetector(this);

        LinearLayout item1 = (LinearLayout)getLayoutInflater().inflate(R.layout.introduct_view_flipper_item1, null);

        viewFlipper.addView(item1);

        LinearLayout item2 = (LinearLayout)getLayoutInflater().inflate(R.layout.introduct_view_flipper_item2, null);

        viewFlipper.addView(item2);

        LinearLayout item3 = (LinearLayout)getLayoutInflater().inflate(R.layout.introduct_view_flipper_item3, null);

        viewFlipper.addView(item3);

        TextView itemText = (TextView)item3.findViewById(R.id.view_flipper_item_tv);

        // A logged-in user gets no tappable text on the last page and leaves by swiping instead.
        if (AppManager.getInstance().isLoggedIn()) {
            itemText.setVisibility(View.GONE);
        } else {
            itemText.setOnClickListener(new IntroduceClickListener(this));
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.logInfo(TAG, "onDown(MotionEvent e)");

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.logInfo(TAG, "onFling:" + velocityX + ";" + velocityY);

        // Only horizontal distance counts, with a 10-pixel threshold; velocity and vertical
        // movement are ignored. Example: a finger moving from x=300 to x=100 gives 200, which is a
        // forward swipe.
        if (e1.getX() - e2.getX() > 10) {
            if (currentPage == 3) {
                if (AppManager.getInstance().isLoggedIn()) {
                    finish();
                } else {
                    startLogin();
                }
            } else {
                currentPage++;
                viewFlipper.showNext();
            }

            return true;
        } else if (e1.getX() - e2.getX() < -10) {
            // On the first page, a backward swipe by a user who isn't logged in is consumed
            // without changing the page.
            if (currentPage == 1) {
                if (AppManager.getInstance().isLoggedIn()) {
                    finish();
                } else {
                    return true;
                }
            }

            currentPage--;
            viewFlipper.showPrevious();

            return true;
        }

        // Movements of 10 pixels or less in either direction are left unhandled.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.logInfo(TAG, "onLongPress(MotionEvent e)");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.logInfo(TAG, "onScroll(MotionEvent e)");

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Logger.logInfo(TAG, "onShowPress(MotionEvent e)");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.logInfo(TAG, "onSingleTapUp(MotionEvent e)");

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity goes to the detector, and its return value decides whether
        // the event counts as handled.
        return gestureDetector.onTouchEvent(event);
    }
}
