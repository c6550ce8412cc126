package com.pelnelix.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.TextView;

/** 
 * Cycles through the frames of an emoticon animation every 200 ms.
 */
final class FrameAnimator implements Runnable {
	
	byte i;
	AnimationDrawable drawable;
	EmoticonSpanTask task;
	private final TextView view;

	FrameAnimator(EmoticonSpanTask task, AnimationDrawable d, TextView view) {
		this.task = task;
        this.view = view;
		i = 0;
		drawable = d;
	}

	/**
	 * Runs until its thread is interrupted. Every frame shows for 200 ms, and the delays stored in
	 * the drawable are not used. postInvalidate is used because this runs off the UI thread.
	 */
	public final void run() {
		while (true) {
            drawable.selectDrawable(i++);
			if (i == drawable.getNumberOfFrames()) {
				i = 0;
			}
            view.postInvalidate();
			try {
                Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}

}
