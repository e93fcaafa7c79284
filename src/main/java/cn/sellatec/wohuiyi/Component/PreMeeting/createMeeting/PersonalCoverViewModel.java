/*
 * Lets the user replace the cover image for a personal meeting. showChangeCoverDialog offers
 * taking a photo, picking one from the gallery, or restoring the default. A picked or captured
 * image is sent to CropActivity for a square crop. The hosting activity must pass the crop result
 * back through onActivityResult. That method shows the cropped bitmap through coverBitmap, uploads
 * the file, stores the returned fid in meet_background and posts it on EventBus.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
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
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class PersonalCoverViewModel extends ViewModel {
    private final String TAG = "PersonalCoverViewModel";
    /**
     * Cropped cover currently shown to observers; null means no custom image has been cropped in
     * this session (restore default also resets it to null).
     */
    private final MutableLiveData<Bitmap> coverBitmap = new MutableLiveData<>();

    public LiveData<Bitmap> getCoverBitmap(){
        return coverBitmap;
    }
    public void setCoverBitmap(Bitmap Bitmap){
        coverBitmap.setValue(Bitmap);
    }

    /**
     * Server file id of the cover; showChangeCoverDialog treats null or empty as "no custom
     * cover", restore default sets it to "" and a successful upload sets it to the returned fid.
     */
    protected String meet_background;

    /**
     * Builds and shows the cover action sheet; a chosen item is identified by comparing its label
     * with the same string resources used to build it, so the three labels must stay distinct from
     * each other.
     */
    protected void showChangeCoverDialog(final Activity context){

        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.change_cover)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.take_photo)).setRightIcon(R.drawable.pop_photo));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.select_a_photo)).setRightIcon(R.drawable.toolbar_picture));
        Log.e("juno", "meet_background="+meet_background);
        // Offer "restore default" only when a custom cover is set
        if (coverBitmap.getValue() != null || meet_background!=null && !meet_background.isEmpty()) {
            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.restore_default_m)).setRightIcon(R.drawable.pop_refresh));
        }
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem actionItem, int position) {
                if (actionItem.name.equals(context.getResources().getString(R.string.take_photo))) {

                    // With camera permission already held the camera opens directly; otherwise an
                    // explanatory toast stays visible during the runtime request, granting
                    // continues straight into gotoCamera and denial just hides the toast, leaving
                    // the cover unchanged.
                    if (AppUtils.hasCameraPermission(CrashReport.getContext())) {
                        PersonalCoverViewModel.this.gotoCamera(context);
                    }
                    else {
                        HxToast.showPermissonToast(context, R.string.camera_permission, R.string.camera_permission_c);
                        AndPermission.with(CrashReport.getContext())
                                .runtime()
                                .permission(Manifest.permission.CAMERA)
                                .onGranted(data -> {
                                    HxToast.hidePermissonToast(R.string.camera_permission_c);
                                    HxLogUtils.d(TAG, "读取相机onGranted权限请求成功");
                                    PersonalCoverViewModel.this.gotoCamera(context);
                                })
                                .onDenied(data -> {
                                    HxToast.hidePermissonToast(R.string.camera_permission_c);
                                    HxLogUtils.d(TAG, "读取相机onDenied权限请求失败");
                                })
                                .start();
                    }
                } else if (actionItem.name.equals(context.getResources().getString(R.string.select_a_photo))) {

                    // Gallery branch follows the same grant-then-continue pattern as the camera
                    // branch, with the media permission strings.
                    if (AppUtils.hasWritePermission(CrashReport.getContext())) {
                        PersonalCoverViewModel.this.gotoSelectAvatar(context);
                    }
                    else {
                        HxToast.showPermissonToast(context, R.string.media_permission, R.string.media_permission_c);
                        AndPermission.with(CrashReport.getContext())
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onGranted(data -> {
                                    HxToast.hidePermissonToast(R.string.media_permission_c);
                                    HxLogUtils.d(TAG, "读取存储onGranted权限请求成功");
                                    PersonalCoverViewModel.this.gotoSelectAvatar(context);
                                })
                                .onDenied(data -> {
                                    HxToast.hidePermissonToast(R.string.media_permission_c);
                                    HxLogUtils.d(TAG, "读取存储onDenied权限请求失败");
                                })
                                .start();
                    }
                } else if (actionItem.name.equals(context.getResources().getString(R.string.restore_default_m))) {
                    // Restoring the default only clears local state; nothing is uploaded or posted
                    // on EventBus here, so whoever reads meet_background later sees the empty
                    // string.
                    meet_background = "";
                    setCoverBitmap(null);
                }

            }
        });
        builder.show();
    }

    /**
     * Opens a single-image gallery picker with no camera tile and sends the pick to a 1:1 crop
     * written to cropImage.jpeg in the cache dir; the crop outcome arrives later through
     * onActivityResult, not through this callback.
     */
    public void gotoSelectAvatar(Activity context) {
        HxLogUtils.v(TAG, "");

        Uri mDestinationUri = Uri.fromFile(new File(context.getCacheDir(), "cropImage.jpeg"));

        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        // Only one image can be selected, so the first entry is the pick.
                        Uri sourceUri = Uri.parse(result.get(0).getAvailablePath());

                        HxLogUtils.v(TAG, "uri.getScheme()="+sourceUri.getScheme());
                        // A bare file path has no scheme; wrap it in a content URI
                        if (sourceUri.getScheme() == null || sourceUri.getScheme().isEmpty()) {
                            sourceUri = getContentUri(context, sourceUri.getPath());
                        }

                        // Same fixed cache file as the camera path, so each crop overwrites the
                        // previous cropped image.
                        UCrop.of(sourceUri, mDestinationUri)
                                .withTargetActivity(CropActivity.class)
                                .withAspectRatio(1, 1)
                                .start(context);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    Uri mDestinationUri;

    /**
     * Stores the crop destination in the field mDestinationUri, which the onResult callback reads
     * when it starts the crop.
     */
    public void gotoCamera(Activity context) {
        mDestinationUri = Uri.fromFile(new File(context.getCacheDir(), "cropImage.jpeg"));

        HxLogUtils.v(TAG, "gotoCamera====---=======mDestinationUri="+mDestinationUri);
        context.grantUriPermission(context.getPackageName(), mDestinationUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Any exception while launching the camera is only logged, so the user gets no message and
        // the cover stays as it was.
        try {
            PictureSelector.create(context)
                    .openCamera(SelectMimeType.ofImage())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            HxLogUtils.v(TAG, "gotoCamera，onResult==" + result.get(0).getAvailablePath());
                            Uri uri = Uri.parse(result.get(0).getAvailablePath());
                            HxLogUtils.v(TAG, "uri.getScheme()="+uri.getScheme());
                            // A path without a scheme, e.g. a plain file path, is turned into a
                            // content URI before cropping, the same as in the gallery path.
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
                            HxLogUtils.v(TAG, "gotoCamera，onCancel");
                        }
                    });
        }
        catch (Exception e) {
            HxLogUtils.v(TAG, "gotoCamera===========失败="+e.getMessage());
        }
    }

    /**
     * Wraps a file path in a FileProvider content URI; the authority string must match a provider
     * declared in the manifest whose paths cover the file, otherwise getUriForFile throws
     * IllegalArgumentException.
     */
    public Uri getContentUri(Activity context, String path) {
        File imageFile = new File(path);
        return FileProvider.getUriForFile(context, "cn.sellatec.wohuiyi.fileprovider", imageFile);

    }

    /**
     * requestCode and resultCode are ignored, so every result the activity forwards is handled as
     * a crop result; a null intent or one without an output URI leaves everything unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent result, Activity context) {
        handleCropResult(context, result);
    }

    private void  handleCropResult(Activity context, Intent result) {
        Log.e("juno", "result="+result);
        if (result != null) {
            final Uri resultUri = UCrop.getOutput(result);
            if (resultUri != null) {
                HxLogUtils.v(TAG, "resultUri："+resultUri.toString());
                try {
                    // The cropped file is decoded on the calling thread and published before the
                    // upload starts, so the screen shows the new cover even if the upload later
                    // fails, while meet_background keeps its previous value in that case.
                    Bitmap bitmapTest = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri) ;
                    coverBitmap.setValue(bitmapTest);

                    // The output is a file URI into the cache dir, so its path is the local file
                    // handed to the uploader.
                    String path = resultUri.getPath();
                    String uploadAvatarUrl = HxContant.UpLoadUrl;

                    // The upload is authorised with the token of the login user saved in
                    // preferences.
                    String access_token = PreferencesManager.getLoginUser(context).getToken();
                    HXSdk.getInstance().getMeetingService().getHxHttpService().uploadImage(path, uploadAvatarUrl, access_token, new HttpSuccessCallBack() {
                        @Override
                        public void onSuccess(final String jsonString) {
                            HxLogUtils.v(TAG, "上传封面成功：" + jsonString);
                            // Only the "fid" key of the response is used; a response without it
                            // leaves meet_background unchanged and posts no event.
                            Map map = JSON.parseObject(jsonString, Map.class);
                            if (map.containsKey("fid")) {
                                meet_background = String.valueOf(map.get("fid"));
                                // Reported now too, as the user may have left the screen before
                                // the upload answered.
                                EventBus.getDefault().post(new MessageEvent(MessageConstant.UPDATE_PERSONAL_COVER, meet_background));

                            }

                        }
                    }, new HttpFailureCallback() {
                        @Override
                        public void onFailure(HXHttpErrorModel hxHttpErrorModel) {
                            // Failure shows the server's message as a toast using the context
                            // returned by CrashReport.getContext() rather than the activity, and
                            // leaves the already displayed bitmap in place.
                            HxToast.showIconToast(CrashReport.getContext(), R.drawable.tips_fail, hxHttpErrorModel.getMessage());


                            HxLogUtils.v(TAG, "上传封面失败：" + JSON.toJSONString(hxHttpErrorModel));
                        }
                    });
                } catch (FileNotFoundException e) {
                    HxLogUtils.v(TAG, "FileNotFoundException recvData=" + e.getMessage());
                } catch (IOException e) {
                    HxLogUtils.v(TAG, "IOException recvData=" + e.getMessage());
                }
            }
        }
    }
}
