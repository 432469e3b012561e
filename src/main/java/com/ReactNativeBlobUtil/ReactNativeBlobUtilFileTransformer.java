/*
 * Declares the hook interface for altering file bytes on write and on read, plus one static shared
 * slot for it.
 */
package com.ReactNativeBlobUtil;

public class ReactNativeBlobUtilFileTransformer {
    public interface FileTransformer {
        public byte[] onWriteFile(byte[] data);
        public byte[] onReadFile(byte[] data);
    }

    public static ReactNativeBlobUtilFileTransformer.FileTransformer sharedFileTransformer;
}
