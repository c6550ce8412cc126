/*
 * Runs on a background thread and scans the text for bracketed emoticon names. Each match's raw
 * GIF resource is decoded with GifDecoder into an AnimationDrawable, which is attached as an
 * ImageSpan. The spannable goes to the UI thread through a posted TextSetter. Each drawable gets
 * its own FrameAnimator thread, which keeps selecting frames and invalidating the view.
 */
package com.pelnelix.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class EmoticonSpanTask implements Runnable {

	public EmoticonSpanTask(String text, Context context, TextView view) {
		this.text = text;
		this.context = context;
		this.view = view;
	}

	public final void run() {
        List<EmoticonMatch> locations = new ArrayList<EmoticonMatch>();
		for (int i = 0; i < this.text.length(); i++) {
			if (this.text.charAt(i) == '[') {
				int j = i;
				// The ']' must fall within ten characters of the '[', counting the '[' itself, so
				// a name has at most eight characters; for "[ab]" at index 0, ']' is found at 3
				// and "ab" is looked up.
				while (j < (i + 10) && j < this.text.length()) {
					if (this.text.charAt(j) == ']') {
						String str = this.text.substring(i + 1, j);
                        for (int k = 0; k < EmoticonSetter.emoticonNames.length; k++) {
							if (EmoticonSetter.emoticonNames[k].equals(str)) {
								locations.add(new EmoticonMatch(i, j, k));
							}
						}
						break;
					}
					j++;
				}
			}
		}
		if (locations.size() != 0) {
            SpannableString spannable = new SpannableString(this.text);
			for (int l = 0; l < locations.size(); l++) {
				AnimationDrawable d = new AnimationDrawable();
                GifDecoder gifDecoder = new GifDecoder();
                // Names and ids are parallel arrays, so the matched name's index picks its GIF
                // resource.
                gifDecoder.decode(this.context.getResources().openRawResource(
                        EmoticonSetter.emoticonIds[locations.get(l).index]));
                BitmapDrawable firstFrame = new BitmapDrawable(gifDecoder.getFirstFrame());
                d.addFrame(firstFrame, gifDecoder.getDelay(0));
				// nextFrame starts past index 0, so this loop adds frames 1 to frameCount - 1, in
				// order, after the first.
				for (int i1 = 1; i1 < gifDecoder.getFrameCount(); i1++) {
                    BitmapDrawable frame = new BitmapDrawable(gifDecoder.nextFrame());
                    d.addFrame(frame, gifDecoder.getDelay(i1));
				}
                // Scales the span to 1.5 times the first frame's size; a 20 by 20 frame becomes 30
                // by 30.
                d.setBounds(0, 0, (int) (1.5 * firstFrame.getIntrinsicWidth()),
                    (int) (1.5 * firstFrame.getIntrinsicHeight()));
                d.setOneShot(false);
				ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
				// end + 1 covers the ']'.
				spannable.setSpan(span, locations.get(l).start,
                    locations.get(l).end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// view.post moves setText onto the UI thread, because this code runs on the thread
				// started by EmoticonSetter.
				this.view.post(new TextSetter(this, this.view, spannable));
                new Thread(new FrameAnimator(this, d, this.view)).start();
			}
		}
	}

	private final Context context;
	private final String text;
	private final TextView view;
	
}
