package standin;

// Stand-in for the system's picture-in-picture, as a Robolectric shadow of Activity (given to a
// test with @Config(shadows = ...)): as Android does, it refuses to enter picture-in-picture when
// the device has no picture-in-picture or the user turned it off for the app (app op
// PICTURE_IN_PICTURE, set with Robolectric's ShadowAppOpsManager), and otherwise tells the
// activity that it is now in picture-in-picture.

import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(android.app.Activity.class)
public class ShadowPictureInPicture extends ShadowActivity {
    @Implementation
    @Override
    protected boolean enterPictureInPictureMode(PictureInPictureParams params) {
        AppOpsManager ops = realActivity.getSystemService(AppOpsManager.class);
        if (!realActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                || ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(),
                realActivity.getPackageName()) != AppOpsManager.MODE_ALLOWED) return false;
        super.enterPictureInPictureMode(params);
        new Handler(Looper.getMainLooper()).post(() ->
                realActivity.onPictureInPictureModeChanged(true, realActivity.getResources().getConfiguration()));
        return true;
    }
}
