/*
 * Holds an image's width and height as a value compared by both.
 */
package cn.telbevik.rtc.base

data class ImageDimension(val width: Int, val height: Int)
