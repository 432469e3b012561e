/*
 * Callback that receives the path of a picked or captured photo.
 */
package com.telbevik.pop_mobile.jsi;

public interface OnGetPhotoListener {
    /**
     *
     * @param photoPath 相片路径
     */
    void onGetPhoto(String photoPath);
}
