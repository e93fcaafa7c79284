/*
 * Reports one download by url as progress counts of current out of total, then either the saved
 * path or an int error code.
 */
package cn.sellatec.hxsdk.Service.iInterface;

/**
 * Http下载事件监听回调
 */
public interface HttpDownloadCallBack {
    void onDownloadProgressChanged(String url, int current, int total);

    void onDownloadComplete(String savePath);

    void onDownloadFailed(String url, int errorCode);
}
