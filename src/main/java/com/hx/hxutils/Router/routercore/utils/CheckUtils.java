/*
 * Generic null guards that return the checked reference, so the check can sit inline in an
 * assignment.
 */
package com.hx.hxutils.Router.routercore.utils;

public class CheckUtils {
    //定义两个check方法：为空时抛出NullPointerException，第二个带异常消息
    public static <T> T checkNotNull(T reference){
        // Throws a bare NullPointerException with no message.
        if(reference==null){
            throw new NullPointerException();
        }
        return reference;
    }
    public static <T> T checkNotNull(T reference,Object errorMessage){
        if(reference==null){
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
