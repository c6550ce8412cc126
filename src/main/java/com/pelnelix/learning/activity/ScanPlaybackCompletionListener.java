/*
 * When playback completes, the player is rewound to position 0, so the next start plays the sound
 * from its beginning.
 */
package com.pelnelix.learning.activity;

import android.media.MediaPlayer;

final class ScanPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final ScanActivity activity;
	
	ScanPlaybackCompletionListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
	
}
