/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, and carries the ciphertext
 * as Base64 text. Each call builds a fresh Cipher from the static key and iv fields. The two
 * directions therefore match only while those statics are unchanged between encrypting and
 * decrypting. Any failure in either method returns null instead of throwing.
 */
package com.brarolin.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  AES加密解密，并用Base64编码
 */


public class AesCipher {
    //AES-CBC加密模式的key
    public static String key = "PLACEHOLDER_AES_KEY_32_BYTES_000";
    //偏移量
    private static byte[] iv = {'\0','\0','\0','\0','\0','\0','\0','\0','\0','\0','\0','\0','\0','\0','\0','\0'};

    private static AesCipher instance = null;

    private AesCipher(){

    }

    /**
     * Creates the single instance lazily on first use. The class keeps all its state in static
     * fields, so every caller shares the same key and iv.
     */
    public static AesCipher getInstance(){
        if (null == instance){
            instance = new AesCipher();
        }
        return instance;
    }

    public String encrypt(String data){
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //使用CBC模式，需要一个向量iv
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            byte[] raw = key.getBytes();
            SecretKeySpec secretKeySpec =new SecretKeySpec(raw,"AES");
            cipher.init(Cipher.ENCRYPT_MODE,secretKeySpec,ivParameterSpec);
            // The plaintext is encoded as UTF-8 and decrypt decodes with UTF-8, so non-ASCII text
            // survives a round trip.
            byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));
            //此处使用BASE64做转码
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when encryption threw, so callers must handle null.
        return null;
    }

    public String decrypt(String data){
        try {

            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw,"AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE,secretKeySpec,ivParameterSpec);
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);

            // doFinal throws on a wrong key, bad padding or truncated input. The catch below turns
            // each of these into a null return.
            byte[] original = cipher.doFinal(encrypted);
            String originalString = new String(original,"utf-8");
            return originalString;
        } catch (Exception e) {
            // 解密失败时返回null
        }
        return null;
    }

}
