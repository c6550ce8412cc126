package com.pelnelix.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Non-scrolling vertical list for use inside another list's row: it lays out one view per adapter
 * item and rebuilds them whenever the adapter's data changes.
 */
public class RigidListView extends LinearLayout implements View.OnLongClickListener {

	public interface OnItemLongClickListener {
		boolean onItemLongClick(View view, ListAdapter adapter, int position);
	}

	private ListAdapter adapter;
	private OnItemLongClickListener onItemLongClickListener;
	private final DataSetObserver observer = new RefillObserver();

	public RigidListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListAdapter listAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	// each row is a child in adapter order, so its index is its position
	@Override
	public boolean onLongClick(View row) {
		return onItemLongClickListener != null
				&& onItemLongClickListener.onItemLongClick(row, adapter, indexOfChild(row));
	}

	private void fill() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, this);
			row.setOnLongClickListener(this);
			addView(row);
		}
	}

	private final class RefillObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	}
}
