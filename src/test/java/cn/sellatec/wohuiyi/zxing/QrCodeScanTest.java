package cn.sellatec.wohuiyi.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.sellatec.wohuiyi.zxing.android.CaptureActivity;
import cn.sellatec.wohuiyi.zxing.camera.CameraManager;
import cn.sellatec.wohuiyi.zxing.encode.CodeCreator;

/** The scanner keeps looking until a meeting QR made by CodeCreator is in view, and reads it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanTest {
    /** A link whose code has a finder-like run in its data, which a single-code detector takes for a corner. */
    private static final String LINK = "https://meet.example.com/invite?type=1&uuid=10002021&userId=100001";

    @After
    public void tearDown() {
        CameraManager.setScene(null);
    }

    @Test
    public void scannerKeepsLookingWhileNoCodeIsInView() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(scanner.isFinishing());

        CameraManager.setScene(CodeCreator.createQRCode(LINK, 400, 400, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scanner.isFinishing());
        assertEquals(LINK, shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));
    }
}
