/*
 * Holds two request-code constants and a file size limit of 10 × 1024 × 1024 bytes, which is 10
 * MiB.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget;

public final class MessageInputAreaComponentKt {
    private static final int REQUEST_SELECT_IMAGE_CODE = 1000;

    private static final int REQUEST_CODE_CAPTURE = 1001;

    public static final int FILE_SIZE_LIMIT = 10485760;
}
