/*
 * Names cache subfolders; each constant's name becomes the folder name under the app cache.
 */
package cn.telbevik.rtc.sdk.utils;

public enum CacheDir {
    upload_images,
    upload_audio,
    backup_files
}
