/*
 * Extracts every file of a zip archive into an output directory and returns the files written,
 * reading entry names as GBK. Entries resolving outside that directory are skipped, directory
 * entries are only created, and any exception yields an empty list.
 */
package com.misalia.update.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class MCZipUtils {

    private static byte[] buffer = new byte[1024];

    public static List<File> upzipFile(File zipFile, String outputDir) {
        List<File> unzipFiles = new ArrayList<>();
        ZipFile zipFile2 = null;
        try {
            zipFile2 = new ZipFile(zipFile, "GBK");
            Enumeration<ZipEntry> enumeration = zipFile2.getEntries();
            // The trailing separator stops a sibling like /data/outX from passing the prefix check
            // for /data/out; an entry ../x resolves to /data/x and is skipped.
            String outputPath = new File(outputDir).getCanonicalPath() + File.separator;
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = enumeration.nextElement();
                String entryName = zipEntry.getName();
                File targetFile = new File(outputDir + File.separator + entryName);
                // 跳过会解压到输出目录之外的条目
                if (!targetFile.getCanonicalPath().startsWith(outputPath)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    targetFile.mkdirs();
                } else {
                    File fileParent = targetFile.getParentFile();
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }
                    InputStream is = zipFile2.getInputStream(zipEntry);
                    FileOutputStream fos = new FileOutputStream(targetFile);
                    int len = -1;
                    while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    fos.flush();
                    fos.close();
                    // Only regular files are recorded; created directories are not in the result.
                    unzipFiles.add(targetFile);
                }
            }
        } catch (Exception e) {
            // Files already extracted stay on disk even though the returned list is emptied.
            unzipFiles.clear();
        } finally {
            ZipFile.closeQuietly(zipFile2);
        }
        return unzipFiles;
    }
}
