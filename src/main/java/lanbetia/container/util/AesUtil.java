/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding, passing ciphertext around
 * as Base64 text without line breaks, and computes lowercase hex MD5 digests. The one-argument
 * encrypt and decrypt build key bytes from the class's fixed key constant and hand them to the
 * two-argument forms. Those forms let exceptions escape, while the wrappers catch every Throwable
 * and return an empty string or the failure text instead.
 */
package lanbetia.container.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密/解密工具类
 */
public class AesUtil {

    //密钥
    public static final String AES_KEY = "AES_KEY_16_BYTES";
    /**
     * One charset is used for the key bytes, the plaintext going in and the plaintext coming out,
     * so both directions agree on the byte form.
     */
    public static final String CHARSET_NAME = "UTF-8";
    public static final String MODE = "AES/ECB/PKCS7Padding"; //算法模式
    public static final String DECRYPT_FAILED = "解密失败";

    /**
     * AES加密
     *
     * @param plainText 明文
     * @return base64密文String
     */
    public static String encrypt(String plainText) {
        try {
            // Wrapping the key in SecretKeySpec and calling getEncoded yields the same UTF-8
            // bytes. The length is only checked later by Cipher.init, which rejects AES keys that
            // are not 16, 24 or 32 bytes long.
            SecretKey key = new SecretKeySpec(AES_KEY.getBytes(CHARSET_NAME), "AES");
            byte[] raw = key.getEncoded();
            return encrypt(plainText, raw);
        } catch (Throwable e) {
        }
        // An empty plaintext still encrypts to one full padded block, so an empty result only ever
        // means a failure, such as a null plainText.
        return "";
    }


    /***
     * AES加密
     * @param plainText ase加密前明文
     * @param raw 密钥  通过 SecretKeySpec.getEncoded()获得的字节数组
     * @return base64密文String
     * @throws Exception
     */
    public static String encrypt(String plainText, byte[] raw) throws Exception {
        SecretKey key = new SecretKeySpec(raw, "AES");
        // The AES block is 16 bytes, so the output is the input length rounded up to the next
        // multiple of 16; for example, 5 bytes become 16 and 16 bytes become 32.
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(plainText.getBytes(CHARSET_NAME));
        //这里使用 android.util.Base64 使用Base64 加密编码
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }


    /**
     * AES解密
     *
     * @param encryptHexStr base64密文String
     * @return 明文
     */
    public static String decrypt(String encryptHexStr) {
        try {
            SecretKey key = new SecretKeySpec(AES_KEY.getBytes(CHARSET_NAME), "AES");
            byte[] raw = key.getEncoded();
            return decrypt(encryptHexStr, raw);
        } catch (Throwable e) {
        }
        // Any failure, whether a null input, bad Base64 or a padding error, yields this fixed text
        // rather than an exception.
        return DECRYPT_FAILED;
    }


    /***
     * AES解密
     * @param encryptHexStr base64密文String
     * @param raw 密钥 通过 SecretKeySpec.getEncoded()获得的字节数组
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String encryptHexStr, byte[] raw) throws Exception {
        SecretKey key = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.DECRYPT_MODE, key);
        //这里使用 android.util.Base64 使用Base64 解密
        byte[] encrypted = Base64.decode(encryptHexStr, Base64.NO_WRAP);
        byte[] original = cipher.doFinal(encrypted);
        return new String(original, CHARSET_NAME);
    }


    /**
     * md5加密
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            // getBytes() without an argument uses the platform default charset, which is UTF-8 on
            // Android.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff" and 10
                // becomes "a", which the next check pads to "0a"; the result always has 32
                // characters.
                String hexByte = Integer.toHexString(b & 0xFF);
                // 单个字符补0
                if (hexByte.length() == 1) {
                    hex.append('0');
                }
                hex.append(hexByte);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned only when the MD5 algorithm is unavailable.
        return null;
    }


}
