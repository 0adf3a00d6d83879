/*
 * Decodes the key, signs the UTF-8 bytes of the content, and returns the signature in Base64.
 */
package com.solreren.didipark.core.pay.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signature (SHA1withRSA) of an order with the merchant key that the order carries, both in
 * Base64.
 */
public class SignUtils {

    public static String sign(String content, String privateKey) {
        try {
            // The key text is Base64 for a PKCS#8 encoded RSA private key.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure returns null, so callers must check for null before using the signature.
            e.printStackTrace();
            return null;
        }
    }
}
