/*
 * Holds a file's name, MIME type and parent folder, and joins them into a path that ends with the
 * type's extension.
 */
package com.ReactNativeBlobUtil.Utils;

import android.webkit.MimeTypeMap;

public class FileDescription {
    public String name;
    public String partentFolder;
    public String mimeType;

    public FileDescription(String n, String mT, String pF) {
        name = n;
        // A null folder becomes empty, so getFullPath then returns a path that starts with "/".
        partentFolder = pF != null ? pF : "";
        mimeType = mT;
    }

    public String getFullPath(){
        return partentFolder + "/" + MimeType.getFullFileName(name, mimeType);
    }
}
