package com.pelnelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * GridView whose items can be dragged: an item held for the drag response time (1000 ms unless
 * set) follows the finger instead of scrolling the grid, and on release the listener gets the
 * dragged position with the drop point: x on the screen, y relative to the grid's top (negative
 * above the grid).
 */
public class DragGridView extends GridView {

	public interface OnChanageListener {
		void onChange(int position, int x, int y);
	}

	private long dragResponseMS = 1000L;
	private OnChanageListener onChanageListener;
	private final int touchSlop;
	private int dragPosition = INVALID_POSITION;
	private View dragView;
	private float downX;
	private float downY;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMS = dragResponseMS;
	}

	public void setOnChangeListener(OnChanageListener listener) {
		onChanageListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragPosition = pointToPosition((int) downX, (int) downY);
			dragView = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragView != null) {
				return true;
			}
			if (dragPosition != INVALID_POSITION) {
				if (ev.getEventTime() - ev.getDownTime() >= dragResponseMS) {
					startDrag(ev);
					return true;
				}
				// moving before the response time is a normal scroll
				if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
					dragPosition = INVALID_POSITION;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragView != null) {
				dragView.setAlpha(1.0f);
				dragView = null;
				if (onChanageListener != null) {
					onChanageListener.onChange(dragPosition, (int) ev.getRawX(), (int) ev.getY());
				}
				dragPosition = INVALID_POSITION;
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragView != null) {
				dragView.setAlpha(1.0f);
				dragView = null;
			}
			dragPosition = INVALID_POSITION;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startDrag(MotionEvent ev) {
		dragView = getChildAt(dragPosition - getFirstVisiblePosition());
		if (dragView == null) {
			dragPosition = INVALID_POSITION;
			return;
		}
		dragView.setAlpha(0.5f);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// the grid stops treating this touch as a press or scroll
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}
}
