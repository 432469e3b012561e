/*
 * Loads a native library by name, first through the system loader and, if that fails, by finding
 * or extracting the matching shared object from the app's APK files into its data directory and
 * loading it by absolute path. loadLibrary drives the flow. It tries System.loadLibrary first.
 * Next it looks for a file in the native library directory or at the class loader's path. Last, it
 * tries each ABI in a candidate list built by detectAbi, addAbiCandidate and getSupportedAbis,
 * through extractLibraryFromApk. extractZipEntry names each copy with a hash of the entry's time,
 * CRC and size, so an unchanged entry is reused and deleteStaleFiles clears leftovers. Every
 * format, path and message string comes from StringDecoder by index.
 */
package com.dx.mobile.risk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.telbevik.pop_mobile.StringDecoder;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryLoader
{

    /**
     * Passed with an index to every StringDecoder.decode call in this class to get its format
     * strings, paths and log messages.
     */
    private static final String decodeKey = "";

    /**
     * Searches only the given file for an entry named by filling the decoded format with
     * libraryName, and extracts it under the app data directory. Here abi is used only in the
     * output file name and may be null. Returns null when the entry is absent.
     */
    public static File extractLibrary(Context context, File sourceAPK, String libraryName, String abi)
            throws IOException
    {
        String path = context.getApplicationInfo().dataDir;

        // A fixed-size one-element list is enough, since extractZipEntry only iterates it.
        List<File> files = Arrays.asList(sourceAPK);
        String regex = String
                .format(StringDecoder.decode(decodeKey, 413).toString(), libraryName);
        File outputDir = new File(path);
        String prefix = StringDecoder.decode(decodeKey, 202).toString();
        String outputName = abi;

        return extractZipEntry(files, regex, outputDir, prefix, outputName, libraryName);
    }

    /**
     * Searches the base APK first and then each split APK, using an entry name formatted from both
     * abi and libraryName, so the first file that holds the entry wins.
     */
    public static File extractLibraryFromApk(Context context, String libraryName, String abi)
            throws IOException
    {
        ApplicationInfo info = context.getApplicationInfo();
        String path = info.dataDir;

        ArrayList<File> files = new ArrayList<>();
        files.add(new File(info.sourceDir));
        String[] splitSources = info.splitSourceDirs;
        // splitSourceDirs is null when the app has no split APKs, so the loop is guarded.
        if (splitSources != null)
        {
            for (String splitsrc : splitSources)
            {
                files.add(new File(splitsrc));
            }
        }

        String regex = String.format(StringDecoder.decode(decodeKey, 479).toString(), abi,
                libraryName);
        File outputDir = new File(path);
        String prefix = StringDecoder.decode(decodeKey, 197).toString();
        String outputName = abi;

        return extractZipEntry(files, regex, outputDir, prefix, outputName, libraryName);
    }

    /**
     * Returns the copy from the first file in fileList that has entryName, or null if none does.
     * The entry is written to a temp file in the output's parent directory and only then renamed,
     * so a partly written copy never carries the final name that the exists check below would
     * accept.
     */
    public static File extractZipEntry(List<File> fileList, String entryName, File destDir,
                                       String tmpFilePrefix, String abi, String libraryName)
            throws IOException
    {
        for (File sourceApk : fileList)
        {
            // An IOException from opening any file propagates and ends the search, even if a later
            // file holds the entry.
            ZipFile sourceApkZipFile = new ZipFile(sourceApk);

            try
            {
                ZipEntry zipEntry = sourceApkZipFile.getEntry(entryName);
                if (zipEntry == null)
                {
                    continue;
                }

                // Combining time, CRC and size means a changed entry in a new APK yields a
                // different hash and so a different output name.
                String crcString = String
                        .format(
                                StringDecoder.decode(decodeKey, 284)
                                        .toString(),
                                StringDecoder.decode(decodeKey, 229).toString(),
                                zipEntry.getTime(), zipEntry.getCrc(),
                                zipEntry.getSize());

                // Fallback value kept in the file name when the charset lookup below throws
                // UnsupportedEncodingException.
                int crc = 666;

                // MurmurHash2 of the entry's metadata, used in the extracted file's name
                try
                {
                    byte[] data = crcString.getBytes(StringDecoder.decode(decodeKey, 207).toString());

                    int len = data.length;
                    int hash = 0x9747b28c ^ len;
                    int i = 0;

                    // Reads little-endian 4-byte words: bytes 1, 2, 3, 4 become 0x04030201. Int
                    // multiplication wraps on overflow, and the mixing depends on that.
                    for (int len4 = len / 4; i < len4; ++i)
                    {
                        int i4 = i * 4;
                        int k = (data[i4 + 0] & 255) + ((data[i4 + 1] & 255) << 8) + ((data[i4 + 2]
                                & 255) << 16) + ((data[i4 + 3] & 255) << 24);
                        k *= 1540483477;
                        k ^= k >>> 24;
                        k *= 1540483477;
                        hash *= 1540483477;
                        hash ^= k;
                    }

                    // Cases fall through, so a 3-byte tail also mixes the bytes at offsets +1 and
                    // +0, and the multiply in case 1 runs once for any non-empty tail. len & -4 is
                    // where the tail starts: for len 11 it is 8, and bytes 8, 9 and 10 are mixed.
                    // A length that is a multiple of 4 skips this block.
                    switch (len % 4)
                    {
                        case 3:
                            hash ^= (data[(len & -4) + 2] & 255) << 16;
                        case 2:
                            hash ^= (data[(len & -4) + 1] & 255) << 8;
                        case 1:
                            hash ^= (data[len & -4] & 255);
                            hash *= 1540483477;
                    }

                    // Final shifts and multiply spread high bits into low ones before the value
                    // goes into the name.
                    hash ^= hash >>> 13;
                    hash *= 1540483477;
                    hash ^= hash >>> 15;

                    crc = hash;
                }
                catch (UnsupportedEncodingException ex)
                {
                }

                String suffix = String
                        .format(
                                StringDecoder.decode(
                                        decodeKey, 355)
                                        .toString(),
                                tmpFilePrefix, abi, libraryName, crc);

                File outputFile = new File(destDir, suffix);
                // A file already carrying this name is treated as extracted from an identical
                // entry and returned without copying.
                if (outputFile.exists())
                {
                    return outputFile;
                }

                File parentDir = outputFile.getParentFile();
                // The boolean from mkdirs is ignored; a missing directory then shows up as an
                // IOException from createTempFile.
                parentDir.mkdirs();
                File tmp = File.createTempFile(StringDecoder.decode(decodeKey, 216).toString(),
                        StringDecoder.decode(decodeKey, 42).toString(), parentDir);

                InputStream is = sourceApkZipFile.getInputStream(zipEntry);
                try
                {
                    FileOutputStream fos = new FileOutputStream(tmp);

                    try
                    {
                        byte[] buf = new byte[4096];

                        int read;
                        // read returns -1 at end of stream; the loop also stops on a 0-byte read.
                        while ((read = is.read(buf)) > 0)
                        {
                            fos.write(buf, 0, read);
                        }
                    }
                    finally
                    {
                        fos.close();
                    }
                }
                finally
                {
                    is.close();
                }
                // The boolean from renameTo is not checked; loadLibrary checks exists() on the
                // File it gets back.
                tmp.renameTo(outputFile);

                try
                {
                    // Cleanup errors are swallowed, so they never turn a finished extraction into
                    // a failure.
                    deleteStaleFiles(parentDir, libraryName, outputFile.getName());
                }
                catch (Exception ex2)
                {
                }

                return outputFile;
            }
            finally
            {
                // Runs on every path out of the try, including the continue for files without the
                // entry and both returns.
                sourceApkZipFile.close();
            }
        }

        return null;
    }

    /**
     * Reads one byte at offset 18 of a file at a decoded path and maps four recognized values to
     * decoded ABI strings. Any other value gives null, including -1 from a file shorter than 19
     * bytes. An IOException from opening, seeking or reading propagates.
     */
    public static String detectAbi()
            throws IOException
    {
        File file = new File(StringDecoder.decode(decodeKey, 171).toString());

        RandomAccessFile raf = new RandomAccessFile(file, StringDecoder.decode(decodeKey, 309).toString());

        int headerId = -1;

        // offset 18 of an ELF header holds the machine type
        raf.seek(18);
        int machine = raf.read();
        raf.close();
        switch (machine)
        {
            case 3:
                headerId = 408;
                break;
            case 183:
                headerId = 500;
                break;
            case 40:
                headerId = 154;
                break;
            case 62:
                headerId = 128;
                break;
        }

        return headerId != -1 ? StringDecoder.decode(decodeKey, headerId).toString() : null;
    }

    /**
     * Tries three steps in order: System.loadLibrary, then a file in nativeLibraryDir or the class
     * loader's findLibrary path, then extraction from the APK for each candidate ABI. Success in
     * the later steps means loadLibraryFile returned without throwing. If every step fails, only
     * the original LinkageError from System.loadLibrary is rethrown.
     */
    public static void loadLibrary(Context context, String libName)
            throws LinkageError
    {
        if (context == null)
        {
            throw new UnsatisfiedLinkError(StringDecoder.decode(decodeKey, 94)
                    .toString());
        }
        // A name containing a decoded substring is refused before any load attempt.
        if (libName.contains(StringDecoder.decode(decodeKey, 279).toString()))
        {
            throw new UnsatisfiedLinkError(StringDecoder.decode(
                    decodeKey, 446).toString() + libName);
        }

        try
        {
            System.loadLibrary(libName);
            return;
        }
        catch (LinkageError e)
        {
            String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
            String fileName = String.format(
                    StringDecoder.decode(decodeKey, 115)
                            .toString(),
                    new Object[]{libName});
            File file = new File(nativeLibDir, fileName);
            if (!file.exists())
            {
                try
                {
                    ClassLoader loader = LibraryLoader.class.getClassLoader();
                    // If the class loader is not a BaseDexClassLoader, the cast's exception is
                    // caught and file keeps the nativeLibraryDir path. A returned path containing
                    // a decoded substring is also ignored.
                    String path = ((BaseDexClassLoader) loader).findLibrary(libName);
                    if ((path != null) && (!path.contains(StringDecoder.decode(decodeKey, 274)
                            .toString())))
                    {
                        file = new File(path);
                    }

                }
                catch (Exception ex)
                {
                }

            }

            // The ABI extraction branch runs only when no file was found. A found file that fails
            // to load goes straight to the rethrow below.
            if (file.exists())
            {
                try
                {
                    loadLibraryFile(context, libName, file, null);
                    return;
                }
                catch (LinkageError ex)
                {
                }

            }
            else
            {
                List<String> abis = new ArrayList<String>();

                String bestAbi = null;
                try
                {
                    bestAbi = detectAbi();
                }
                catch (Exception ex)
                {
                }
                if (bestAbi == null)
                {
                    Log.e(StringDecoder.decode(
                            decodeKey, 47).toString(), StringDecoder.decode(
                            decodeKey,
                            314).toString());
                    // The default is the same decoded string detectAbi returns for machine value
                    // 40.
                    bestAbi = StringDecoder.decode(decodeKey, 154)
                            .toString();
                }
                // The candidate order is the detected ABI first, then the device-supported ABIs,
                // with duplicates dropped by addAbiCandidate.
                addAbiCandidate(abis, bestAbi);

                String[] supportedAbis = getSupportedAbis();
                for (String abi : supportedAbis)
                {
                    addAbiCandidate(abis, abi);
                }

                // The first candidate whose extracted file loads without throwing ends the method.
                // Extraction exceptions are logged, and the next ABI is tried.
                for (String abi : abis)
                {
                    try
                    {
                        File extractedFile = extractLibraryFromApk(context, libName, abi);
                        if ((extractedFile != null) && (extractedFile.exists()))
                        {
                            try
                            {
                                loadLibraryFile(context, libName, extractedFile, abi);
                                return;
                            }
                            catch (LinkageError linkageError)
                            {
                            }
                        }
                    }
                    catch (Exception ex2)
                    {
                        Log.e(StringDecoder.decode(
                                decodeKey, 47).toString(), StringDecoder.decode(
                                decodeKey,
                                137).toString(), ex2);
                    }
                }

            }

            // Rethrows the error from the first System.loadLibrary call, not any later failure.
            throw e;
        }
    }

    /**
     * On API 23 and later, first calls System.load on a path formatted from libraryApk's absolute
     * path and libraryName. If that throws, or on older APIs, it extracts the entry via
     * extractLibrary and loads the copy. Extraction exceptions are logged and the method returns
     * normally with nothing loaded. A LinkageError from the second System.load propagates, since
     * catch (Exception) does not catch Errors.
     */
    public static void loadLibraryFile(Context context, String libraryName, File libraryApk,
                                       String abi)
            throws LinkageError
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            String fileName = String.format(
                    StringDecoder.decode(decodeKey, 5).toString(),
                    new Object[]{libraryApk.getAbsolutePath(), libraryName});
            try
            {
                System.load(fileName);
                return;
            }
            catch (LinkageError ex)
            {
            }
        }
        try
        {
            File extractedFile = extractLibrary(context, libraryApk, libraryName, abi);
            if (extractedFile != null)
            {
                System.load(extractedFile.getAbsolutePath());
                return;
            }
        }
        catch (Exception e)
        {
            Log.w(StringDecoder.decode(decodeKey, 47)
                    .toString(), StringDecoder.decode(decodeKey, 56)
                    .toString(), e);
        }
    }

    /**
     * Deletes regular files in directory whose names start with the decoded prefix plus nameBase
     * and end with the suffix that createTempFile uses during extraction, keeping skipEntry.
     * Subdirectories are untouched. A null listFiles result returns silently, and the delete
     * results are ignored.
     */
    public static void deleteStaleFiles(File directory, String nameBase, String skipEntry)
            throws IOException
    {
        String prefix = StringDecoder.decode(decodeKey, 0).toString() + nameBase
                + StringDecoder.decode(decodeKey, 192).toString();
        File[] entries = directory.listFiles();
        if (entries == null)
        {
            return;
        }
        for (File entry : entries)
        {
            if (entry.isFile())
            {
                String entryName = entry.getName();
                if (!(entryName.equals(skipEntry)))
                {
                    if (!entryName.endsWith(StringDecoder.decode(decodeKey, 42).toString()))
                    {
                        continue;
                    }
                    if (!entryName.startsWith(prefix))
                    {
                        continue;
                    }
                    entry.delete();
                }
            }
        }
    }

    /**
     * Maps the string at index 81 to the one at 154, then appends it if absent. Whenever 154's
     * string is newly added, 81's string follows right after it. Example: on an empty list, adding
     * 81's string gives [154's, 81's]; adding 81's string again changes nothing.
     */
    public static void addAbiCandidate(List<String> abis, String abi)
    {
        if (abi.equals(StringDecoder.decode(decodeKey, 81).toString()))
        {
            abi = StringDecoder.decode(decodeKey, 154).toString();
        }
        if (!(abis.contains(abi)))
        {
            abis.add(abi);
            if (abi.equals(StringDecoder.decode(decodeKey, 154)
                    .toString()))
            {
                abis.add(StringDecoder.decode(decodeKey, 81).toString());
            }
        }
    }

    /**
     * Uses Build.SUPPORTED_ABIS when it is non-empty. Otherwise it falls back to CPU_ABI, followed
     * by CPU_ABI2 when that is not empty.
     */
    public static String[] getSupportedAbis()
    {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis.length > 0)
        {
            return abis;
        }
        String abi2 = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(abi2))
        {
            abis = new String[]{Build.CPU_ABI, abi2};
        }
        else
        {
            abis = new String[]{Build.CPU_ABI};
        }
        return abis;
    }
}
