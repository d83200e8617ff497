/*
 * Decrypts Base64 text with DES in CBC mode under a built-in key. The key is used as both key and
 * IV. Any exception is printed and turned into an empty string, so callers get a string in every
 * case. A result of "" can mean a failure or an empty plaintext.
 */
package com.obsatix.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ZZDEUtil {
    public final static String ZDKEY = "hMp0hcYx7Vh";

    public static String de(String data) {
        try {
            return de2Str(data, ZDKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 解密：Base64 密文经 DES/CBC 解密为字符串，密钥同时用作向量
     */
    private static String de2Str(String data, String key) throws Exception {
        // These decoded bytes serve as both key material and IV. DES/CBC requires exactly 8 IV
        // bytes, and DESKeySpec reads the first 8.
        byte[] key_byte = Base64.decode(key, Base64.DEFAULT);
        IvParameterSpec iv = new IvParameterSpec(key_byte);
        DESKeySpec desKeySpec = new DESKeySpec(key_byte);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey deskey = keyFactory.generateSecret(desKeySpec);


        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, deskey, iv);
        byte[] data_byte = Base64.decode(data, Base64.DEFAULT);
        byte[] info = cipher.doFinal(data_byte);

        // Decodes the bytes with the platform default charset.
        return new String(info);
    }
}
