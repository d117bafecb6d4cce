/*
 * Checks AesUtil against a cipher built by hand. The account id set in ContextHolder is mixed into
 * the key, so the same key string seals differently for each account. The BC provider is added
 * once for the class, and the account id is cleared after each test.
 */
package com.fenvero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenvero.common.crypto.AesUtil;
import com.fenvero.common.crypto.Md5Util;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    /** Android's own "BC" provider has PKCS7Padding; the JVM under Robolectric gets BouncyCastle's. */
    @BeforeClass
    public static void addProvider() {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
    }

    @After
    public void signOut() {
        // An empty id again, so that later tests do not inherit account 10086 or 10087.
        ContextHolder.getInstance().getAccount().setAccountId("");
    }

    @Test
    public void roundTripUsesTheAccountKeyRule() throws Exception {
        ContextHolder.getInstance().getAccount().setAccountId("10086");
        String plain = "短剧脚本 playlet #1";

        // The same key name and account must round-trip the text, including its non-ASCII
        // characters.
        String sealed = AesUtil.encrypt(plain, "k1");
        assertEquals(plain, AesUtil.decrypt(sealed, "k1"));

        // key = first 16 hex digits of md5("my" + key + accountId), fixed IV, Base64 without wrap
        String key16 = Md5Util.md5Padded("my" + "k1" + "10086").substring(0, 16);
        // For AES's 16-byte blocks, the JCE's PKCS5Padding produces the same bytes as PKCS7, so
        // this hand-built cipher can match AesUtil's output exactly.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AesUtil.iv.getBytes()));
        assertEquals(Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))), sealed);

        // another account (or key) cannot read it
        ContextHolder.getInstance().getAccount().setAccountId("10087");
        // Only inequality is asserted: under another account, decrypt must not give the plaintext
        // back, whatever else it returns.
        assertNotEquals(plain, AesUtil.decrypt(sealed, "k1"));
    }
}
