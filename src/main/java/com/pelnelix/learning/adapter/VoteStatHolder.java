package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one vote row's views for reuse by recycled rows.
 */
final class VoteStatHolder {

    final VoteStatAdapter2 adapter;
    
    TextView text;
    TextView keyText;
    LinearLayout infoLayout;
    ImageView bar;
    
    VoteStatHolder(VoteStatAdapter2 adapter) {
        this.adapter = adapter;
    }
}
