/*
 * Subclasses the AndroidX FileProvider without changes, so this library has a provider class of
 * its own.
 */
package com.ReactNativeBlobUtil.Utils;

public class FileProvider extends androidx.core.content.FileProvider {
}
