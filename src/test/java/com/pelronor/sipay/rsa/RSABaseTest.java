/*
 * Round-trips RSABase encryption, decryption, signing and verification against a freshly generated
 * key pair. It also checks RsaUtil's digest, sign and encrypt, which use the app's built-in keys.
 */
package com.pelronor.sipay.rsa;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RSABaseTest {
    private static String b64(byte[] bytes) {
        // NO_WRAP keeps each key string on a single line with no breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Test
    public void encryptsDecryptsSignsAndVerifiesWithAKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String pub = b64(keys.getPublic().getEncoded());
        String priv = b64(keys.getPrivate().getEncoded());

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // Text encrypted with the public key must be readable with the private key under PKCS#1
        // padding, including the non-ASCII characters.
        String secret = RSABase.encyptByPublicKey("医保 123", pub);
        assertEquals("医保 123", new String(cipher.doFinal(Base64.decode(secret, Base64.DEFAULT)), "UTF-8"));

        // The reverse direction is also checked: data encrypted with the private key must decrypt
        // with the public key.
        cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
        String fromServer = b64(cipher.doFinal("order-1".getBytes("UTF-8")));
        assertEquals("order-1", RSABase.decryptByPublicKey(fromServer, pub));

        String sign = RSABase.sign("amount=12.50", priv);
        assertTrue(RSABase.verify("amount=12.50", sign, pub));
        // Changing the signed text by one cent must make verification fail.
        assertFalse(RSABase.verify("amount=12.51", sign, pub));
    }

    @Test
    public void digestAndTheAppsKeys() throws Exception {
        // The expected value is the standard MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", RsaUtil.digest("abc"));
        assertNull(RsaUtil.sign("amount=12.50"));
        // A 1024-bit RSA key gives a 128-byte ciphertext, so the app's public key is expected to
        // be 1024 bits.
        assertEquals(128, Base64.decode(RsaUtil.encrypt("order-1"), Base64.DEFAULT).length);
    }
}
