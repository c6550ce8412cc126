/*
 * Caches one check-in cell's avatar, state and name views, so CheckinAdapter looks them up once
 * per inflated cell.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CheckinHolder {

    final CheckinAdapter adapter;
    
    ImageView avatar;
    ImageView state;
    TextView name;
    
    CheckinHolder(CheckinAdapter adapter) {
        this.adapter = adapter;
    }
}
