package cn.sellatec.wohuiyi.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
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

/** A meeting QR made by CodeCreator is read back by the scanner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanTest {
    private static final String LINK = "https://meet.example/invite?type=3&uuid=a1b2c3&userId=42";

    @After
    public void tearDown() {
        CameraManager.setScene(null);
    }

    private static Bitmap logo() {
        Bitmap logo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        return logo;
    }

    @Test
    public void codeCreatorQrDecodesToSameText() {
        Bitmap qr = CodeCreator.createQRCode(LINK, 448, 448, logo());
        assertEquals(448, qr.getWidth());
        assertEquals(LINK, CaptureActivity.decode(qr));

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(CaptureActivity.decode(blank));
    }

    @Test
    public void scannerReturnsCodedContentToCaller() {
        CameraManager.setScene(CodeCreator.createQRCode(LINK, 448, 448, logo()));
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(LINK, shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));
    }

    @Test
    public void scannerKeepsLookingWhileNoCodeIsInView() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(scanner.isFinishing());

        CameraManager.setScene(CodeCreator.createQRCode(LINK, 300, 300, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scanner.isFinishing());
        assertEquals(LINK, shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));
    }
}
