/*
 * Two static wrappers forward to NativeDispatch selectors 6 and 7, casting the results to String
 * and a raw Set. A result of the wrong type fails at the cast.
 */
package com.dx.mobile.risk.device;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipException;

public final class NativeCallUtil {
    public static String decodeString(String src) throws IOException {
        return (String) NativeDispatch.l(6, src);
    }

    public static Set<String> computeFileSet(List<File> files) throws ZipException, IOException {
        return (Set) NativeDispatch.l(7, files);
    }
}
