/*
 * Supplies image loading to the PictureSelector library by forwarding each request to Glide, after
 * checking that the given context can still load. One instance is created eagerly and the
 * constructor is private, so createGlideEngine always hands back the same object.
 */
package cn.sellatec.wohuiyi;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector 的图片加载引擎，用 Glide 加载
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return instance;
    }

    //页面已销毁时不再加载
    private static boolean canLoad(Context context) {
        // An Activity that is finishing or destroyed is refused, because Glide rejects loads for a
        // destroyed activity. Any other context only has to be non-null.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return context != null;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!canLoad(context)) return;
        // override limits the decoded size to the picker's maximum, avoiding full-resolution
        // bitmaps.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        // Decodes to 180 x 180, then sizeMultiplier 0.5 scales that to about 90 x 90. The crop
        // comes before the 8 px rounding, so the corners round the final square.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        // Grid thumbnails are center-cropped to 200 x 200 so every cell has the same size.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!canLoad(context)) return;
        // Pausing and resuming go through the same check, so a closed page neither pauses nor
        // resumes requests.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!canLoad(context)) return;
        Glide.with(context).resumeRequests();
    }
}
