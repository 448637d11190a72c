/*
 * AES helpers that turn a string into Base64 ciphertext and back, using ECB mode with PKCS7
 * padding and a key string forced to 16 bytes. Both directions catch the listed crypto and
 * encoding exceptions, print them and return an empty string.
 */
package com.valravia.hubble.sdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    public static final String KEYT = "AES_KEY_PLACEHOLDER";
    /**
     * ECB mode takes no IV, so init needs only the key, and the same plaintext with the same key
     * always gives the same output.
     */
    private static final String MODEL = "AES/ECB/PKCS7Padding";

    public static String encode(String keyStr, String str){
        try {
            SecretKeySpec keySpec = getKey(keyStr);
            // Even an empty string encrypts to one full padding block, so a successful encode
            // never returns "" and an empty result means a caught exception.
            byte[] buffer = str.getBytes("UTF8");
            Cipher cipher = Cipher.getInstance(MODEL);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encodedBytes = cipher.doFinal(buffer);
            // Base64.DEFAULT inserts line breaks into long output and ends with a newline; decode
            // accepts that form.
            return Base64.encodeToString(encodedBytes,Base64.DEFAULT );
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "" ;
    }

    public static String decode(String keyStr, String str){
        try {
            SecretKeySpec keySpec = getKey(keyStr);
            // Malformed Base64 or a null argument raises an unchecked exception that the catch
            // list below does not cover, so it reaches the caller.
            byte[] encodedBuffer = Base64.decode(str,Base64.DEFAULT );
            Cipher cipher = Cipher.getInstance(MODEL);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decodedBuffer = cipher.doFinal(encodedBuffer);
            // The plaintext bytes become a String in the platform default charset.
            return new String(decodedBuffer) ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 密钥固定为16字节: 不足补0，超出截断
    private static SecretKeySpec getKey(String keyStr) throws UnsupportedEncodingException {
        byte[] data = new byte[16];
        Arrays.fill(data, (byte) 0);
        byte[] keyBytes = keyStr.getBytes("UTF-8");
        // Copies the smaller of the key length and 16 bytes: a 5-byte key fills bytes 0 to 4 and
        // leaves 11 zeros, and a 20-byte key keeps only its first 16. Characters outside ASCII
        // take several UTF-8 bytes each.
        System.arraycopy(keyBytes,0,data,0,keyBytes.length<data.length?keyBytes.length:data.length);
        return new SecretKeySpec(data, "AES");
    }
}
