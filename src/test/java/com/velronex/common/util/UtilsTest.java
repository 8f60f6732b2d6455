/*
 * Two helper checks: RsaUtils.readPublicKey reads a PEM public key whose text ends in a blank
 * line, and IntentUtils hands back a double put into a bundle.
 */
package com.velronex.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Helpers of the util library. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void aPemPublicKeyFileEndingInABlankLineIsRead() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The PEM is built from a fresh 1024-bit RSA key as MIME base64 in 64-character lines. The
        // closing "\n\n" leaves a blank line after the END marker, and the encoded key bytes must
        // come back unchanged.
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + java.util.Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(pair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n\n";
        assertArrayEquals(pair.getPublic().getEncoded(),
                RsaUtils.readPublicKey(new ByteArrayInputStream(pem.getBytes("US-ASCII"))).getEncoded());
    }

    @Test
    public void aDoublePutInABundleIsReadBackWithADoubleDefault() {
        // The default 0d is a double, so getExtra is expected to return the stored 2.5 as a
        // Double. The delta of 0 asks for an exact match.
        assertEquals(2.5, (Double) IntentUtils.getExtra(IntentUtils.createBundle(IntentUtils.EXTRA_COMMON, 2.5), 0d), 0);
    }
}
