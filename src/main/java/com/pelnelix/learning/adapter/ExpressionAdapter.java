/*
 * Shows the emoticon table as a grid of icons inside a picker dialog. Each icon gets an
 * ExpressionClickListener that, on tap, closes the dialog and inserts the emoticon's bracketed
 * name into the edit text. That listener reads the dialog, edit text, activity and name array
 * directly from this adapter's package-visible fields.
 */
package com.pelnelix.learning.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.ChatHomeActivity;
import com.pelnelix.util.EmoticonTable;

public final class ExpressionAdapter extends BaseAdapter {

	ChatHomeActivity activity;
	Dialog dialog;
	EditText editText;

	/**
	 * Icons and names are paired by index, so the icon at position 5 inserts the name at index 5.
	 */
	private  int[] emoticonIds = EmoticonTable.emoticonIds;
	String[] emoticonNames = EmoticonTable.emoticonNames;

	public ExpressionAdapter(ChatHomeActivity context, Dialog dialog, EditText editText) {
		this.activity = context;
		this.dialog = dialog;
		this.editText = editText;
	}

	@Override
	public int getCount() {
		return emoticonIds.length;
	}

	@Override
	public Object getItem(int position) {
		return emoticonIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		ExpressionViewHolder holder;
		if (view == null) {
			holder = new ExpressionViewHolder(this);
			view = activity.getLayoutInflater().inflate(R.layout.expression_item_layout, null);

			holder.image = (ImageView) view.findViewById(R.id.expression_item_im);

			view.setTag(holder);
		}else{
			holder = (ExpressionViewHolder) view.getTag();
		}

		holder.image.setImageResource(emoticonIds[pos]);
		// A new listener is attached on every bind, so a recycled cell inserts the emoticon for
		// its current position rather than an old one.
		holder.image.setOnClickListener(new ExpressionClickListener(this, pos));
		return view;
	}
}
