/*
 * Runs the avatar-change flow: an option dialog leads to the camera, the gallery or a
 * default-avatar screen, asking for runtime permission first when needed. A captured or chosen
 * image is cropped square into a fixed cache file. The crop result is decoded into headBitmap for
 * immediate display, then the file is uploaded and the returned file id is sent as the user's new
 * avatar. On success the stored login user gets the new avatar and the activity finishes, while
 * network failures only show a toast. mDestinationUri and headUrl carry state between these
 * asynchronous steps.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangeAvatar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Crop.CropActivity;
import cn.sellatec.wohuiyi.Core.Crop.UCrop;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.GlideEngine;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeAvatarViewModel extends ViewModel {

    /**
     * Log tag passed to every HxLogUtils call in this class.
     */
    private String TAG = "ChangeAvatarViewModel";
    /**
     * Written only through setValue, so updates must happen on the main thread; observers get it
     * through getHeadBitmap.
     */
    private final MutableLiveData<Bitmap> headBitmap;

    /**
     * Crop target, set by gotoCamera or gotoSelectAvatar just before the crop screen is launched.
     */
    Uri mDestinationUri;
    /**
     * File id returned by the upload; set in the upload success callback and read by changeAvatar.
     */
    protected String headUrl;

    public ChangeAvatarViewModel() {
        headBitmap = new MutableLiveData<>();
    }

    public LiveData<Bitmap> getHeadBitmap() {
        headBitmap.getValue();
        // Returned as LiveData so observers can read values but cannot set them.
        return headBitmap;
    }

    public void setHeadBitmap(Bitmap bitmap) {
        headBitmap.setValue(bitmap);
    }

    /**
     * 更换封面
     */
    protected void showChangeCoverDialog(Activity context) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setIsShowSelectIcon(false);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.change_avatar)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.take_photo)).setRightIcon(R.drawable.pop_photo));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.select_a_photo)).setRightIcon(R.drawable.toolbar_picture));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.select_default_avatars)).setRightIcon(R.drawable.bottom_pop_head));
        // The AI option is added in a disabled state.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.generate_ai_avatar)).setRightIcon(R.drawable.bottom_pop_ai).setIsEnable(false));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                // Branches are chosen by comparing the tapped item's label with the same string
                // resources used to build the options, so labels and branches must stay in step;
                // position is not used.
                if (item.name.equals(context.getResources().getString(R.string.take_photo))) {
                    // Permission is checked against the application context held by CrashReport
                    // rather than the activity.
                    if (AppUtils.hasCameraPermission(CrashReport.getContext())) {
                        //打开照相机
                        gotoCamera(context);
                    } else {
                        HxToast.showPermissonToast(context, R.string.camera_permission, R.string.camera_permission_c);
                        // Asks for camera permission; on grant the hint toast is hidden and the
                        // camera opens, on denial the toast is hidden and the flow simply stops.
                        AndPermission.with(CrashReport.getContext())
                                .runtime()
                                .permission(Manifest.permission.CAMERA)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        HxToast.hidePermissonToast(R.string.camera_permission_c);
                                        HxLogUtils.d(TAG, "读取相机onGranted权限请求成功");
                                        gotoCamera(context);
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(@NonNull List<String> permissions) {
                                        HxToast.hidePermissonToast(R.string.camera_permission_c);
                                        HxLogUtils.d(TAG, "读取相机onDenied权限请求失败");

                                    }
                                })
                                .start();
                    }
                } else if (item.name.equals(context.getResources().getString(R.string.select_a_photo))) {
                    // Gallery path: when the check fails, storage read permission is requested,
                    // and only a grant continues to gotoSelectAvatar.
                    if (AppUtils.hasWritePermission(CrashReport.getContext())) {
                        //打开相册
                        gotoSelectAvatar(context);
                    } else {
                        HxToast.showPermissonToast(context, R.string.media_permission, R.string.media_permission_c);
                        AndPermission.with(CrashReport.getContext())
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        // Storage permission are allowed.
                                        HxToast.hidePermissonToast(R.string.media_permission_c);
                                        HxLogUtils.d(TAG, "读取存储onGranted权限请求成功");
                                        gotoSelectAvatar(context);
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(@NonNull List<String> permissions) {
                                        // Storage permission are not allowed.
                                        HxToast.hidePermissonToast(R.string.media_permission_c);
                                        HxLogUtils.d(TAG, "读取存储onDenied权限请求失败");

                                    }
                                })
                                .start();
                    }
                } else if (item.name.equals(context.getResources().getString(R.string.select_default_avatars))) {
                    // Default avatars are picked on a separate routed screen; nothing comes back
                    // into this view model from it.
                    RouterTable.startActivity(RouterTable.DefaultAvatarList).navigate(context);
                } else if (item.name.equals(context.getResources().getString(R.string.generate_ai_avatar))) {

                }
            }
        });
        builder.show();
    }

    public void gotoSelectAvatar(Activity context) {
        // Fixed file name in the cache directory, so each crop overwrites the previous output.
        mDestinationUri = Uri.fromFile(new File(context.getCacheDir(), "cropImage.jpeg"));
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Uri uri = Uri.parse(result.get(0).getAvailablePath());
                        HxLogUtils.v(TAG, "uri.getScheme()=" + uri.getScheme());
                        if (uri.getScheme() == null || uri.getScheme().isEmpty()) {
                            uri = getContentUri(context, uri.getPath());
                        }
                        // Opens CropActivity with a 1:1 aspect ratio, writing the cropped image to
                        // mDestinationUri.
                        UCrop.of(uri, mDestinationUri)
                                .withTargetActivity(CropActivity.class)
                                .withAspectRatio(1, 1)
                                .start(context);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void gotoCamera(Activity context) {
        // Shares the same cache file as the gallery path, so both flows end in the same crop
        // handling.
        mDestinationUri = Uri.fromFile(new File(context.getCacheDir(), "cropImage.jpeg"));
        PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Log.e("dev", "result=" + result.get(0).getAvailablePath());
                        HxLogUtils.v(TAG, "gotoCamera，onResult==" + result.get(0).getAvailablePath());

                        // Same scheme handling as the gallery path: a scheme-less path becomes a
                        // FileProvider content URI before cropping.
                        Uri uri = Uri.parse(result.get(0).getAvailablePath());
                        HxLogUtils.v(TAG, "uri.getScheme()=" + uri.getScheme());
                        if (uri.getScheme() == null || uri.getScheme().isEmpty()) {
                            uri = getContentUri(context, uri.getPath());
                        }
                        UCrop.of(uri, mDestinationUri)
                                .withTargetActivity(CropActivity.class)
                                .withAspectRatio(1, 1)
                                .start(context);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, Activity activity) {
        // Request and result codes are ignored; handleCropResult acts only when the intent carries
        // a crop output URI.
        handleCropResult(activity, data);
    }

    /**
     * 处理裁剪完成信息
     */
    private void handleCropResult(Activity activity, Intent result) {
        Log.e("dev", "result=" + result);
        // A null intent, or one without a crop output URI, leaves the preview and stored avatar
        // unchanged.
        if (result != null) {
            Uri resultUri = UCrop.getOutput(result);
            HxLogUtils.v(TAG, "resultUri：" + resultUri);
            if (resultUri != null) {
                try {
                    // The preview is published before the upload starts; if decoding throws
                    // IOException, the upload is skipped and a generic failure toast is shown.
                    headBitmap.setValue(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri));
                    // The local path of the cropped file is what gets uploaded, authorised with
                    // the token of the stored login user.
                    String imageUrl = resultUri.getPath();
                    String uploadUrl = HxContant.UpLoadUrl;
                    String token = PreferencesManager.getLoginUser(activity).getToken();
                    HXSdk.getInstance().getMeetingService().getHxHttpService().uploadImage(imageUrl, uploadUrl, token, new HttpSuccessCallBack() {
                        @Override
                        public void onSuccess(String recvData) {
                            Log.e("dev", "上传图片 recvData=" + recvData);
                            // The reply is parsed as a JSON object; only when it has a "fid" key
                            // does the flow continue, e.g. {"fid":"abc"} sets headUrl to "abc" and
                            // calls changeAvatar. Without that key nothing further happens and no
                            // message is shown.
                            Map map = JSON.parseObject(recvData, Map.class);
                            if (map.containsKey("fid")) {
                                headUrl = String.valueOf(map.get("fid"));
                                changeAvatar(activity);
                            }
                        }
                    }, new HttpFailureCallback() {
                        @Override
                        public void onFailure(HXHttpErrorModel error) {
                            // Shows the server's error message; the preview bitmap stays set even
                            // though nothing was saved.
                            HxToast.showIconToast(CrashReport.getContext(), R.drawable.tips_fail, error.getMessage());
                        }
                    });
                } catch (IOException e) {
                    HxToast.showIconToast(CrashReport.getContext(), R.drawable.tips_fail, activity.getString(R.string.ops_fail));
                }
            }
        }
    }

    /**
     * 更换头像
     */
    private void changeAvatar(Activity activity) {
        // Guards against a missing file id, for example a "fid" mapped to an empty string.
        if (null != this.headUrl && !this.headUrl.isEmpty()) {
            HXSdk.getInstance().getMeetingService().getHxHttpService().changeUserAvatar(this.headUrl, new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String recvData) {
                    Log.e("dev", "更改头像结果:" + recvData);
                    // Updates the cached login user so readers such as the fragment's onResume
                    // build the image URL from the new id, then closes the activity.
                    HxLoginRepModel responseModel = PreferencesManager.getLoginUser(CrashReport.getContext());
                    responseModel.setAvatar(headUrl);
                    PreferencesManager.saveLoginUser(CrashReport.getContext(), responseModel);
                    activity.finish();
                }
            }, new HttpFailureCallback() {
                @Override
                public void onFailure(HXHttpErrorModel error) {
                    HxToast.showIconToast(CrashReport.getContext(), R.drawable.tips_fail, error.getMessage());
                }
            });
        }
    }

    /**
     * Wraps a file path as a content URI through FileProvider; the authority must match the
     * provider declared in the manifest, and a file outside the provider's configured paths makes
     * getUriForFile throw IllegalArgumentException.
     */
    public Uri getContentUri(Activity activity, String imgPath) {
        File filePath = new File(imgPath);
        Uri imageContentUri = FileProvider.getUriForFile(activity, "cn.sellatec.wohuiyi.fileprovider", filePath);
        return imageContentUri;
    }
}
