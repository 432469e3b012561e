/*
 * Declares PrinterSDK as a singleton object with no members.
 */
package cn.telbevik.printer.sdk

object PrinterSDK {

}
