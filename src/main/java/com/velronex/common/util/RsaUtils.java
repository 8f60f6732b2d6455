/*
 * Encrypts with RSA public keys and decrypts with private keys, using Base64 without line wrapping
 * for both keys and ciphertext. Public keys are parsed as X.509 and private keys as PKCS#8, either
 * from Base64 strings or from text streams whose '-' lines are dropped before parsing. All cipher
 * work goes through crypt, which prints any failure and returns null instead of throwing. The
 * parse and read methods turn failures into a plain Exception with a message.
 */
package com.velronex.common.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtils {

    // 使用的算法
    private static String ALGORITHM = "RSA";
    /**
     * PKCS#1 v1.5 padding in a single block limits the input to the key size minus 11 bytes; for
     * example, a 2048-bit key gives a 256-byte block and at most 245 bytes of plaintext.
     */
    private static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * NO_WRAP makes the encoded output a single line with no line breaks.
     */
    private static int BASE64_FLAGS = Base64.NO_WRAP;

    /**
     * Creates a new Cipher on each call; mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE. Any
     * failure, such as a wrong key type, input that is too long or bad padding, is printed and
     * yields null, so callers must check the result.
     */
    public static byte[] crypt(byte[] data, Key key, int mode) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将Base64编码后的公钥转换成PublicKey对象
     *
     * @param pubStr 公钥
     * @return 公钥对象
     * @throws Exception
     */
    public static PublicKey parsePublicKey(String pubStr) throws Exception {
        try {
            // A null string fails here with NullPointerException, which is reported below as empty
            // key data; malformed Base64 throws IllegalArgumentException, which is not caught.
            byte[] buffer = Base64.decode(pubStr, BASE64_FLAGS);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            // X509EncodedKeySpec expects the DER SubjectPublicKeyInfo bytes.
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * 从指定的输入流中读取公钥
     *
     * @param in 密钥文件的输入流
     * @return 密钥对象
     * @throws Exception
     */
    public static Key readPublicKey(InputStream in) throws Exception {
        try {
            // parsePublicKey already wraps its own NullPointerException, so the catch below only
            // sees a null stream rejected by the reader.
            return parsePublicKey(readKeyFromStream(in));
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    /**
     * 公钥加密
     *
     * @param data      待加密数据
     * @param publicKey 密钥对象
     * @return 加密的数据字符串表示
     */
    public static String encrypt(byte[] data, PublicKey publicKey) {
        byte[] result = crypt(data, publicKey, Cipher.ENCRYPT_MODE);
        // The ciphertext is returned as single-line Base64.
        return Base64.encodeToString(result, BASE64_FLAGS);
    }

    /**
     * 将Base64编码后的私钥转换成PrivateKey对象
     *
     * @param priStr 私钥
     * @return 私钥对象
     * @throws Exception
     */
    public static PrivateKey parsePrivateKey(String priStr) throws Exception {
        try {
            byte[] buffer = Base64.decode(priStr, BASE64_FLAGS);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            // PKCS8EncodedKeySpec expects DER PrivateKeyInfo bytes.
            KeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            return keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    /**
     * 从指定的输入流中读取私钥
     *
     * @param in 密钥文件的输入流
     * @return 密钥对象
     * @throws Exception
     */
    public static Key readPrivateKey(InputStream in) throws Exception {
        try {
            // As with the public key, the NullPointerException caught here can only come from a
            // null stream.
            return parsePrivateKey(readKeyFromStream(in));
        } catch (IOException e) {
            throw new Exception("私钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }

    // 读取密钥内容，跳过以'-'开头的行
    private static String readKeyFromStream(InputStream stream) throws IOException {
        // Reads with the platform default charset and does not close the stream, so the caller
        // keeps ownership of it.
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        for (; ; ) {
            String readLine = br.readLine();
            if (readLine == null) {
                break;
            }
            // Drops lines that start with '-', such as PEM BEGIN and END lines, so that only the
            // Base64 body is kept.
            if (readLine.startsWith("-")) {
                continue;
            }
            // Lines are joined with '\r' rather than concatenated directly.
            sb.append(readLine).append('\r');
        }
        return sb.toString();
    }

    /**
     * 私钥解密
     *
     * @param str        已加密数据
     * @param privateKey 私钥
     * @return 解密后的字节数组
     */
    public static byte[] decryptBytes(String str, PrivateKey privateKey) {
        // The ciphertext string is Base64-decoded and then decrypted; any decryption failure gives
        // null.
        byte[] inputByte = Base64.decode(str, BASE64_FLAGS);
        return crypt(inputByte, privateKey, Cipher.DECRYPT_MODE);
    }

    /**
     * 私钥解密
     *
     * @param str        已加密数据
     * @param privateKey 私钥
     * @return 解密的字符串
     */
    public static String decryptString(String str, PrivateKey privateKey) {
        // Decodes the plaintext with the platform default charset.
        return new String(decryptBytes(str, privateKey));
    }

    /**
     * 私钥解密
     *
     * @param str        已加密数据
     * @param privateKey 私钥
     * @param charset    使用的字符集
     * @return 解密的字符串
     */
    public static String decryptStringWithCharset(String str, PrivateKey privateKey, String charset) {
        try {
            // An unknown charset name is printed and gives null.
            return new String(decryptBytes(str, privateKey), charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
