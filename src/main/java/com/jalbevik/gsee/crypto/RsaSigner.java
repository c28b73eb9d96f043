/*
 * Signs a UTF-8 string with SHA1withRSA using a Base64 PKCS#8 private key, and returns the
 * signature as Base64, or null after printing the stack trace if any step throws.
 */
package com.jalbevik.gsee.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    public static String sign(String data, String privateKey) {
        try {
            byte[] keyBytes = Base64.decode(privateKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            // This asks for the "BC" provider by name, so signing returns null unless that
            // provider is registered.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
            PrivateKey key = keyFactory.generatePrivate(keySpec);

            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initSign(key);
            sig.update(data.getBytes("UTF-8"));
            return Base64.encode(sig.sign());
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
