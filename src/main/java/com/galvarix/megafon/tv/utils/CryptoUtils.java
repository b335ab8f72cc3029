/*
 * Hashes text encoded as UTF-8 with MD5 and returns 32 lowercase hex characters. If the algorithm
 * or encoding is unavailable, it returns an empty string instead.
 */
package com.galvarix.megafon.tv.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils {

    //Returns MD5 string of input parameter
    public static final String getMD5String(String text) {
        try {
            byte[] data = text.getBytes("UTF-8");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] thedigest = md5.digest(data);
            return bytesToHex(thedigest);
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes){
            // %02x pads each byte to two digits and prints negative bytes as unsigned; e.g. -1
            // gives ff.
            ret.append(String.format("%02x",b));
        }
        return ret.toString();
    }
}
