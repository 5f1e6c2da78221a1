/*
 * Turns an Android Bitmap into an in-memory PNG byte array, reached through one shared instance
 * that is created when the class loads.
 */
package com.renrolin.upintech.common.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
	private static BitmapUtils instance = new BitmapUtils();
	
	public static BitmapUtils getInstance() {
		if (BitmapUtils.instance == null) {
			BitmapUtils.instance = new BitmapUtils();
			return BitmapUtils.instance;
		}
		return BitmapUtils.instance;
	}
	
	public byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect, and the whole encoded image is
		// buffered in memory.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}
	
}
