package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * Error body of a failed request: errcode and message as the server sends them.
 */
public class HXHttpErrorModel implements IProguard {

    private int errcode; // 错误码
    private String message; // 错误信息

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
