/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal, or null if the
 * platform has no MD5 provider.
 */
package com.hx.hxutils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * MD5加密
     *
     * @param str String
     */
    public static String md5(String str) {
        try {
            // 1、指定加密算法类型
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 2、将需要加密的字符串中转换成byte类型的数组,然后进行哈希
            byte[] bytes = digest.digest(str.getBytes());
            // 3、循环遍历bytes中的每一个字节
            StringBuffer buffer = new StringBuffer();
            for (byte b : bytes) {
                // 与运算，取无符号值
                int number = b & 0xff;
                // 获取字节的十六进制数
                String numberStr = Integer.toHexString(number);
                // Pads single-digit values: byte 0x05 gives "5", which is stored as "05", so the
                // 16 digest bytes always yield 32 characters.
                if (numberStr.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(numberStr);
            }
            // 4、表示生成32位的MD5加密
            return buffer.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // 没有该算法的请求异常
            e.printStackTrace();
            return null;
        }

    }
}
