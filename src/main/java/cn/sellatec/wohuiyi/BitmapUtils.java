/*
 * Writes a bitmap as a PNG named name + ".png" into the shared Pictures collection so it shows in
 * the system gallery. On Android 10 and later it goes through a MediaStore insert and the
 * resolver's output stream; on older versions it writes the file directly and asks the media
 * scanner to index it. Failures are only logged and nothing is returned, so callers cannot tell
 * whether the picture was saved.
 */
package cn.sellatec.wohuiyi;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片保存到系统相册（Pictures 目录）
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public static void saveBitmapToGallery(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) return;
        String fileName = name + ".png";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                // RELATIVE_PATH places the entry under Pictures through MediaStore alone, without
                // a path on external storage.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    Log.e(TAG, "insert into gallery failed");
                    return;
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // The scan broadcast lets the gallery pick up the new file; without it the image
                // may not appear until a later media scan.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } catch (Exception e) {
            Log.e(TAG, "saveBitmapToGallery: " + e);
        }
    }
}
