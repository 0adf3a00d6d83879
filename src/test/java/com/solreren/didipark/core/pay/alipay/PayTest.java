package com.solreren.didipark.core.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment helpers: the order signature and the parsing of the payment answer. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void signatureVerifiesWithTheMatchingPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        String order = "partner=\"p\"&out_trade_no=\"N1\"&total_fee=\"5.0\"";

        String sign = SignUtils.sign(order, privateKey);

        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(order.getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
    }

    @Test
    public void resultParsesStatusMemoAndResult() {
        PayResult result = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", result.getResultStatus());
        assertEquals("用户中途取消", result.getMemo());
        assertEquals("", result.getResult());

        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"N1\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"N1\"&success=\"true\"", paid.getResult());
    }
}
