/*
 * Produces a per-device UUID, cached in memory and in private SharedPreferences. The first call
 * reuses a stored id, else hashes ANDROID_ID into a name-based UUID, else the telephony device id
 * when permitted, else a random one, and saves the result so later runs get the same value.
 */
package com.mc.rnqualitylibrary.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.mc.rnqualitylibrary.PerfsMonitor
import java.nio.charset.StandardCharsets
import java.util.UUID

object DeviceInfoUtils {

    private var uuid: UUID? = null
    private const val PREFS_FILE = "device_id.xml"
    private const val PREFS_DEVICE_ID = "device_id"

    fun getDeviceUuid(): UUID {
        // The in-memory copy short-circuits every later call in the process.
        if (uuid == null) {
            val app = PerfsMonitor.getInstance().app

            // Without an Application a random id is used and not persisted
            if (app == null) {
                val uuid = UUID.randomUUID()
                this.uuid = uuid
                return uuid
            }

            val sharedPreferences: android.content.SharedPreferences = app.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            val deviceIdFromPrefs = sharedPreferences.getString(PREFS_DEVICE_ID, null)

            if (null != deviceIdFromPrefs) {
                // A stored id takes precedence over every source; a malformed stored string makes
                // fromString throw IllegalArgumentException.
                uuid = UUID.fromString(deviceIdFromPrefs)
            } else {
                val androidId: String = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                // ANDROID_ID is used unless empty or equal to the one excluded constant;
                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same
                // UUID.
                uuid = if ("9774d56d682e549c" != androidId && !TextUtils.isEmpty(androidId)) {
                    UUID.nameUUIDFromBytes(androidId.toByteArray(StandardCharsets.UTF_8))
                } else {
                    val deviceId: String?

                    // The telephony device id is only read up to API 28
                    if (Build.VERSION.SDK_INT <= 28
                        && ActivityCompat.checkSelfPermission(PerfsMonitor.getInstance().app, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        @SuppressLint("HardwareIds")
                        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        deviceId = tm.deviceId
                    } else {
                        // An empty id falls through to a random UUID below.
                        deviceId = ""
                    }
                    if (!TextUtils.isEmpty(deviceId)) {
                        UUID.nameUUIDFromBytes(deviceId!!.toByteArray(StandardCharsets.UTF_8))
                    } else {
                        UUID.randomUUID()
                    }
                }
                val editor = sharedPreferences.edit()
                // apply writes asynchronously; the uuid field is already set, so the call returns
                // it at once.
                editor.putString(PREFS_DEVICE_ID, uuid.toString()).apply()
            }
        }
        return uuid!!
    }

}
