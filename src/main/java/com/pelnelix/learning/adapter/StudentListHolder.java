/*
 * Caches a student row's avatar, text and delete-button views in the row's tag, so reused rows
 * skip view lookups.
 */
package com.pelnelix.learning.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class StudentListHolder {
	final StudentListAdapter owner;
	
	ImageView avatarView;
	TextView nameView;
	TextView mobileView;
	TextView codeView;
	Button deleteButton; 

	/**
     * 构建解析依赖对象.
     * @param owner 持有者
     */
    StudentListHolder(StudentListAdapter owner) {
    	this.owner = owner;
    }
}
