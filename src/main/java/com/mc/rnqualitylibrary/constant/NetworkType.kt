/*
 * Holds network-type codes, mobile 0 and Wi-Fi 1, with matching string labels.
 */
package com.mc.rnqualitylibrary.constant

class NetworkType {
    companion object {
       val MOBILE = 0
        val WIFI = 1

        val MOBILE_STR = "MOBILE"
        val WIFI_STR = "WIFI"
    }
}
