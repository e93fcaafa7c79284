/*
 * Tests the crop path from request to saved file. startCrop has UCrop start CropActivity for a
 * result and takes that intent from the caller's shadow. saveInCropScreen builds CropActivity from
 * the intent, idles the main looper, presses save and returns the result intent. The saved file is
 * decoded to check its aspect and that its colour is kept. A synthetic pinch checks that lifting
 * the first finger leaves the image matrix alone, and a missing source must end the screen with
 * UCrop.RESULT_ERROR.
 */
package cn.sellatec.wohuiyi.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Crop.CropActivity;
import cn.sellatec.wohuiyi.Core.Crop.UCrop;
import cn.sellatec.wohuiyi.Core.Crop.view.GestureCropImageView;
import cn.sellatec.wohuiyi.Core.Crop.view.UCropView;
import cn.sellatec.wohuiyi.R;
import standin.SdkHarness;

/** The avatar/cover crop: UCrop opens CropActivity, whose save writes a crop of the asked aspect. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFlowTest {

    @Before
    public void setUp() {
        // As SkinApp does at start: BaseActivity reads the crash reporter's context.
        CrashReport.initCrashReport(RuntimeEnvironment.getApplication(), "test", false);
    }

    /**
     * x and y are the requested aspect; the assertion proves that UCrop honoured
     * withTargetActivity before the intent is reused.
     */
    private Intent startCrop(Activity caller, Uri source, Uri destination, int x, int y) {
        UCrop.of(source, destination).withTargetActivity(CropActivity.class).withAspectRatio(x, y).start(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private Intent saveInCropScreen(Intent intent) {
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        // Work the crop screen posts to the main thread during setup runs before the save click,
        // so save acts on a loaded picture.
        shadowOf(Looper.getMainLooper()).idle();
        CropActivity crop = controller.get();
        crop.findViewById(R.id.btn_save).performClick();
        assertTrue(crop.isFinishing());
        // A finished screen with RESULT_OK is required before the result intent is trusted for the
        // output Uri.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return shadowOf(crop).getResultIntent();
    }

    @Test
    public void cropReturnsPictureOfRequestedAspect() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = caller.getCacheDir();
        // The source is a 400 by 300 all-red photo, so any crop of it should stay red at its
        // centre.
        Uri source = SdkHarness.photo(caller, Color.RED, 400, 300);

        Uri square = Uri.fromFile(new File(dir, "square.jpg"));
        Intent result = saveInCropScreen(startCrop(caller, source, square, 1, 1));
        assertEquals(square, UCrop.getOutput(result));
        Bitmap cropped = BitmapFactory.decodeFile(square.getPath());
        assertNotNull(cropped);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The square must be both square and larger than 100 pixels, which rules out an empty or
        // tiny output.
        assertTrue(cropped.getWidth() > 100);
        int pixel = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // The thresholds leave room for JPEG's lossy colours, while still failing if the content
        // turned to another colour.
        assertTrue("picture content is kept", Color.red(pixel) > 200 && Color.green(pixel) < 60);

        Uri wide = Uri.fromFile(new File(dir, "wide.jpg"));
        saveInCropScreen(startCrop(caller, source, wide, 16, 9));
        Bitmap wideBitmap = BitmapFactory.decodeFile(wide.getPath());
        // The ratio is compared within 0.02 because pixel sizes are whole: 400 by 225, for
        // example, gives exactly 16/9.
        assertEquals(16 / 9f, wideBitmap.getWidth() / (float) wideBitmap.getHeight(), 0.02f);
    }

    // A touch event with fingers firstId, firstId + 1, ... at the given (x, y) pairs.
    private static MotionEvent touch(int action, int firstId, float... xy) {
        // Coordinates come in (x, y) pairs; an odd trailing value is dropped by the integer
        // division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = firstId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // The arguments after the coordinates are metaState, buttonState, x and y precision of 1,
        // and zero deviceId, edgeFlags, source and flags.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void liftingTheFirstFingerOfAPinchLeavesThePictureInPlace() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Uri source = SdkHarness.photo(caller, Color.RED, 400, 300);
        Intent intent = startCrop(caller, source, Uri.fromFile(new File(caller.getCacheDir(), "drag.jpg")), 1, 1);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GestureCropImageView view = ((UCropView) crop.findViewById(R.id.v_ucrop)).getCropImageView();
        float[] before = new float[9];
        view.getImageMatrix().getValues(before);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 100, 100));
        // The pointer index 1 is shifted into the action, so the second finger, at (200, 200), is
        // the one that goes down.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 100, 200, 200));
        // With no index bits, this up is for pointer index 0, so the first finger lifts while both
        // are still listed.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 100, 100, 200, 200));
        // If the remaining finger were measured against the lifted finger's last point, this move
        // would read as a jump of 100 in x and y and pan the picture.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 200, 200)); // the second finger, not moved

        float[] after = new float[9];
        view.getImageMatrix().getValues(after);
        // Only the translation is compared, within half a pixel, since a pan is what a wrong
        // pointer would cause.
        assertEquals(before[Matrix.MTRANS_X], after[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y], after[Matrix.MTRANS_Y], 0.5f);
    }

    @Test
    public void unreadablePictureReturnsError() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = caller.getCacheDir();
        // missing.png is never written, so the crop screen cannot load its source.
        Intent intent = startCrop(caller, Uri.fromFile(new File(dir, "missing.png")),
                Uri.fromFile(new File(dir, "out.jpg")), 1, 1);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // The screen ends during setup itself, with no save click, because loading the source
        // fails.
        assertTrue(crop.isFinishing());
        assertEquals(UCrop.RESULT_ERROR, shadowOf(crop).getResultCode());
    }
}
