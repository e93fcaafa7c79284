/*
 * Encodes text with ZXing's QRCodeWriter into a bit matrix, copies it cell by cell into an ARGB
 * bitmap, and can paint a logo over the centre. Bad input or an encoding error yields null rather
 * than an exception.
 */
package cn.sellatec.wohuiyi.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code images.
 */
public class CodeCreator {

    /**
     * A width x height QR code of content, with logo (if any) in the middle at a fifth of the
     * width; the highest error correction keeps it readable under the logo. Null on failure.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        // Empty content or a zero or negative size returns null before any encoding is tried.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Sets a quiet zone of one module instead of ZXing's default of four, so the code fills
        // more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The writer scales the matrix to width x height, so each matrix cell below maps to
            // exactly one pixel.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // Cell (x, y) goes to index y*width+x, matching the stride passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // The logo square is a fifth of the width, e.g. 100 for a 500x500 code, placed at
            // (200, 200); the logo is stretched to that square whatever its own aspect ratio.
            float logoSize = width / 5f;
            float left = (width - logoSize) / 2f;
            float top = (height - logoSize) / 2f;
            // A null source rect draws the whole logo, and a null paint uses default drawing.
            new Canvas(bitmap).drawBitmap(logo, null, new RectF(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
