/*
 * Encrypts and decrypts strings with AES in CBC mode and carries the result as uppercase hex.
 * encrypt zero-fills the message bytes up to a whole block, encrypts them under a fresh
 * 16-character IV, puts that IV in front of the ciphertext and hex-encodes the whole. decrypt
 * hex-decodes, splits off the first 16 bytes as the IV and decrypts the rest. The key string's own
 * bytes are the AES key, so their length must be a valid AES key size such as 16.
 */
package com.brivetro.literature.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * 魔力数字，缺了无法解析
     */
    private static final int MAGIC_NUM = 16;

    /**
     * 解密
     * @param keyBase64 16字符串
     * @param message 待解密的十六进制信息
     */
    public static String decrypt(String keyBase64, String message) throws Exception {
        // Returns every decrypted byte, so the zero bytes added as fill during encryption remain
        // at the end of the string; both conversions use the platform default charset.
        byte[] bytes = decryptBytes(keyBase64.getBytes(), hexToBytes(message));
        return new String(bytes);
    }

    /**
     * 加密
     * @param keyBase64 16字符串
     * @param message  待加密信息
     */
    public static String encrypt(String keyBase64, String message) throws Exception {
        byte[] bytes = encryptBytes(keyBase64.getBytes(), message.getBytes());
        return bytesToHex(bytes);
    }
    private static byte[] encryptBytes(
            byte[] key,
            byte[] data
    ) throws Exception {
        // NoPadding accepts only whole blocks, which the zero fill below provides.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        int blockSize = cipher.getBlockSize();
        byte[] dataBytes = data;
        int srcLen = dataBytes.length;
        //16个为iv向量
        String iv = randomString(MAGIC_NUM);

        int plaintextLength = srcLen;
        // Rounds up to the next multiple of the block size. With 16-byte blocks, a 20-byte message
        // becomes 32 bytes, the last 12 of them zero; a 16-byte message is left as it is.
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }
        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, srcLen);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        // The IV is the bytes of the random letters and digits, giving the 16 bytes CBC needs.
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(plaintext);

        // Output layout is IV then ciphertext; for the 20-byte example that is 16 + 32 = 48 bytes,
        // or 96 hex characters.
        byte[] data2 = new byte[encrypted.length + iv.length()];

        byte[] ba = iv.getBytes();
        System.arraycopy(ba, 0, data2, 0, ba.length);
        System.arraycopy(encrypted, 0, data2, ba.length, encrypted.length);
        return data2;
    }

    private static byte[] decryptBytes(
            byte[] key,
            byte[] encryptData
    ) throws Exception {

        byte[] dataByte = encryptData;

        // Input shorter than 16 bytes makes this size negative and throws. The part after the IV
        // must also be a whole number of blocks for NoPadding.
        byte[] dataBytes = new byte[dataByte.length - MAGIC_NUM];

        byte[] baIv = new byte[MAGIC_NUM];
        System.arraycopy(dataByte, 0, baIv, 0, MAGIC_NUM);
        System.arraycopy(dataByte, MAGIC_NUM, dataBytes, 0, dataByte.length - MAGIC_NUM);

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(baIv);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        return cipher.doFinal(dataBytes);
    }

    public static byte[] hexToBytes(String ph) {
        // Reads two hex digits per byte. A trailing odd digit is ignored, and a non-hex pair
        // throws NumberFormatException; values above 7F wrap to negative bytes.
        byte[] ba = new byte[ph.length() / 2];
        for (int i = 0; i < ba.length; i++) {
            ba[i] = Integer.valueOf(ph.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return ba;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHex(sb, bytes[i]);
        }
        return sb.toString();
    }

    private static void appendHex(StringBuffer paramStringBuffer, byte paramByte) {
        // Masking each nibble with 0xF keeps negative bytes correct, e.g. -1 becomes FF.
        paramStringBuffer.append("0123456789ABCDEF".charAt((paramByte >> 4) & 0xF))
                .append("0123456789ABCDEF".charAt(paramByte & 0xF));
    }


    private static String randomString(int length) { // length表示生成字符串的长度
        String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder(length);
        // Draws each character uniformly from the 62 letters and digits in base.
        SecureRandom random = new SecureRandom();

        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }

        return sb.toString();
    }
}
