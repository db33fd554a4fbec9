package com.alvaza.models;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Carries a mask that is either a direct byte buffer or a bitmap, with width, height, channel
 * count and a type constant that tells callers which source to read. recycle releases whichever
 * source is held.
 */
public class ExtraDrawMaskFrame {
	/**
	 * 抠人的mask数据信息为float buffer data
	 */
	public static final int MASK_DATA_TYPE_FLOAT_DIRECT_BUFFER = 0;
	/**
	 * 抠人的mask 数据信息为bitmap
	 */
	public static final int MASK_DATA_TYPE_BITMAP = 1;

	private ByteBuffer buffer;
	private Bitmap bitmap;
	private int width;
	private int height;
	private int channel;
	private int maskDataType = MASK_DATA_TYPE_FLOAT_DIRECT_BUFFER;

	public ExtraDrawMaskFrame(ByteBuffer direct_buffer, int width, int height) {
		// only direct buffers are kept
		if (direct_buffer.isDirect()) this.buffer = direct_buffer;
		this.width = width;
		this.height = height;
		this.channel = 1;//单通道float [单通道alpha mask]
	}

	public ExtraDrawMaskFrame(Bitmap bitmap) {
		maskDataType = MASK_DATA_TYPE_BITMAP;
		this.bitmap = bitmap;
		this.buffer = null;//一定为null
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		// ALPHA_8 bitmaps count as one channel and every other config counts as four.
		this.channel = bitmap.getConfig() != Bitmap.Config.ALPHA_8 ? 4 : 1;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}

	public ByteBuffer getBuffer() {
		return buffer;
	}

	public int getChannel() {
		return channel;
	}

	public int getHeight() {
		return height;
	}

	public int getMaskDataType() {
		return maskDataType;
	}

	public int getWidth() {
		return width;
	}

	public void recycle() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
		if (buffer != null) {
			((Buffer) buffer).clear();
			buffer = null;
		}
	}
}
