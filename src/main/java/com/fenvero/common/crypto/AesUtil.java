/*
 * Encrypts and decrypts strings with AES in CBC mode, carrying the ciphertext as Base64 text. Both
 * methods build the AES key from the caller's key plus the current account ID held by
 * ContextHolder, and both use the same fixed IV. Text therefore decrypts only under the same key
 * and the same account it was encrypted with. Failures are printed and returned as null instead of
 * being thrown.
 */
package com.fenvero.common.crypto;

import android.util.Base64;

import com.fenvero.common.ContextHolder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static final String charset = "UTF-8";
    public static final String iv = "1954682168745975";                                        //初始向量
    private static final String algorithm = "AES";
    public static final String transformation = "AES/CBC/PKCS7Padding";                    //填充方式

    public static String decrypt(String data, String key) {
        String result;
        try {
            String accountId = ContextHolder.getInstance().getAccount().getAccountId();
            // The key is the first 16 characters of md5Padded("my" + key + accountId); if they are
            // ASCII, they give 16 bytes, which makes a 128-bit AES key. A digest string shorter
            // than 16 characters would make substring throw, which ends in the catch.
            String newKey = Md5Util.md5Padded("my" + key + accountId).substring(0, 16);
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keyspec = new SecretKeySpec(newKey.getBytes(charset), algorithm);
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            // DEFAULT decoding accepts Base64 with or without line breaks, so it decodes the
            // NO_WRAP output of encrypt.
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            result = new String(cipher.doFinal(encrypted), charset);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the account lookup through doFinal, for example bad padding from
            // a wrong key, gives null.
            result = null;
        }
        return result;
    }

    public static String encrypt(String data, String key) {
        byte[] result = null;
        try {
            String accountId = ContextHolder.getInstance().getAccount().getAccountId();
            String newKey = Md5Util.md5Padded("my" + key + accountId).substring(0, 16);
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keyspec = new SecretKeySpec(newKey.getBytes(charset), algorithm);
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            result = cipher.doFinal(data.getBytes(charset));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed encryption returns null, as a failed decryption does.
        return result == null ? null : new String(Base64.encode(result, Base64.NO_WRAP));
    }

}
