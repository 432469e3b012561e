/*
 * Reports a download's outcome: the local path plus a map of BundleInfo, or an error message.
 */
package com.misalia.update.interf;

import com.misalia.update.bean.BundleInfo;

import java.util.HashMap;

public interface MCDownloadListener {

    void onSuccess(String localPath, HashMap<String, BundleInfo> downloadedBundles);

    void onError(String msg);
}
