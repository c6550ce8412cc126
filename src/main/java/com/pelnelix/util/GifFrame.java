/*
 * Pairs one composed frame bitmap with its delay in milliseconds, as stored by GifDecoder.
 */
package com.pelnelix.util;

import android.graphics.Bitmap;

final class GifFrame {

    public Bitmap bitmap;
    public int delay;
	final GifDecoder decoder;

    public GifFrame(GifDecoder decoder, Bitmap bitmap, int delay) {
        this.decoder = decoder;
        this.bitmap = bitmap;
        this.delay = delay;
    }

}
