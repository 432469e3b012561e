/*
 * Hashes the app's own signing certificate with SHA-256 and returns the digest as hex.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * SHA-256 of the app's signing certificate, so the server can tell a re-signed APK.
 */
public final class ApkSignatureUtil {
    private ApkSignatureUtil() {
    }

    /** Hex SHA-256 of the first signing certificate, or "" when the package has none. */
    public static String getApkSignInfo(Context context) {
        try {
            // GET_SIGNING_CERTIFICATES is the flag that fills signingInfo, which exists from API
            // 28.
            PackageInfo info = MethodInvoker.getPackageInfoCompat(context.getPackageManager(),
                    context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first of the APK's content signers is hashed, and its 32-byte digest is
            // turned into the hex string.
            return HexEncoder.encode(MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            // Any failure, such as a missing package or digest, is logged and returns the same
            // empty string as having no signer.
            Logger.error(e);
            return "";
        }
    }
}
