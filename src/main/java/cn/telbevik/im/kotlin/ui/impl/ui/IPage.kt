/*
 * Types for pages: each page hands out its Activity, and P names its parameter type.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.app.Activity

/** Parameters a page is opened with. */
interface IPageParams

/** A screen of the chat UI, whether an Activity or a Fragment. */
interface IPage<P : IPageParams> {
    fun getPageActivity(): Activity
}
