/*
 * Caches the avatar, name and state views of a generated student cell for
 * PlaceholderStudentAdapter's recycled cells.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaceholderStudentHolder {

    final PlaceholderStudentAdapter adapter;
    
    ImageView avatar;
    TextView name;
    TextView state;
    
    PlaceholderStudentHolder(PlaceholderStudentAdapter adapter) {
        this.adapter = adapter;
    }
}
