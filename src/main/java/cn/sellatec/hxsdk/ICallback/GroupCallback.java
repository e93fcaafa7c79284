/*
 * Declares no methods and serves only as a subtype of BaseCallback.
 */
package cn.sellatec.hxsdk.ICallback;

public interface GroupCallback extends BaseCallback {

}
