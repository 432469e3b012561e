/*
 * Checks whether a zip archive holds one named entry whose content matches a known CRC and digest
 * pair. A static list of RiskRule pairs is built once when the class loads, from the encoded key
 * string. isIntact opens the archive, finds the entry, and for each rule whose checksum equals the
 * entry's CRC, hashes the whole entry with ByteEncoder and compares the result to the rule's hex
 * digest. The first match returns true. A size limit, an absent entry or no match returns false,
 * and I/O errors propagate after the archive is closed.
 */
package com.dx.mobile.risk.device;

import com.telbevik.pop_mobile.StringPool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkIntegrityChecker {
    /**
     * Tilde-separated segments read by StringPool.get at character offsets. Each segment is 44
     * characters plus a tilde, so the offsets used below (0, 45, 90, … 720) are multiples of 45
     * that land on segment starts. Changing one segment's length would shift every later offset.
     */
    private static final String encodedKeys = "QTQzNEY1QjU2NzIyN0VCQjZGMzk3MEI1MzNFQTc4RkU=~NzA1MjYwMDY2QTM5NTlGMzMyMUYxRjg4Qzc4OTEyMzE=~NkZDQzBGMDg1RDA3RDlGNjM2REFDMkNBMzgwNDRDNjE=~RTRENTRBQ0YwQzFGNjRDNUExMUI2NjE3NTlERjExOTQ=~RkYzMzhEOUY5OTkxNTgxMTBGNDU3MTg4QTBDRDA1N0I=~N0I2MzZCODg4MENFRTg2MkVDNjhEQjg5MTczNkNGRjE=~NjcyRkU4QTY5MEE2NzI2Mjc0RjZENkFGM0IzRTg0Nzc=~MzhBQTJBREEwQkNBNDgxNTQwNkI2QThGQTc3NDI3Q0I=~OTRDODcxMTJGNkM1MUIzOEVEMzg2MzA5MEE0RDJFODY=~NkYzOTU1MDIxQTU3QTIyOEEzQkJGNUZGNTE2RTVCMEU=~NkM1RTMyNUVBNjdFNTkyODRCNUQwOTE5OUQ4Q0NGRjg=~M0I3MzNGMEJBOTc1NzE4NEE2MTZFNkYxNTY4RDI1MjM=~OUM5MUIyNUIxMzcwM0M0REI1NzRFMTlBQTA4Rjg4NTc=~QzQ4MjcyOTVBN0QzOTY5ODYwNjk0MERBMDgyNDcyNDU=~QzczMEU3RTlENjA2MzJGOTUxQjUzMTQyOTBBRkZFRUE=~QzIxREY1M0ZEMjM1MEQxOURFQTAzOUIxRUZFMjZEQUE=~Y2xhc3Nlcy5kZXg=~";
    /**
     * Shared by every isIntact call, which iterates it in insertion order; entries added later
     * take part in later checks.
     */
    public static List<RiskRule> signatures = new ArrayList<>();

    static {
        // Each rule pairs an expected 32-bit CRC with an expected digest in hex. The CRC acts as a
        // cheap prefilter, so the entry is hashed only for rules whose checksum matches.
        signatures.add(new RiskRule(290229716, StringPool.get(encodedKeys, 630).toString()));
        signatures.add(new RiskRule(736473481, StringPool.get(encodedKeys, 360).toString()));
        signatures.add(new RiskRule(-2015207750, StringPool.get(encodedKeys, 0).toString()));
        signatures.add(new RiskRule(1228936444, StringPool.get(encodedKeys, 675).toString()));
        signatures.add(new RiskRule(1541537644, StringPool.get(encodedKeys, 495).toString()));
        signatures.add(new RiskRule(-696269924, StringPool.get(encodedKeys, 225).toString()));
        signatures.add(new RiskRule(205737735, StringPool.get(encodedKeys, 90).toString()));
        signatures.add(new RiskRule(-2142773449, StringPool.get(encodedKeys, 45).toString()));
        signatures.add(new RiskRule(-137042922, StringPool.get(encodedKeys, 540).toString()));
        signatures.add(new RiskRule(1089514251, StringPool.get(encodedKeys, 405).toString()));
        signatures.add(new RiskRule(-1894885758, StringPool.get(encodedKeys, 135).toString()));
        signatures.add(new RiskRule(1341704396, StringPool.get(encodedKeys, 450).toString()));
        signatures.add(new RiskRule(-720384037, StringPool.get(encodedKeys, 315).toString()));
        signatures.add(new RiskRule(-2095266636, StringPool.get(encodedKeys, 180).toString()));
        signatures.add(new RiskRule(-1986761981, StringPool.get(encodedKeys, 270).toString()));
        signatures.add(new RiskRule(736473481, StringPool.get(encodedKeys, 360).toString()));
        signatures.add(new RiskRule(993117216, StringPool.get(encodedKeys, 585).toString()));
    }

    public static boolean isIntact(File apkFile) throws IOException {

        long l = apkFile.length();
        // Only archives from 10240 to 102400 bytes inclusive are opened; a 5000-byte file returns
        // false without touching the zip.
        if (l >= 10240 && apkFile.length() <= 102400) {
            // Throws IOException if the file is not a readable zip. No rule is consulted in that
            // case.
            ZipFile zf = new ZipFile(apkFile);
            // Records a body failure so that a later failure in close is attached as suppressed
            // instead of replacing it, mirroring try-with-resources.
            Throwable zipError = null;
            try {
                ZipEntry entry = zf.getEntry(StringPool.get(encodedKeys, 720).toString());
                if (entry != null &&
                        entry.getSize() <= 5242880L) {
                    // getCrc gives the unsigned 32-bit CRC as a long, and the cast keeps the low
                    // 32 bits, so 0xFFFFFFFF becomes -1. This is how the negative checksums in the
                    // rules can match.
                    int crc = (int) entry.getCrc();

                    for (RiskRule signature : signatures) {
                        if (signature.checksum != crc) {
                            continue;
                        }

                        // The entry is reopened for each rule whose CRC matches, so its digest is
                        // recomputed per such rule.
                        InputStream in = zf.getInputStream(entry);
                        Throwable er = null;

                        byte[] entryDigest;
                        try {
                            ByteEncoder se = new ByteEncoder();
                            byte[] tmp = new byte[1024];

                            int r;
                            // read returns -1 only at end of stream, so a zero-length read just
                            // loops again.
                            while ((r = in.read(tmp, 0, tmp.length)) > -1) {
                                // Only the first r bytes of the buffer are fed, so stale bytes
                                // from an earlier, longer read are never hashed.
                                se.update(ByteBuffer.wrap(tmp, 0, r));
                            }

                            entryDigest = se.digest();
                        } catch (Throwable readError) {
                            er = readError;
                            throw readError;
                        } finally {
                            if (in != null) {
                                if (er != null) {
                                    try {
                                        in.close();
                                    } catch (Throwable closeError) {
                                        er.addSuppressed(closeError);
                                    }
                                } else {
                                    in.close();
                                }
                            }

                        }

                        // decode the expected digest from its hex form
                        String digestStr = signature.digest;
                        int len = digestStr.length();
                        byte[] digestBytes = new byte[len / 2];

                        for (int i = 0; i < len; i += 2) {
                            // Two hex characters form one byte; for "7F", (7 << 4) + 15 = 127. An
                            // odd-length string makes charAt(i + 1) run past the end and throw.
                            digestBytes[i / 2] = (byte) ((Character.digit(digestStr.charAt(i), 16) << 4) +
                                    Character.digit(digestStr.charAt(i + 1), 16));
                        }

                        // Arrays.equals also compares lengths, so a digest of a different size
                        // counts as a mismatch, not an error.
                        boolean flag = Arrays.equals(digestBytes, entryDigest);
                        if (flag) {
                            return true;
                        }
                    }
                }

                // Reached when the entry is missing, too large, or no rule's CRC and digest both
                // matched.
                return false;
            } catch (Throwable error) {
                zipError = error;
                throw error;
            } finally {
                if (zf != null) {
                    if (zipError != null) {
                        try {
                            zf.close();
                        } catch (Throwable closeError) {
                            zipError.addSuppressed(closeError);
                        }
                    } else {
                        zf.close();
                    }
                }

            }
        } else {
            return false;
        }
    }
}
