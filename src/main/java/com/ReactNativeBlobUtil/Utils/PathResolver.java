/*
 * Turns a content or file Uri into a local file path where possible. Document Uris are sorted by
 * authority. External-storage ids are joined to the primary storage directory, and downloads and
 * media ids become row queries that getDataColumn answers from the "_data" column. A document from
 * any other provider is copied into the cache directory under its display name. Plain content Uris
 * are also queried through getDataColumn, file Uris give their own path, and null means no path
 * was found.
 */
package com.ReactNativeBlobUtil.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.content.ContentUris;
import android.content.ContentResolver;

import com.ReactNativeBlobUtil.ReactNativeBlobUtilUtils;

import java.io.File;
import java.io.InputStream;
import java.io.FileOutputStream;

public class PathResolver {
    @TargetApi(19)
    public static String getRealPathFromURI(final Context context, final Uri uri) {

        // Below API 19 no Uri is treated as a document, so only the plain content and file
        // branches apply.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                // An id such as "primary:DCIM/a.jpg" splits into the volume "primary" and the
                // relative path "DCIM/a.jpg".
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    File dir = Environment.getExternalStorageDirectory();
                    // Gives "<storage dir>/DCIM/a.jpg"; with no storage directory the result is an
                    // empty string, not null.
                    if (dir != null) return dir + "/" + split[1];
                    return "";
                }

                // TODO handle non-primary volumes
            }
            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {
                try {
                    final String id = DocumentsContract.getDocumentId(uri);
                    //Starting with Android O, this "id" is not necessarily a long (row number),
                    //but might also be a "raw:/some/file/path" URL
                    if (id != null && id.startsWith("raw:/")) {
                        // The id "raw:/sdcard/x.pdf" parses to a Uri whose path "/sdcard/x.pdf" is
                        // returned as is.
                        Uri rawuri = Uri.parse(id);
                        String path = rawuri.getPath();
                        return path;
                    }

                    Long docId = null;
                    //Since Android 10, uri can start with msf scheme like "msf:12345"
                    if (id != null && id.startsWith("msf:")) {
                        final String[] split = id.split(":");
                        // "msf:12345" gives row 12345; a non-numeric part makes Long.valueOf
                        // throw, and the catch turns that into null.
                        docId = Long.valueOf(split[1]);
                    } else {
                        // A null id also ends in the catch, because Long.valueOf cannot parse
                        // null.
                        docId = Long.valueOf(id);
                    }

                    // Adds the row id as the last segment of the public downloads Uri, whose
                    // "_data" column holds the path.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), docId);
                    return getDataColumn(context, contentUri, null, null);
                } catch (Exception ex) {
                    //something went wrong, but android should still be able to handle the original uri by returning null here (see readFile(...))
                    return null;
                }

            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // "image:42" gives the type "image" and the row "42", which is then queried as
                // _id=42 in the images table.
                final String type = split[0];

                // Only image, video and audio ids get a table; any other type leaves contentUri
                // null.
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {

                // Return the remote address
                if (isGooglePhotosUri(uri))
                    return uri.getLastPathSegment();

                // Other content document Uris are queried for "_data" directly, while the photos
                // authority returns its last path segment instead.
                return getDataColumn(context, uri, null, null);
            }
            // Other Providers
            else {
                try {
                    // Reached only for document Uris whose scheme is not content; a null stream or
                    // display name falls through to the final null.
                    InputStream attachment = context.getContentResolver().openInputStream(uri);
                    if (attachment != null) {
                        String filename = getContentName(context.getContentResolver(), uri);
                        if (filename != null) {
                            // Only the last segment of the display name is kept, so a name with
                            // slashes still lands directly in the cache directory; the stream is
                            // then copied 1 KB at a time.
                            File file = new File(context.getCacheDir(), new File(filename).getName());
                            FileOutputStream tmp = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = attachment.read(buffer)) > 0) {
                                tmp.write(buffer, 0, bytesRead);
                            }
                            tmp.close();
                            attachment.close();
                            // A copy with the same name overwrites the earlier one, and the path
                            // returned points at this copy, not at the provider's file.
                            return file.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    // A failure to open, query or copy is reported as a warning event and gives
                    // null.
                    ReactNativeBlobUtilUtils.emitWarningEvent(e.toString());
                    return null;
                }
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(uri.getScheme())) {

            // Return the remote address
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            // Non-document content Uris, and every content Uri below API 19, are looked up by
            // their "_data" column.
            return getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri's path is already local, for example "/sdcard/a.txt".
            return uri.getPath();
        }

        // Reached for other schemes, for external volumes other than primary, and for provider
        // copies that found no stream or display name.
        return null;
    }

    /**
     * Reads the DISPLAY_NAME column of the first row, and gives null when the provider has no such
     * column.
     */
    private static String getContentName(ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        cursor.moveToFirst();
        int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        if (nameIndex >= 0) {
            String name = cursor.getString(nameIndex);
            cursor.close();
            return name;
        }
        return null;
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        String result = null;
        // Only the "_data" column is projected; the value from the first row is returned, or null
        // when there is no row or the value is null.
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no "_data" column; like any
                // other query error, this is caught and gives null.
                final int index = cursor.getColumnIndexOrThrow(column);
                result = cursor.getString(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // The cursor is closed on every path, including the early return inside the catch.
            if (cursor != null)
                cursor.close();
        }
        return result;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // Each check compares the authority exactly, so a Uri with no authority gives false.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

}
