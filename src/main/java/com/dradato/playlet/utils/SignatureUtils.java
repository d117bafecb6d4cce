/*
 * Computes a hex digest of the app's first signing certificate through one shared instance, and
 * returns "" when the certificate can't be read or hashed. Both public methods go through one
 * helper and differ only in the digest algorithm.
 */
package com.dradato.playlet.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * Digests of the APK's signing certificate, as upper-case hex pairs joined by ':'.
 */
public class SignatureUtils {

    private static SignatureUtils instance;
    private final Context context;

    private SignatureUtils(Context context) {
        // Keeps the application context when there is one, so the shared instance doesn't hold a
        // caller's activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SignatureUtils getInstance(Context context) {
        // Only the first caller's context is used; contexts passed later are ignored.
        if (instance == null) {
            instance = new SignatureUtils(context);
        }
        return instance;
    }

    public String getSHA1SignatureStr() {
        return digest("SHA1");
    }

    public String getMD5SignatureStr() {
        return digest("MD5");
    }

    @SuppressLint("PackageManagerGetSignatures")
    private String digest(String algorithm) {
        try {
            Signature[] signatures;
            PackageManager pm = context.getPackageManager();
            // API 28 and up read signingInfo; older releases use the signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signer is hashed.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking with 0xff turns a negative byte into 0–255, so -1 prints as "FF". A SHA1
                // result is 20 pairs, 59 characters with the colons.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
