/*
 * Caches a comment row's name and message views for reuse by CommentAdapter.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class CommentHolder {

    final CommentAdapter adapter;
    
    TextView name;
    TextView message;
    
    CommentHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
