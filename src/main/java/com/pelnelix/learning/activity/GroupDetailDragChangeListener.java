package com.pelnelix.learning.activity;

import com.keo2o.ktzs.R;
import com.pelnelix.view.DragGridView;

final class GroupDetailDragChangeListener implements DragGridView.OnChanageListener {
  final GroupDetailActivity activity;

  GroupDetailDragChangeListener(GroupDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * 当GridView的某一项在拖动过程中发生变化时，调用这个方法，其中x，y指的是当前手指所在坐标，position指的是当前拖动项的位置
   */
  @Override
  public final void onChange(int position, int x, int y) {

    // 计算headView 的左右边界值
    int leftEdge = activity.windowManager.getDefaultDisplay().getWidth() / 2 - activity.headerView.getWidth()
        / 2;
    // The header is treated as horizontally centred. For example, a 720 display with a 200 header
    // gives edges 260 and 460.
    int rightEdge = leftEdge + activity.headerView.getWidth();

    if (x < leftEdge || x > rightEdge || Math.abs(y) > activity.headerView.getHeight()) {
      activity.showToast(activity.getString(R.string.group_detail_notice_err));
    } else {
      // 修改member状态
      int interval = rightEdge * 1 / 4 + leftEdge * 3 / 4;
      // The left quarter (x ≤ 310 in the example) makes the member leader. The right quarter (x >
      // 410) removes the member. The middle only shows the toast.
      if (x <= interval) {
        activity.memberAdapter.promoteToLeader(position);
      } else if (x > rightEdge * 3 / 4 + leftEdge * 1 / 4) {
        activity.removeMember(activity.memberAdapter.getMemberAt(position));
      }
      activity.showToast(activity.getString(R.string.group_detail_notice_ok));
    }
  }

}
