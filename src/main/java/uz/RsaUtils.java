/*
 * Turns Base64 RSA key text into key objects and runs RSA/ECB/PKCS1Padding over data of any length
 * by splitting it into fixed-size blocks in doFinalBlocks. Encryption takes a UTF-8 string or
 * bytes and returns Base64 text; decryption takes Base64 text and returns bytes or a UTF-8 string.
 * The key-text variants parse the key on every call, then delegate to the Key-based methods. The
 * defaults are 117-byte blocks for encryption and 128-byte blocks for decryption, sizes that fit a
 * 1024-bit key.
 */
package uz;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class RsaUtils {
    /**
     * 1024 bits is a 128-byte modulus, so each ciphertext block is 128 bytes. PKCS#1 v1.5 padding
     * takes 11 of those bytes, leaving at most 117 plaintext bytes per block.
     */
    public final static int KEY_SIZE = 1024;

    /**
     * Expects Base64 of a DER X.509 SubjectPublicKeyInfo; other encodings fail with
     * InvalidKeySpecException.
     */
    public static PublicKey parsePublicKey(String public_RSA_Key) throws InvalidKeySpecException, NoSuchAlgorithmException {
        byte[] content = Base64Utils.decode(public_RSA_Key);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(content);
        PublicKey key = kf.generatePublic(keySpec);
        return key;
    }

    /**
     * 私钥解密(规范：Base64String解密)
     *
     * @param base64String_Cipher 源字符
     * @param private_RSA_Key     私钥(Base64String)
     * @return 解密后的字串
     * @throws Exception 解密过程中的异常信息
     */
    public static String decryptByPrivateKey(String base64String_Cipher, final String private_RSA_Key) throws Exception {
        // 128 is one ciphertext block for a 1024-bit key, so each doFinal consumes exactly one
        // encrypted block.
        return decryptByPrivateKeyBlocks(base64String_Cipher, private_RSA_Key, 128);
    }

    public static String decryptByPrivateKeyBlocks(String base64String_Cipher, final String private_RSA_Key, int blockSize) throws Exception {
        PrivateKey privateKey = parsePrivateKey(private_RSA_Key);
        return decryptWithKey(base64String_Cipher, privateKey, blockSize);
    }

    public static String encryptWithKey(String source, Key key, int blockSize) throws Exception {
        byte[] bytes = source.getBytes("UTF-8");
        return encryptBytesWithKey(bytes, key, blockSize);
    }


    public static byte[] decryptBytesByPrivateKey(String cipherBase64String, String privateKeyBase64String) throws Exception {
        return decryptBytesByPrivateKeyBlocks(cipherBase64String, privateKeyBase64String, 128);
    }


    /**
     * Calls doFinal once per slice, and each doFinal resets the cipher for the next slice. For
     * example, 300 bytes with blocks 117 gives slices of 117, 117 and 66 bytes at offsets 0, 117
     * and 234. With a 1024-bit key that yields three 128-byte outputs, 384 bytes in all. Empty
     * input skips the loop and returns an empty array.
     */
    public static byte[] doFinalBlocks(Cipher cipher, byte[] bytes, int blocks) throws IllegalBlockSizeException, BadPaddingException, IOException {
        if (blocks <= 0) {
            throw new RuntimeException("分段大小必须大于0");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int inputLength = bytes.length;
        int offSet = 0;
        int i = 0;
        while (inputLength - offSet > 0) {
            byte[] cache;
            if (inputLength - offSet > blocks) {
                cache = cipher.doFinal(bytes, offSet, blocks);
            } else {
                cache = cipher.doFinal(bytes, offSet, inputLength - offSet);
            }
            baos.write(cache, 0, cache.length);
            i++;
            offSet = i * blocks;
        }
        byte[] decryptedData = baos.toByteArray();
        baos.close();
        return decryptedData;
    }


    /**
     * The blocks are joined before UTF-8 decoding, so a character whose bytes were split across
     * encryption blocks comes back whole.
     */
    public static String decryptWithKey(String base64String_Cipher, Key key, int blockSize) throws Exception {
        byte[] bytes = decryptBytes(base64String_Cipher, key, blockSize);
        return new String(bytes, "UTF-8");
    }

    public static byte[] decryptBytes(String base64String, Key key, int blockSize) throws Exception {
        byte[] clearBytes = Base64Utils.decode(base64String);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] bytes = null;
        // A block size of zero or less decrypts all input in one doFinal, which succeeds only when
        // the input is a single ciphertext block.
        if (blockSize > 0) {
            bytes = doFinalBlocks(cipher, clearBytes, blockSize);
        } else {
            bytes = cipher.doFinal(clearBytes);
        }

        return bytes;
    }


    /**
     * Expects Base64 of a DER PKCS#8 private key; other encodings fail with
     * InvalidKeySpecException.
     */
    public static PrivateKey parsePrivateKey(String private_RSA_Key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = Base64Utils.decode(private_RSA_Key);

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        return privateKey;
    }

    /**
     * The Base64 output is all cipher blocks concatenated. The decrypting side must therefore use
     * a block size equal to the key's byte length, 128 for a 1024-bit key.
     */
    public static String encryptBytesWithKey(byte[] srcBytes, Key key, int blockSize) throws Exception {
        Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ci.init(Cipher.ENCRYPT_MODE, key);

        byte[] bytes = null;
        if (blockSize > 0) {
            bytes = doFinalBlocks(ci, srcBytes, blockSize);
        } else {
            bytes = ci.doFinal(srcBytes);
        }
        return Base64Utils.encode(bytes);
    }


    /**
     * 公钥加密
     *
     * @param jsonString    需加密字串
     * @param publicKeyText 公钥Text
     * @return 加密后的字串
     */
    public static String encryptByPublicKey(String jsonString, String publicKeyText) throws Exception {
        // 117 is the largest plaintext block PKCS#1 padding allows with a 1024-bit key. It pairs
        // with the 128-byte decrypt default only for that key size.
        return encryptByPublicKeyBlocks(jsonString, publicKeyText, 117);
    }

    public static String encryptBytesByPublicKey(byte[] bytes, String publicKeyText) throws Exception {
        return encryptBytesByPublicKeyBlocks(bytes, publicKeyText, 117);
    }

    public static String encryptBytesByPublicKeyBlocks(byte[] srcBytes, String publicKeyText, int blockSize) throws Exception {
        PublicKey pubKey = RsaUtils.parsePublicKey(publicKeyText);
        return encryptBytesWithKey(srcBytes, pubKey, blockSize);
    }

    public static byte[] decryptBytesByPrivateKeyBlocks(String base64String_Cipher, final String private_RSA_Key, int blockSize) throws Exception {
        PrivateKey privateKey = parsePrivateKey(private_RSA_Key);
        return decryptBytes(base64String_Cipher, privateKey, blockSize);
    }

    public static String encryptByPublicKeyBlocks(String jsonString, String publicKeyText, int blockSize) throws Exception {
        PublicKey pubKey = RsaUtils.parsePublicKey(publicKeyText);
        return encryptWithKey(jsonString, pubKey, blockSize);
    }
}
