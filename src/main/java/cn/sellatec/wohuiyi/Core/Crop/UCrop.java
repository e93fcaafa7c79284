/*
 * Collects crop options in a Bundle and turns them into an Intent for the activity given to
 * withTargetActivity. Calls go in order: of with the source and destination Uris, then optional
 * withAspectRatio and withTargetActivity, then start, whose result returns to the calling
 * activity's onActivityResult under REQUEST_CROP. getOutput reads the destination Uri back from
 * that result intent.
 */
package cn.sellatec.wohuiyi.Core.Crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builder that opens the crop screen for a picture. The screen writes the cropped picture to the
 * destination Uri and returns it in the result intent, read back with getOutput.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    /**
     * Every extra key shares this prefix, so the crop screen has to read them through these same
     * constants.
     */
    private static final String EXTRA_PREFIX = "cn.sellatec.wohuiyi";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = EXTRA_PREFIX + ".CropAspectRatio";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final String EXTRA_ASPECT_RATIO_SET = EXTRA_PREFIX + ".AspectRatioSet";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";

    private final Bundle mCropOptionsBundle = new Bundle();
    private Class<?> mTargetActivity;

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The activity that shows the crop screen. */
    public UCrop withTargetActivity(Class<?> activityClass) {
        mTargetActivity = activityClass;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        // The flag tells the crop screen that X and Y were given; without this call the bundle
        // holds none of the three.
        mCropOptionsBundle.putBoolean(EXTRA_ASPECT_RATIO_SET, true);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public Intent getIntent(Activity activity) {
        // withTargetActivity has to be called before this, since its class becomes the intent's
        // component.
        Intent intent = new Intent(activity, mTargetActivity);
        intent.putExtras(mCropOptionsBundle);
        return intent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
