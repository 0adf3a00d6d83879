/*
 * Generates a fresh 1024-bit RSA key pair and signs an order string with SignUtils using the
 * Base64-encoded private key. It then verifies the signature with the matching public key, using
 * SHA1withRSA over the UTF-8 bytes. The signer's key format, digest and text encoding must
 * therefore agree with this verifier.
 */
package com.solreren.didipark.core.pay.alipay;

import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order signature the payment service checks with the partner's public key (its stand-in does not). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void signatureVerifiesWithTheMatchingPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // NO_WRAP keeps the encoded PKCS#8 key on one line, the form the signer is given here.
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        String order = "partner=\"p\"&out_trade_no=\"N1\"&total_fee=\"5.0\"";

        String sign = SignUtils.sign(order, privateKey);

        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(order.getBytes("UTF-8"));
        // The signature must be Base64 text that decodes to bytes the public key accepts for
        // exactly this order string.
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
    }
}
