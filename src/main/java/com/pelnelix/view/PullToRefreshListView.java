package com.pelnelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView that calls its OnRefreshListener when the list, scrolled to the top, is pulled down and
 * released. No further refresh starts until onRefreshComplete is called.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onRefreshListener;
	// the pull must pass this distance before a release refreshes
	private final int pullDistance;
	private boolean refreshing;
	private boolean pulling;
	private float startY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
		// the pull area above the rows: list positions run one ahead of adapter indices
		addHeaderView(new View(context), null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		pulling = false;
	}

	private boolean isAtTop() {
		if (getChildCount() == 0) {
			return true;
		}
		View first = getChildAt(0);
		return getFirstVisiblePosition() <= getHeaderViewsCount() && first.getTop() >= getPaddingTop();
	}

	// watches every touch, also those a row handles first
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pulling = !refreshing && isAtTop();
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (pulling && ev.getY() - startY >= pullDistance && isAtTop()) {
				refreshing = true;
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			}
			pulling = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
