/*
 * Reads an image from a content Uri in two passes, first only its size and then its pixels at a
 * reduced sample size, and offers a close helper that ignores null and close errors.
 */
package cn.sellatec.wohuiyi.Core.Crop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the picture to crop and closes streams quietly.
 */
public class BitmapLoadUtils {

    /**
     * Decodes the image at uri, halving it until neither side exceeds maxSize.
     */
    public static Bitmap decode(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            close(in);
        }
        // Data that is not a decodable image leaves the sizes unset, which is reported as an
        // IOException.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode image: " + uri);
        }
        int sample = 1;
        // The sample doubles while either side is too big: 4000x3000 with maxSize 1024 tries 1, 2,
        // then 4, which gives about 1000x750.
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        // The bounds pass used up and closed the first stream, so the pixels are read from a new
        // one.
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + uri);
            }
            return bitmap;
        } finally {
            close(in);
        }
    }

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // 关闭失败无需处理
            }
        }
    }
}
