/*
 * Scans for QR codes with a polling loop on the main thread. onResume opens the camera, sets the
 * resumed flag and posts decodeFrame. Each run grabs a frame, shows it and tries decode, then
 * reposts itself every 200 ms until a code is read or the screen pauses. onPause clears the flag,
 * removes the pending run and then closes the camera, so no frame is grabbed after close. A
 * successful read ends the loop, and handleDecode sets the result and finishes. decode is static
 * and keeps no state, so it works on any Bitmap.
 */
package cn.sellatec.wohuiyi.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.zxing.camera.CameraManager;

/**
 * The QR scanner. It decodes the camera's preview frames until one holds a QR code, then returns
 * its text to the caller under "codedContent" with RESULT_OK.
 */
public class CaptureActivity extends AppCompatActivity {
    public static final String CODED_CONTENT = "codedContent";
    /**
     * Delay before the next attempt, used both when no frame is available and when a frame holds
     * no readable code.
     */
    private static final long FRAME_INTERVAL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraManager cameraManager = new CameraManager();
    private ImageView ivPreview;
    /**
     * Checked first in decodeFrame, so a run that reaches the queue after onPause stops without
     * touching the camera.
     */
    private boolean resumed;

    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            if (!resumed) {
                return;
            }
            Bitmap frame = cameraManager.grabFrame();
            if (frame != null) {
                ivPreview.setImageBitmap(frame);
                String text = decode(frame);
                if (text != null) {
                    handleDecode(text);
                    // Returns without reposting, which ends the loop once a code is read.
                    return;
                }
            }
            // Reposts itself; together with removeCallbacks in onPause, only one run waits in the
            // queue at a time.
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ivPreview = findViewById(R.id.iv_preview);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened before the flag is set and the first run is posted, so the first
        // grabFrame finds it open.
        cameraManager.openDriver();
        resumed = true;
        handler.post(decodeFrame);
    }

    @Override
    protected void onPause() {
        // The flag is cleared and the callback removed before the camera closes, the reverse of
        // onResume.
        resumed = false;
        handler.removeCallbacks(decodeFrame);
        cameraManager.closeDriver();
        super.onPause();
    }

    private void handleDecode(String text) {
        Intent intent = new Intent();
        intent.putExtra(CODED_CONTENT, text);
        // The caller reads the decoded text from the CODED_CONTENT extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The text of the QR code in frame, or null when none is found. */
    public static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // The buffer is row-major with stride equal to width, so pixel (x, y) sits at y*width+x,
        // e.g. (3, 2) in a 640-wide frame at 1283.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // These hints make the reader decode bytes as UTF-8, search harder, and look only for QR
        // codes.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // HybridBinarizer thresholds by local blocks rather than one global level, which copes
        // better with uneven lighting.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // First pass with the general reader; the same BinaryBitmap and hints are reused for
            // the fallback below.
            Result result = new MultiFormatReader().decode(bitmap, hints);
            return result.getText();
        } catch (NotFoundException e) {
            // The single-code detector can take a finder-like run in the data for a corner (a few
            // codes in a hundred); the multi-code detector weighs every triple of candidates.
            try {
                // Only the first code the multi reader returns is used; a NotFoundException here
                // means nothing was found and maps to null.
                return new QRCodeMultiReader().decodeMultiple(bitmap, hints)[0].getText();
            } catch (NotFoundException none) {
                return null;
            }
        }
    }
}
