/*
 * Applies the same AES-ECB scheme through Hutool's AES class with PKCS5 padding and
 * java.util.Base64, wrapping any failure in a RuntimeException rather than returning a
 * placeholder.
 */
package lanbetia.container.util;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AesUtil2 {

    /**
     * The UTF-8 bytes of this text form the key; it is the same text as AesUtil's key, and PKCS5
     * and PKCS7 padding coincide for 16-byte AES blocks.
     */
    static String key = "AES_KEY_16_BYTES";

    /*

         AES加码
         @param content 原文
     */
    public static String AesEncrypt(String content) {
        try {
            byte[] key2 = key.getBytes(StandardCharsets.UTF_8);
            // 生成密钥对象
            AES aes = new AES(Mode.ECB, Padding.PKCS5Padding, key2);
            //加密
            byte[] encrypt = aes.encrypt(content);
            //Base64转码
            return Base64.getEncoder().encodeToString(encrypt);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /*
        AES解码
        @param content 密文
    */
    public static String AesDecrypt(String content) {
        try {
            byte[] key2 = key.getBytes(StandardCharsets.UTF_8);
            // 生成密钥对象
            AES aes = new AES(Mode.ECB, Padding.PKCS5Padding, key2);
            //解密为字符串
            return aes.decryptStr(Base64.getDecoder().decode(content));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



}
