package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.keo2o.ktzs.R;

final class ExamMngrTypeSelectListener implements AdapterView.OnItemSelectedListener {
	
    final ExamMngrActivity activity;
    
	  private final EditText input;

	  ExamMngrTypeSelectListener(ExamMngrActivity activity, EditText input) {
	    this.activity = activity;
	    this.input = input;
	  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id) {
	  // Positions 1 and 2 keep their index as itemType and preset four options. Position 0
	  // becomes type 3 with two options. Any other position changes nothing.
	  if(position == 1 || position == 2) {
		  input.setText(R.string.exam_defalt_content_choice_item);
		  activity.numsLayout.setVisibility(View.VISIBLE);
		  activity.numsEdit.setText("4");
		  activity.itemType = position;
	  }else if(position == 0){
		  input.setText(R.string.exam_defalt_content_false_item);
		  activity.numsLayout.setVisibility(View.VISIBLE);
		  activity.numsEdit.setText("2");
		  activity.itemType = position + 3;
	  }
  }

  @Override
  public final void onNothingSelected(AdapterView parent) {
    // do nothing
  }
}
