/*
 * Tapping a student row opens ExamMngrActivity for that student and the current exam, but only
 * when the row's SelectableUser is marked selected. In every other case the screen shows the
 * exam_student_error_todo toast and stays put.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.SelectableUser;
import com.pelnelix.learning.entity.User;

final class ExamStudentItemClickListener implements AdapterView.OnItemClickListener  {
	
    final ExamStudentActivity activity;
    
    ExamStudentItemClickListener(ExamStudentActivity activity) {
      this.activity = activity;      
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectableUser selectableUser = (SelectableUser) activity.studentAdapter.getItem(position);
        // A null item and an unselected student both fall through to the toast.
        if(selectableUser != null && selectableUser.isSelected()) {
        	
        	User user  = selectableUser.getUser();

			Intent intent = new Intent(activity, ExamMngrActivity.class);
			// The user and the exam go in as extras under these two keys, so both must be types an
			// Intent can carry.
			intent.putExtra("com.mxiang.learning.intent.extra.USER", user);
			intent.putExtra("com.mxiang.learning.intent.extra.EXAM", activity.exam);
			activity.startActivity(intent);
        }else {
        	// 弹出警告，没人已完成练习而参加考核
        	activity.showToast(activity.getString(R.string.exam_student_error_todo));
        }
      }

}
