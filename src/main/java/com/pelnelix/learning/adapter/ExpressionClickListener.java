/*
 * Handles a tap on one emoticon in the picker. It closes the dialog and appends the emoticon's
 * name in square brackets to the end of the edit text. It then re-renders the whole text through
 * EmoticonSetter.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

import com.pelnelix.util.EmoticonSetter;

/**
 * 
 *
 * 表情选择框中表情项的点击事件处理
 *
 */
final class ExpressionClickListener implements View.OnClickListener {
	private final int position;
	final ExpressionAdapter adapter;
	
	ExpressionClickListener(ExpressionAdapter adapter, final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		
		adapter.dialog.dismiss();
		adapter.editText.getEditableText().append(String.format("[%s]", adapter.emoticonNames[position]));
		
		EmoticonSetter.setEmoticonText(adapter.activity,adapter.editText,adapter.editText.getText().toString());
	}

}
