/*
 * Upload callback adding an int progress and a String file size to BaseCallback.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.ICallback.BaseCallback;

public interface UploadCallBack extends BaseCallback {
    void onProgress(int progress);

    void onFileSize(String fileSize);
}
