/*
 * Handles a student dragged from the student list onto the team grid. It works out which grid cell
 * the finger is over and asks the activity to move that student to the team there. It then removes
 * the student's row from the student list.
 */
package com.pelnelix.learning.activity;

import com.pelnelix.view.DragGridView;

final class GroupManageDragChangeListener implements DragGridView.OnChanageListener {
  final GroupManageActivity activity;

  GroupManageDragChangeListener(GroupManageActivity activity) {
    this.activity = activity;
  }

  /**
   * 当GridView的某一项在拖动过程中发生变化时，调用这个方法，其中x，y指的是当前手指所在坐标，position指的是当前拖动项的位置
   */
  @Override
  public final void onChange(int position, int x, int y) {
    if(activity.groupGridView == null) // no data for drag
    	return;
    
    final int grpCount = activity.groupGridView.getChildCount(); // 实际团组个数
    // With zero or one child in the grid, a drop has no target team, so the drag is ignored.
    if (grpCount <= 1) { // 无组或只有1组，不允许拖动
      return;
    }

    final int height = activity.groupGridView.getHeight(); // GridView的高度
    // Teams sit four to a row: 5 teams give ceil(5/4.0) = 2 rows, so a 400 px tall grid gives 200
    // px per row.
    final int rowCount = (int) Math.ceil(grpCount / 4.0); // 实际的GridView行数

    int gridHeight = height / rowCount; // 每行的高度
    final int groupIndex = GroupManageActivity.getTargetPosition(activity, gridHeight, x, y, rowCount);

    
    // Index 0 and indexes at or past the child count are rejected. A valid index maps to team
    // groupIndex - 1 in groupAdapter.
    if (groupIndex > 0 && groupIndex < grpCount) {
    	
      if(activity.studentAdapter == null) // no data for drag
      	return;
    	
    	
      activity.currentTeamIndex = groupIndex - 1;
      activity.dragIndex = position;

      activity.requestMoveStudent(activity.groupAdapter.getItemAt(activity.currentTeamIndex).getId(), 
    		  activity.studentAdapter.getStudentAt(activity.dragIndex).getUserId()); // 记录调动同学信息

      // The student row is removed from the list right after requestMoveStudent returns, then the
      // list is redrawn.
      activity.studentAdapter.removeAt(activity.dragIndex);
      activity.studentAdapter.notifyDataSetChanged();

    } else {
      activity.showToast("error");
    }
  }
}
