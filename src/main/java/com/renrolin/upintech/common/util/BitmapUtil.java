/*
 * Decodes images scaled down to roughly a requested size, from either a file path or a content
 * Uri. Each decoder first reads only the image bounds and passes them to calculateInSampleSize to
 * get a sampling factor. It then decodes again with that factor and RGB_565 pixels, which take two
 * bytes each instead of four.
 */
package com.renrolin.upintech.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Divides the actual size by the requested size on each axis, rounds, and keeps the smaller
     * ratio, so the axis that shrinks least decides. It returns 1 when the image already fits.
     * Example: width 4000 and height 3000, requested 1000 by 1000, give ratios 4 and 3, so the
     * result is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if(height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float)height / (float)reqHeight);
            int widthRatio = Math.round((float)width / (float)reqWidth);
            inSampleSize = heightRatio < widthRatio?heightRatio:widthRatio;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // This stream is consumed by the bounds pass, so a fresh stream is opened below for
            // the real decode.
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException boundsException) {
            boundsException.printStackTrace();
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (FileNotFoundException e) {
            // Returns null when the Uri cannot be opened; decodeStream also returns null when the
            // data is not a decodable image.
            e.printStackTrace();
            return null;
        }
    }
}
