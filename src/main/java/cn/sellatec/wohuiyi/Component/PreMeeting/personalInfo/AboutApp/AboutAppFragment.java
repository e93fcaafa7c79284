/*
 * Shows the about-app screen: the version text, menu items for update check, version notes,
 * feedback, log upload, license and privacy policy, and a logo that exports today's log folder.
 * initView reads views from the root inflated in onCreateView, and every item routes through
 * onClick, which dispatches by view id mostly to the view model. A logo tap copies logs when write
 * permission is already held. Otherwise it requests permission with code 111, and the host
 * activity forwards the result back to onRequestPermissionsResult, which starts the same copy.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AboutApp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;
import cn.sellatec.wohuiyi.VersionManager;

import com.hx.hxutils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AboutAppFragment extends BaseFragment {

    private AboutAppViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private HxNormalItem item_check_for_update;
    private HxNormalItem item_version_introduction;
    private HxNormalItem item_feedback;
    private HxNormalItem item_log_upload;
    private HxNormalItem item_software_license_and_service_agreement;
    private HxNormalItem item_privacy_policy;
    private TextView tv_version;
    private ImageView iv_app_logo;
    private View root;

    public static AboutAppFragment newInstance() {
        return new AboutAppFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_about_app, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so it survives configuration changes and is
        // cleared when the fragment goes away.
        mViewModel = new ViewModelProvider(this).get(AboutAppViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Stops here when the base class's isShouldContinue flag is false after its own click
        // handling.
        if(!isShouldContinue){
            return;
        }
        int id = view.getId();
        if (id == R.id.item_check_for_update) {
            // Update checks go through VersionManager, not through the view model's
            // gotoCheckUpdate dialog.
            VersionManager.getInstance().checkUpdate(true);
        } else if (id == R.id.item_version_introduction) {
            mViewModel.gotoVersionInstroduction(getContext());
        } else if (id == R.id.item_feedback) {
            mViewModel.gotoFeedBack(getContext());
        } else if (id == R.id.item_log_upload) {
            mViewModel.gotoLogUpload(getContext());
        } else if (id == R.id.item_software_license_and_service_agreement) {
            // The license item only shows a coming-soon toast and opens nothing.
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.item_privacy_policy) {
            mViewModel.gotoPrivacyPolicy(getActivity());
        }else if(id==R.id.iv_app_logo){//测试
            Log.e("miki","========================hasWritePermission="+AppUtils.hasWritePermission(getContext()));
            //判断安卓版本，并且适配
            if(AppUtils.hasWritePermission(getContext())){
                // Permission is already held, so the copy runs at once without a request.
                test();
            }else{
                // From API 33 the media read permissions are requested instead of the storage
                // pair. The return stops the older request from also being sent.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){//Android 13
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, 111);
                    return;
                }
                // Below API 33 the write and read external storage permissions are requested, both
                // under code 111.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
            }

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // Only code 111 from the logo path is handled. Other codes are ignored here.
        if(requestCode==111){
            // The copy runs only when the first two results are both granted. Otherwise nothing
            // happens and no message is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                test();
            }

        }
    }
    /**
     * Copies the app's log folder for today into the public Downloads/hx folder and reports the
     * outcome by toast or log.
     */
    private void test(){


        //日志导出目录
        Log.e("miki","test");
        //app自定义的文件夹，当前日期
        //先获取文件夹路径
        String nowTimeCustom = TimeUtils.getCustonFormatTime(System.currentTimeMillis(), "yyyy-MM-dd");

        // Source is files/log/ followed by today's date in yyyy-MM-dd form.
        File sourceDir = new File(getContext().getFilesDir(), "log/"+nowTimeCustom );
        //目标文件夹，放在公开文件夹Download/hx/里
        File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hx");
        Log.e("miki","destDir="+destDir.getAbsolutePath());

        // Export the folder to external storage
        if (!sourceDir.exists() || !sourceDir.isDirectory()) {
            //先删除destDir
            destDir.delete();
            //再创建
            destDir.mkdirs();
            // With no log folder for today, destDir is deleted only if empty, since File.delete
            // fails on a non-empty directory, then recreated. Only a log line is written and no
            // toast appears.
            Log.e("miki", "Source folder does not exist or is not a directory.");
            return;
        }

        try {
            // Files go straight into hx, not a dated subfolder, so a same-named file from an
            // earlier export is overwritten.
            copyDirectory(sourceDir, destDir);
            // Success
            Log.d("miki", "Folder exported to: " + destDir.getAbsolutePath());
        } catch (IOException e) {
            // Error
            Log.e("miki", "Error exporting folder: " + e.getMessage());
        }

    }
    /**
     * Copies the folder recursively into destDir, creating destDir if needed. A failed create
     * shows a failure toast and throws, and test catches the exception.
     */
    private void copyDirectory(File sourceDir, File destDir) throws IOException {
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, "导出失败");
                throw new IOException("Failed to create directory: " + destDir.getAbsolutePath());
            }
        }

        File[] files = sourceDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Each entry keeps its name under the destination. Subfolders recurse with a
                // matching destination folder.
                File destFile = new File(destDir, file.getName());
                if (file.isDirectory()) {
                    copyDirectory(file, destFile);
                } else {
                    copyFile(file, destFile);
                }
            }
            // The success toast shows once per directory copied, so nested folders produce several
            // toasts. A null listing, as on an I/O error, gives no toast and no exception.
            HxToast.showIconToast(getContext(), R.drawable.tips_success, "请去文件管理器【Download/hx】文件夹下自取");
        }
    }

    /**
     * Streams one file in 1 KB chunks, truncating any existing destination. Both streams close
     * even when a read or write throws.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, and only length bytes are written. A 2500-byte file
            // goes as 1024, 1024, then 452 bytes, with no stale buffer tail.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_check_for_update = root.findViewById(R.id.item_check_for_update);
        item_version_introduction = root.findViewById(R.id.item_version_introduction);
        item_feedback = root.findViewById(R.id.item_feedback);
        item_log_upload = root.findViewById(R.id.item_log_upload);
        item_software_license_and_service_agreement = root.findViewById(R.id.item_software_license_and_service_agreement);
        item_privacy_policy = root.findViewById(R.id.item_privacy_policy);
        tv_version = root.findViewById(R.id.tv_version);
        iv_app_logo = root.findViewById(R.id.iv_app_logo);
        // With no logged-in user, feedback, log upload and update check are hidden.
        if (PreferencesManager.getLoginUser(getContext()) == null) {
            item_feedback.setVisibility(View.GONE);
            item_log_upload.setVisibility(View.GONE);
            item_check_for_update.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back icon finishes the host activity.
                getActivity().finish();
            }
        });
        // All items and the logo share this fragment as listener, so onClick tells them apart by
        // view id.
        item_check_for_update.setOnClickListener(this);
        item_version_introduction.setOnClickListener(this);
        item_feedback.setOnClickListener(this);
        item_log_upload.setOnClickListener(this);
        item_software_license_and_service_agreement.setOnClickListener(this);
        item_privacy_policy.setOnClickListener(this);
        iv_app_logo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The app version is formatted into the version_certain_m string resource.
        tv_version.setText(getString(R.string.version_certain_m, AppUtils.getVersion(getContext())));
    }
}
