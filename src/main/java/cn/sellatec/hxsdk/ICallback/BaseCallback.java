package cn.sellatec.hxsdk.ICallback;

/***
 * 登録コールバックの基类
 * */
public interface BaseCallback {

}
