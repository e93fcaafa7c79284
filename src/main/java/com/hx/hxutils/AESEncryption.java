/*
 * Encrypts UTF-8 text with AES under a key constant held in the class and encodes the resulting
 * bytes with java.util.Base64.
 */
package com.hx.hxutils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密：AES/ECB/PKCS5Padding，结果为Base64文字；同一明文得到同一密文
 */
public class AESEncryption {
    private static final String KEY = "hxmeeting2024key";

    public static String encrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // PKCS5 pads to whole 16-byte blocks, so 5 input bytes give 16 and 16 give 32; a null data
        // throws NullPointerException.
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }
}
