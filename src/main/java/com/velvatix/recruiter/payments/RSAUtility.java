/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 text, and returns the
 * ciphertext as Base64, or null on failure.
 */
package com.velvatix.recruiter.payments;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility
{
    public static String encrypt(String rawText, String publicKeyText) {


        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyText, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(rawText.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when a step throws, such as bad key text or input too long for one RSA
        // block.
        return null;
    }
}
