/*
 * Crops an image named in the host activity's intent, writes the result as JPEG to an output URI
 * and reports back through the activity result. onActivityCreated wires the views and listeners,
 * including the load listener. It then reads the input and output URIs plus optional aspect-ratio
 * and size limits from the intent. A finished load fades the crop view in and fits the image to
 * the crop bounds. Save crops, compresses and returns the output URI with the aspect ratio. Load
 * and save failures go back as a Throwable extra under result code 96.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.wohuiyi.Core.Crop.util.BitmapLoadUtils;
import cn.sellatec.wohuiyi.Core.Crop.view.GestureCropImageView;
import cn.sellatec.wohuiyi.Core.Crop.view.OverlayView;
import cn.sellatec.wohuiyi.Core.Crop.view.TransformImageView;
import cn.sellatec.wohuiyi.Core.Crop.view.UCropView;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.R;

import java.io.OutputStream;

public class CropFragment extends Fragment implements View.OnClickListener {

    private CropViewModel mViewModel;
    private View root;
    private HxThemeButton saveTv;
    private ImageView iv_back;
    private ImageView iv_rotate;

    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    /**
     * Destination read from the intent; save writes to it, and the success result echoes it back.
     */
    private Uri mOutputUri;
    private String TAG = "CropFragment";


    public static CropFragment newInstance() {
        return new CropFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_crop, container, false);

        return root;
    }




    /**
     * Clears the translucent bar flags, lets content lay out under the status and navigation bars
     * and makes the status bar transparent, so the crop view can span the window.
     */
    private void initWindow() {

        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(CropViewModel.class);
        // Order matters: views are found before listeners attach, and the load listener must be
        // registered before setImageData starts loading so that onLoadComplete or onLoadFailure
        // reach this fragment.
        initView();
        initListener();
        HxLogUtils.v(TAG,"onActivityCreated");

        setImageData(getActivity().getIntent());
    }

    private void initView() {
        initWindow();
        saveTv = (HxThemeButton) root.findViewById(R.id.btn_save);
        iv_back = root.findViewById(R.id.iv_back);
        iv_rotate = root.findViewById(R.id.iv_rotate);
        mUCropView = root.findViewById(R.id.v_ucrop);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();


        mGestureCropImageView.setScaleEnabled(true);
        // Pinch scaling stays on but gesture rotation is off, so rotation comes only from the
        // rotate button.
        mGestureCropImageView.setRotateEnabled(false);

        // The area outside the crop frame is dimmed with a rectangular, not oval, mask, and the
        // frame and grid lines are drawn.
        mOverlayView.setDimmedColor(Color.parseColor("#99000000"));
        mOverlayView.setOvalDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(true);
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_rotate.setOnClickListener(this);
        saveTv.setOnClickListener(this);

        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    private void setImageData(@NonNull Intent intent) {
        Uri inputUri = intent.getParcelableExtra("cn.sellatec.wohuiyi.InputUri");
        mOutputUri = intent.getParcelableExtra("cn.sellatec.wohuiyi.OutputUri");
        // Both URIs are required; if either is absent, an error result is set and the host is
        // finished without loading an image.
        if (inputUri == null || mOutputUri == null) {
            setResultException(new NullPointerException("Both input and output Uri must be specified"));

            getActivity().finish();

        } else {
            HxLogUtils.v(TAG,"inputUri="+inputUri);
            try {
                // A failure thrown while loading is reported the same way as onLoadFailure.
                mGestureCropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                HxLogUtils.v(TAG,"setImageData fail="+e.getMessage());
                setResultException(e);
                getActivity().finish();

            }

        }

        //裁剪比例
        if (intent.getBooleanExtra("cn.sellatec.wohuiyi.AspectRatioSet", false)) {
            // The ratio is X over Y, so 16 and 9 give about 1.78; if either side is missing or not
            // positive, 0 is passed instead.
            float aspectRatioX = intent.getFloatExtra("cn.sellatec.wohuiyi.AspectRatioX", 0f);
            float aspectRatioY = intent.getFloatExtra("cn.sellatec.wohuiyi.AspectRatioY", 0f);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else
                mGestureCropImageView.setTargetAspectRatio(0f);
        }

        //裁剪大小
        if (intent.getBooleanExtra("cn.sellatec.wohuiyi.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("cn.sellatec.wohuiyi.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("cn.sellatec.wohuiyi.MaxSizeY", 0);

            // Both limits must be positive to apply; otherwise only a warning is logged and no
            // limit is set.
            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w("CropLog", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }

    }


    /**
     * Callbacks from the crop view's loader; rotate and scale updates are ignored.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.ucrop_fade_in);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //初始化图片裁剪大小
                    mUCropView.setVisibility(View.VISIBLE);
                    // Fitting runs when the fade starts and the view has just become visible, so
                    // the image is fitted to the crop bounds as it fades in.
                    mGestureCropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mUCropView.startAnimation(fadeInAnimation);

        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {

            HxLogUtils.v(TAG,"onLoadFailure="+e.getMessage());

            setResultException(e);
            getActivity().finish();

        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }
    };

    /**
     * 裁剪和保存图片
     */
    private void cropAndSaveImage() {
        OutputStream outputStream = null;
        try {
            // A null bitmap from cropImage records an error result instead of writing anything.
            Bitmap croppedBitmap = mGestureCropImageView.cropImage();
            if (croppedBitmap != null) {
                outputStream = getActivity().getContentResolver().openOutputStream(mOutputUri);
                // Written as JPEG at quality 85; the bitmap is recycled right after because
                // nothing else uses it.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                croppedBitmap.recycle();

                // The returned ratio is the view's current target ratio, not one recomputed from
                // the bitmap.
                setResultUri(mOutputUri, mGestureCropImageView.getTargetAspectRatio());
                HxLogUtils.v(TAG,"cropAndSaveImage=suc");

                getActivity().finish();
            } else {
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
            }

        } catch (Exception e) {
            HxLogUtils.v(TAG,"cropAndSaveImage fail="+e.getMessage());

            setResultException(e);
            getActivity().finish();

        } finally {
            // Runs on every path, so a stream opened before an exception is still closed.
            BitmapLoadUtils.close(outputStream);
        }
    }

    /**
     * The success result carries the output URI under the same key used on input, plus the aspect
     * ratio.
     */
    private void setResultUri(Uri outputUri, float resultAspectRatio) {
        getActivity().setResult(Activity.RESULT_OK,
                new Intent().putExtra("cn.sellatec.wohuiyi.OutputUri", outputUri).putExtra("cn.sellatec.wohuiyi.CropAspectRatio", resultAspectRatio));
    }


    /**
     * The error result uses code 96 and stores the Throwable itself as the extra for the caller to
     * read back.
     */
    private void setResultException(Throwable throwable) {
        HxLogUtils.v(TAG,"setResultException="+throwable.getMessage());
        getActivity().setResult(96, new Intent().putExtra("cn.sellatec.wohuiyi.Error", throwable));
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            getActivity().finish();
        } else if (viewId == R.id.iv_rotate) {
            // Passes the view's current rotation minus 90 to postRotate on each tap; with gesture
            // rotation off, this is the only rotation path.
            mGestureCropImageView.postRotate(mGestureCropImageView.getRotation() - 90);

        } else if (viewId == R.id.btn_save) {
            cropAndSaveImage();
        }
    }

}
