/*
 * Backs the member grid of a team detail screen, showing each member's avatar and name with the
 * delete control hidden. promoteToLeader reorders the list so the new leader sits at index 0, and
 * updates the leader and header held by GroupDetailActivity. The list is replaced through
 * setMembers or read live through getMembers, and every element must be a TeamMember.
 */
package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.GroupDetailActivity;
import com.pelnelix.learning.entity.TeamMember;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 
 *
 * Data adapter for GroupDetailActivity
 *
 */
public final class GroupDetailAdapter extends BaseAdapter{

	private GroupDetailActivity activity;
	
	private ArrayList members;

	private LayoutInflater inflater;
	
	public GroupDetailAdapter(GroupDetailActivity activity){
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		
		members = new ArrayList();
	}
	
	public TeamMember getMemberAt(int idx){
		return (TeamMember)members.get(idx);
	}
	public ArrayList getMembers (){
		return members;
	}
	
	public void setMembers(ArrayList arr){
		this.members = arr;
	}
	
	/**
	 * Marks the member at pos as leader, tells the activity and puts that member at index 0. A
	 * different existing leader, or with no leader the member at 0, takes position pos.
	 */
	public void promoteToLeader(int pos){
		
		TeamMember prev = (TeamMember) members.get(pos);
		// A null entry at pos makes the whole call do nothing.
		if(prev != null){
			prev.setLeader(true);
			
			//reset flag of the team's leader
			TeamMember leader = activity.getLeader();

			activity.setLeader(prev);
			//is the same record
			if (leader == null || prev.getId() == leader.getId()) {//no leader yet, or already the leader of the team
				members.set(pos, members.get(0));
			//different record
			}else{
				// Example: with leader A at index 0 in [A, B, C], promoting B at pos 1 clears A's
				// flag, puts A in slot 1 and then B in slot 0, giving [B, A, C].
				leader.setLeader(false);
				members.set(pos, leader);
			}

			activity.setLeader(prev);
			activity.showHeader();
			
			// Done last, so the branch above can still read the old entry at index 0 before it is
			// overwritten.
			members.set(0, prev);
			
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMemberAt ( position );
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		
		TeamMember member = getMemberAt(pos);
		GroupDetailViewHolder holder;
		if (view == null) {
			view = inflater.inflate(
							R.layout.group_detail_gridview_item, null);
			holder = new GroupDetailViewHolder(this);
			holder.avatar = (ImageView) view.findViewById(R.id.group_detail_item_avatar);
			holder.nameText = (TextView) view.findViewById(R.id.group_detail_item_name);
			holder.deleteButton = (TextView) view.findViewById(R.id.group_detail_item_delete);
						
			view.setTag(holder);
		}else {
			holder = (GroupDetailViewHolder) view.getTag();
		}
		
		// The placeholder goes in first, so a recycled tile does not keep another member's photo
		// when this member has no URL.
		holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
		
		if(!StringUtils.isEmpty(member.getUser().getAvatarUrl())){
			ImageLoader.getInstance().load(member.getUser().getAvatarUrl()
					, ".mytrain/origin"
					, holder.avatar);
		}
		holder.nameText.setText(getMemberAt(pos).getUser().getName());
		// The delete control of the tile layout is hidden on every bind in this grid.
		holder.deleteButton.setVisibility(View.GONE);
		
		return view;
	}
}
