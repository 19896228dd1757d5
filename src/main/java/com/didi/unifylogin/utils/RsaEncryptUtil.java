/*
 * Encrypts a string with RSA under a public key taken from the login net object and returns Base64
 * without line breaks.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.util.Base64;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.model.LoginNet;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Seals a value (a cell) with the passport server's RSA public key. */
public class RsaEncryptUtil {

    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** Base64 of the sealed text; null when there is no key or the text can't be sealed. */
    public static String encrypt(Context context, String text) {
        LoginNet net = LoginModel.getLoginNet(context);
        if (net == null || text == null) {
            return null;
        }
        try {
            // The key is read as Base64 of an X.509 SubjectPublicKeyInfo encoding, which is what
            // X509EncodedKeySpec expects.
            byte[] der = Base64.decode(net.getPublicKey(), Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11. With a
            // 2048-bit key that is 245 UTF-8 bytes; longer text throws and ends in the catch.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LoginLog.log("rsa encrypt failed: " + e);
            return null;
        }
    }
}
