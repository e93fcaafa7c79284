package cn.sellatec.hxsdk.Service.iInterface;

/**
 * Http回调
 */
public interface HttpBaseCallBack {
    /**
     * The progress value and the file path come together in one call.
     */
    void onCallBack(int progress, String path);
}
