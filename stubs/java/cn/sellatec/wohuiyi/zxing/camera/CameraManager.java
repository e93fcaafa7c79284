// Stand-in for the device camera that the QR scanner reads (no camera under the host): a plain
// feed that hands out the picture last placed in front of it, or nothing.
package cn.sellatec.wohuiyi.zxing.camera;

import android.graphics.Bitmap;

public class CameraManager {
    private static volatile Bitmap scene;
    private boolean open;

    /** Puts a picture in front of the camera (null: nothing to see). */
    public static void setScene(Bitmap picture) {
        scene = picture;
    }

    public void openDriver() {
        open = true;
    }

    public void closeDriver() {
        open = false;
    }

    /** The current preview frame, or null when closed or nothing is in view. */
    public Bitmap grabFrame() {
        return open ? scene : null;
    }
}
