/*
 * Immutable value holding a Bluetooth device's name, address, bond state and major class.
 */
package cn.telbevik.printer.sdk

data class BluetoothDeviceInfo(
        val name: String,
        val address: String,
        val bondState: Int,
        val majorDeviceClass: Int
)
