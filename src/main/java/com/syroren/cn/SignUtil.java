/*
 * Builds hex digest strings used as request signatures. sign runs SHA-1 twice with a fixed salt.
 * signDeviceInfo hashes the platform tag, device id, current Unix-seconds timestamp and the same
 * salt through MD5. Both hash helpers write each digest byte as two lowercase hex digits and
 * return null if the algorithm is unavailable.
 */
package com.syroren.cn;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.velronex.common.basic.AppConfigProvider;

public class SignUtil {

    /**
     * Hashes postId, appends the salt to the 40-character hex result, then hashes that string
     * again, so a successful result is 40 hex characters.
     */
    public static String sign(String postId) {
        return sha1(sha1(postId) + "YOUR_SIGN_SALT");
    }

    /**
     * 按设备ID和时间戳生成签名
     */
    public static String signDeviceInfo() {
        // The timestamp has one-second resolution, so calls in different seconds give different
        // signatures; the whole input is lowercased before hashing.
        return md5(("android" + AppConfigProvider.getInstance().getDeviceIdString()
                + currentTimestamp() + "YOUR_SIGN_SALT").toLowerCase());
    }

    public static String sha1(String data) {
        try {
            MessageDigest SHA1 = null;
            SHA1 = MessageDigest.getInstance("SHA1");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            SHA1.update(data.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = SHA1.digest();
            for (int i = 0; i < bits.length; i++) {
                // Java bytes are signed; adding 256 maps, for example, -1 to 255, so toHexString
                // gives "ff" instead of the sign-extended "ffffffff".
                int a = bits[i];
                if (a < 0)
                    a += 256;
                // Values 0 to 15 produce one hex digit, so a leading zero keeps every byte two
                // characters wide, e.g. 10 becomes "0a".
                if (a < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(a));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * md5
     */
    public static String md5(String data) {
        try {
            MessageDigest MD5 = MessageDigest.getInstance("MD5");
            MD5.update(data.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = MD5.digest();
            for (int i = 0; i < bits.length; i++) {
                int a = bits[i];
                if (a < 0)
                    a += 256;
                if (a < 16)             // 不是两位的前面补"0"
                    buf.append("0");
                buf.append(Integer.toHexString(a));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当时时长为秒的时间戳
     */
    public static String currentTimestamp() {
        // Integer division drops the milliseconds, e.g. 12345678 ms becomes "12345".
        return "" + System.currentTimeMillis() / 1000;
    }

}
