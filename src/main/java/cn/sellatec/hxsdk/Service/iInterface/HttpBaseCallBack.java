package cn.sellatec.hxsdk.Service.iInterface;

/**
 * Http回调
 */
public interface HttpBaseCallBack {
    /**
     * The status code and the response body come together in one call.
     */
    void onCallBack(int statusCode, String recvData);
}
