/*
 * Caches a team member cell's avatar, name and award badge views, so StudentAvatarAdapter looks
 * them up once per cell.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StudentAvatarHolder {

    final StudentAvatarAdapter adapter;
    
    ImageView avatar;
    TextView name;
    TextView state;
    
    StudentAvatarHolder(StudentAvatarAdapter adapter) {
        this.adapter = adapter;
    }
}
