/*
 * Decodes a GIF stream into fully composed bitmaps held in memory. decode resets state, reads the
 * header and global color table, then readContents walks the blocks. Graphics control extensions
 * set the delay, transparency and disposal for the next image. Each image is LZW-decoded into
 * pixelBuffer, painted over the previous frame into a screen-sized ARGB_4444 bitmap, and stored as
 * a GifFrame. Errors are recorded in status rather than thrown, and reading stops once status is
 * non-zero. After decode, callers read frames with getFirstFrame and nextFrame, and delays with
 * getDelay.
 */
package com.pelnelix.util;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public final class GifDecoder {
	
	/**
	 * 0 after a good decode, 1 after a format or read error, 2 when decode got a null stream;
	 * hasError tests it.
	 */
	protected int status;            // status 
	protected InputStream input;     // input stream
	protected int frameCount;        // frames read from current file

	protected int screenWidth, screenHeight;          // full image width/height

    protected int backgroundColor;        // background color
    /**
     * Composed GifFrame objects in decode order; frameCount tracks how many were added.
     */
    protected Vector frames;
	
	
	protected int[] globalColorTable;      // RGB global color table
	
	
	protected int[] localColorTable;       // RGB active color table

	/**
	 * The table that pixel indexes are mapped through: the image's local table when it has one,
	 * otherwise the global table.
	 */
	protected int[] activeColorTable;
    protected int backgroundIndex; // background color index
    protected int lastBackgroundColor; // previous bg color

	
	protected int frameLeft, frameTop, frameWidth, frameHeight;               // current frame dimensions
	protected int loopCount = 1; 	// iterations; 0 = repeat forever
	/**
	 * Palette index whose entry is blanked to 0 while a transparent frame is painted.
	 */
	protected int transparentIndex;

	protected Bitmap currentBitmap;
    /**
     * Cursor for nextFrame; it starts at 0, so the first nextFrame call returns frame 1.
     */
    protected int currentFrame = 0;
	
	
	protected byte[] pixelBuffer;              // pixel array for the whole image
	/**
	 * Holds one data sub-block; 256 bytes fit any length a single length byte can give (0 to 255).
	 */
	protected byte[] blockBuffer = new byte[256];  // current data block
	protected int blockSize = 0; // block Size
	/**
	 * LZW dictionary: for a code, prefixTable gives the code of its string without the last pixel
	 * and suffixTable gives that last pixel; 4096 entries cover the 12-bit code limit.
	 */
	protected short[] prefixTable;
	protected byte[] suffixTable;
	/**
	 * Pixels of one code's string, pushed last-first and popped one per output pixel.
	 */
	protected byte[] pixelStack;
	
	
	/**
	 * Disposal from the pending graphics control extension; once an image is stored it moves to
	 * lastDisposalMethod and shapes the next frame's canvas.
	 */
	protected int disposalMethod = 0;
	// disposal method for last frame
	protected int lastDisposalMethod = 0;
	protected boolean hasTransparency = false;
	
	/**
	 * Delay in milliseconds for the next image, set by the graphics control extension and cleared
	 * after each frame.
	 */
	protected int frameDelay = 0;

	protected boolean hasLocalColorTable, interlaced;
	protected int localColorTableSize;

    protected int lastFrameLeft, lastFrameTop;               // last
    protected int lastFrameWidth, lastFrameHeight;            // dimensions

    /**
     * Previous composed frame, used as the base canvas for the next one.
     */
    protected Bitmap lastFrame;
	protected boolean hasGlobalColorTable;
	protected int globalColorTableSize;
	protected int pixelAspectRatio;


    /**
     * Returns the stored bitmap at index i, or null when i lies outside 0 to frameCount - 1.
     */
    private Bitmap getFrameBitmap(int i) {
        if (i < 0 || i >= frameCount) return null;
        GifFrame frame = (GifFrame) frames.elementAt(i);
        return frame.bitmap;
    }

    /**
     * Reads ncolors RGB triples and packs each into an opaque ARGB int, so every real color is
     * non-zero and 0 can mark transparency; bytes 0x12 0x34 0x56 give 0xFF123456. It returns null
     * and sets status 1 if fewer bytes arrive.
     */
    private int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] b = new byte[nbytes];
        int n = 0;
        try {
            n = input.read(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (n < nbytes) {
            status = 1;
        } else {
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) b[j++]) & 0xff;
                int g = ((int) b[j++]) & 0xff;
                int bl = ((int) b[j++]) & 0xff;
                tab[i++] = (0xff000000 | (r << 16) | (g << 8) | bl);
            }
        }
        return tab;
    }

    private boolean hasError() {
		return status != 0;
	}

	/**
	 * Returns the next byte as 0 to 255, or -1 at the end of the stream; an I/O exception sets
	 * status 1 and returns 0.
	 */
	private int readByte() {
		int curByte = 0;
		try{
			curByte = input.read();
		}catch(Exception e){
			status = 1;
		}
		return curByte;
	}
	
	/**
	 * Reads a length byte, then that many bytes into blockBuffer, looping because read may return
	 * fewer than asked. It sets status 1 if the stream ends first, and returns the byte count, 0
	 * for the terminator block.
	 */
	private int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while(n < blockSize) {
					count = input.read(blockBuffer, n, blockSize - n);
					if(count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			if (n < blockSize) {
				status = 1;
			}
		}
		return n;
	}
	
	
	/**
	 * Handles blocks in stream order until the trailer byte or an error, since each image depends
	 * on the extension before it and on the previous image's state.
	 */
	private void readContents() {

        boolean done = false;
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {
                case 0x2C: // image separator, read frame
                    frameLeft = readShort();
                    frameTop = readShort();
                    frameWidth = readShort();
                    frameHeight = readShort();

                    // Packed descriptor byte: 0x80 flags a local table, 0x40 flags interlacing,
                    // and the low three bits n give a table of 2 << n entries, so 7 gives 256 and
                    // 0 gives 2.
                    int act = readByte();

                    hasLocalColorTable = (act & 0x80) != 0;
                    interlaced = (act & 0x40) != 0;
                    // 3 - sort bit
                    localColorTableSize = 2 << (act & 7); // 6-8: local color table size

                    if (hasLocalColorTable) {
                        localColorTable = readColorTable(localColorTableSize);
                        activeColorTable = localColorTable;
                    } else {
                        // make local table active
                        activeColorTable = globalColorTable;
                        // With no local table, a background index equal to the transparent index
                        // makes the background transparent.
                        if (backgroundIndex == transparentIndex) {
                            backgroundColor = 0;
                        }
                    }
                    int save = 0;
                    // Blanks the transparent entry in place; the active table may be the shared
                    // global one, so the saved value is put back after painting.
                    if (hasTransparency && activeColorTable != null) {
                        save = activeColorTable[transparentIndex];
                        activeColorTable[transparentIndex] = 0;
                    }

                    if (activeColorTable == null) {
                        status = 1; // no color table defined
                    }
                    if (hasError()) return;

                    // decode pixel data
                    int npix = frameWidth * frameHeight;
                    // Reallocates only when a frame needs more pixels than any earlier frame, so
                    // the buffer is reused across frames.
                    if (pixelBuffer == null || pixelBuffer.length < npix) {
                        pixelBuffer = new byte[npix];
                    }
                    int first = 0;
                    if (prefixTable == null) prefixTable = new short[0x1000];
                    if (suffixTable == null) suffixTable = new byte[0x1000];
                    if (pixelStack == null) pixelStack = new byte[0x1001];

                    // initialize GIF data stream decoder.
                    int data_size = readByte();
                    // Codes below clear_code are literal pixels; data_size 8 gives clear code 256,
                    // end code 257, first free code 258 and 9-bit codes with mask 511.
                    int clear_code = 1 << data_size;
                    int end_code = clear_code + 1;
                    int available = clear_code + 2;
                    int old_code = -1;
                    int code_size = data_size + 1;
                    int code_mask = (1 << code_size) - 1;
                    // Seeds the dictionary so each literal code stands for itself.
                    for (code = 0; code < clear_code; code++) {
                        prefixTable[code] = 0;
                        suffixTable[code] = (byte) code;
                    }

                    // decode GIF pixel stream
                    int datum = 0, bits = 0;
                    int count;

                    int bi = 0, pi = 0;
                    count = 0;
                    int decoded = 0;
                    // Each pass either emits one pixel from pixelStack or, when the stack is
                    // empty, reads bits and decodes the next code into it.
                    while (decoded < npix) {
                        if (pi == 0) {
                            // Codes are packed least significant bit first, so each new byte is
                            // added above the bits already held in datum until a full code is
                            // available.
                            if (bits < code_size) {
                                if (count == 0) {
                                    count = readBlock();
                                    // A missing or empty sub-block ends decoding; unfilled pixels
                                    // are zeroed below.
                                    if (count <= 0) break;
                                    bi = 0;
                                }
                                datum += (((int) blockBuffer[bi]) & 0xff) << bits;
                                bits += 8;
                                bi++;
                                count--;
                                continue;
                            }
                            // get the next code
                            code = datum & code_mask;
                            datum >>= code_size;
                            bits -= code_size;
                            // interpret the code
                            if ((code > available) || (code == end_code)) {
                                break;
                            }
                            // The clear code resets the code width and the free slot to their
                            // starting values.
                            if (code == clear_code) {
                                code_size = data_size + 1;
                                code_mask = (1 << code_size) - 1;
                                available = clear_code + 2;
                                old_code = -1;
                                continue;
                            }
                            int in_code = code;
                            // The first code after a reset is a literal; it outputs one pixel and
                            // adds no entry.
                            if (old_code == -1) {
                                pixelStack[pi++] = suffixTable[code];
                                old_code = code;
                                first = code;
                                continue;
                            } else {
                                // A code equal to the next free slot is not defined yet: its
                                // string is the previous string plus that string's first pixel, so
                                // that pixel is pushed first and decoding continues from old_code.
                                if (code == available) {
                                    pixelStack[pi++] = (byte) first;
                                    code = old_code;
                                }
                            }
                            // Walks the prefix chain, pushing pixels last-first, until it reaches
                            // a literal code.
                            while (code > clear_code) {
                                pixelStack[pi++] = suffixTable[code];
                                code = prefixTable[code];
                            }
                            first = suffixTable[code] & 0xff;
                            // Stops once the 4096-entry dictionary is full.
                            if (available >= 0x1000) break;
                            pixelStack[pi++] = (byte) first;
                            // The new entry is the previous code's string plus the first pixel of
                            // the current string.
                            prefixTable[available] = (short) old_code;
                            suffixTable[available] = (byte) first;
                            available++;
                            // Widens codes when the free slot reaches the next power of two, up to
                            // 12 bits; available 512 with mask 511 gives 10-bit codes and mask
                            // 1023.
                            if ((available & code_mask) == 0 && (available < 0x1000)) {
                                code_size++;
                                code_mask += available;
                            }
                            old_code = in_code;
                        }
                        // Pops one pixel; the stack holds a string reversed, so popping restores
                        // pixel order.
                        pi--;
                        pixelBuffer[decoded++] = pixelStack[pi];
                    }
                    for (; decoded < npix; decoded++) {
                        pixelBuffer[decoded] = 0; // clear missing pixels
                    }
                    // Skips any remaining sub-blocks up to the image's terminator.
                    skipBlock();
                    if (hasError()) break;
                    frameCount++;
                    currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
                    int[] dest = new int[screenWidth * screenHeight];

                    // Builds the canvas from the previous frame's disposal; with no disposal
                    // recorded or no base bitmap, dest stays all 0, which is fully transparent.
                    if (lastDisposalMethod > 0) {
                        // Method 3 takes an earlier stored frame as the base, and frameCount
                        // already counts this image: for the fourth image (frameCount 4), n is 2
                        // and frame index 1 is used, while with frameCount 2 or less there is no
                        // base.
                        if (lastDisposalMethod == 3) {
                            int n = frameCount - 2;
                            if (n > 0) {
                                lastFrame = getFrameBitmap(n - 1);
                            } else {
                                lastFrame = null;
                            }
                        }
                        if (lastFrame != null) {
                            lastFrame.getPixels(dest, 0, screenWidth, 0, 0,
                                    screenWidth, screenHeight);
                            // Method 2 clears the previous frame's rectangle to its background
                            // color, or to 0 when this frame has transparency.
                            if (lastDisposalMethod == 2) {
                                int c = 0;
                                if (!hasTransparency) {
                                    c = lastBackgroundColor;
                                }
                                // Fills row by row at row * screenWidth + column; a rectangle at
                                // left 2, top 1 on a 10-pixel-wide screen starts at index 12.
                                for (int i = 0; i < lastFrameHeight; i++) {
                                    int n1 = (lastFrameTop + i) * screenWidth + lastFrameLeft;
                                    int n2 = n1 + lastFrameWidth;
                                    for (int k = n1; k < n2; k++) {
                                        dest[k] = c;
                                    }
                                }
                            }
                        }
                    }
                    int pass = 1;
                    int height = frameHeight;
                    int ypos = 0;

                    // copy each source line to the appropriate place in the destination
                    int line = 8;
                    for (int i = 0; i < height; i++) {
                        int ty_ = i;
                        if (interlaced) {
                            if (ypos >= height) {
                                pass++;
                                switch (pass) {
                                    case 2:
                                        ypos = 4;
                                        break;
                                    case 3:
                                        ypos = 2;
                                        line = 4;
                                        break;
                                    case 4:
                                        ypos = 1;
                                        line = 2;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            ty_ = ypos;
                            ypos += line;
                        }
                        ty_ += frameTop;
                        // Rows below the screen are skipped, and each row is clipped at the
                        // screen's right edge.
                        if (ty_ < screenHeight) {
                            int t = ty_ * screenWidth;
                            int dx = t + frameLeft;                 // start of line in dest
                            int dlim = dx + frameWidth;       // end of dest line
                            if ((screenWidth + t) < dlim) {
                                dlim = screenWidth + t; // past dest edge
                            }
                            int sx = i * frameWidth;                // start of line in source
                            while (dx < dlim) {
                                // map color and insert in destination
                                int index = ((int) pixelBuffer[sx++]) & 0xff;
                                int c = activeColorTable[index];
                                // Zero entries, such as the blanked transparent color, leave the
                                // canvas pixel underneath.
                                if (c != 0) {
                                    dest[dx] = c;
                                }
                                dx++;
                            }
                        }

                    }
                    // Each stored frame is the whole composed screen, not just the image
                    // rectangle.
                    currentBitmap = Bitmap.createBitmap(dest, screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
                    frames.addElement(new GifFrame(this, currentBitmap, frameDelay));

                    if (hasTransparency) {
                        activeColorTable[transparentIndex] = save;
                    }
                    // reset for next frame
                    lastDisposalMethod = disposalMethod;
                    lastFrameLeft = frameLeft;
                    lastFrameTop = frameTop;
                    lastFrameWidth = frameWidth;
                    lastFrameHeight = frameHeight;

                    lastFrame = currentBitmap;
                    lastBackgroundColor = backgroundColor;

                    disposalMethod = 0;
                    hasTransparency = false;
                    frameDelay = 0;
                    localColorTable = null;

                    break;

                case 0x21: // extension
                    code = readByte();
                    switch (code) {
                        case 0xf9: // graphics control extension
                            readByte(); // block size
                            int packed = readByte(); // packed fields
                            // The disposal method sits in bits 2 to 4 of the packed byte; 0x09
                            // gives method 2 and also sets the transparency bit.
                            disposalMethod = (packed & 0x1c) >> 2;
                            if (disposalMethod == 0) {
                                disposalMethod = 1; // elect to keep old image if discretionary
                            }
                            hasTransparency = (packed & 1) != 0;

                            // The stored delay is in hundredths of a second, so times 10 gives
                            // milliseconds; 5 becomes 50.
                            frameDelay = readShort() * 10;
                            transparentIndex = readByte(); // transparent color index
                            readByte(); // block terminator
                            break;

                        case 0xff: // application extension
                            readBlock();
                            String app = "";
                            // The first 11 bytes of the application block are its identifier; only
                            // the matching identifier is read for a loop count.
                            for (int i = 0; i < 11; i++) {
                                app += (char) blockBuffer[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                readNetscapeExtension();
                            } else {
                                skipBlock(); // don't care
                            }
                            break;

                        default: // uninteresting extension
                            skipBlock();
                            break;
                    }
                    break;
                case 0x3b: // terminator
                    done = true;
                    break;
                case 0x00: // bad byte, but keep going and see what happens
                    break;
                // Any other byte is an unknown block type and stops decoding with status 1.
                default:
                    status = 1;
                    break;
            }
		} // end while
	
	}

	/**
	 * Requires the first six bytes to begin with "GIF" and does not check the version characters;
	 * the logical screen size read here is the size of every composed frame.
	 */
	private void readHeader() {

        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF")) {
            status = 1;
            return;
        }
		
        screenWidth = readShort();
		screenHeight = readShort();

        int packed = readByte();
		hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
        // Same size rule as local tables: the low three bits n give 2 << n entries.
        globalColorTableSize = 2 << (packed & 7); 
		backgroundIndex = readByte(); // background color index
        pixelAspectRatio = readByte(); // pixel aspect ratio
		
		if (hasGlobalColorTable && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			// The table always has 256 entries, so any background index 0..255 stays in bounds. A
			// table cut short is null, with status 1 already set.
			if (globalColorTable != null) {
				backgroundColor = globalColorTable[backgroundIndex];
			}
		}	
	}

	/**
	 * Reads sub-blocks until the terminator; one whose first byte is 1 carries a little-endian
	 * loop count, so bytes 1, 0x03, 0x00 give 3.
	 */
	private void readNetscapeExtension() {
        do {
            readBlock();
            if (blockBuffer[0] == 1) {
                int b1 = ((int) blockBuffer[1]) & 0xff;
                int b2 = ((int) blockBuffer[2]) & 0xff;
                loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
	}
	
	
	/**
	 * Little-endian 16-bit value: bytes 0x40 then 0x01 give 320.
	 */
	private int readShort(){
		return readByte() | (readByte() << 8);
	}
	
	/**
	 * Discards sub-blocks until a zero-length terminator, the end of the stream or an error.
	 */
	private void skipBlock() {
        do {
            readBlock();
        } while ((blockSize > 0) && !hasError());
	}
	
	public final int getFrameCount() {
		return this.frameCount;
	}

    /**
     * Returns frame n's delay in milliseconds, or -1 when n is out of range, and also stores that
     * result in the frameDelay field.
     */
    public final int getDelay(int n) {
        frameDelay = -1;
        if ((n >= 0) && (n < frameCount)) {
            frameDelay = ((GifFrame) frames.elementAt(n)).delay;
        }
        return frameDelay;
    }

    /**
     * Resets per-decode state, then parses the whole stream before returning, so frames are
     * available only afterwards; the return value is status, 0 meaning success.
     */
    public final int decode(InputStream is) {
        status = 0;
        frameCount = 0;
        frames = new Vector();
        globalColorTable = null;
        localColorTable = null;
        if (is != null) {
            input = is;
            readHeader();
            if (!hasError()) {
                readContents();
                if (frameCount < 0) {
                    status = 1;
                }
            }
        } else {
            status = 2;
        }
		try{
			is.close();
		}catch(Exception e){
			e.printStackTrace();
		}
        return status;
    }

    /**
     * Null when no frame was decoded.
     */
    public final Bitmap getFirstFrame(){
    	return getFrameBitmap(0);
	}

    /**
     * Advances the cursor and returns that frame, wrapping to frame 0 after the last.
     */
    public final Bitmap nextFrame() {
        currentFrame++;
        if (currentFrame > frames.size()-1)
            currentFrame = 0;
        GifFrame frame = (GifFrame) frames.elementAt(currentFrame);
        return frame.bitmap;
    }

}
