package cn.telbevik.rtc.sdk.utils

import android.os.Build
import cn.telbevik.rtc.sdk.application
import com.telbevik.pop_mobile.DeviceInfoHelper
import java.util.UUID

object SystemUtil {

    private const val DEVICE_ID = "KEY_DEVICE_ID"

    val deviceBrand: String
        get() = Build.BRAND ?: ""

    val systemVersion: String
        get() = DeviceInfoHelper.getOsVersion() ?: ""

    /**
     * 系统型号
     */
    val systemModel: String
        get() = DeviceInfoHelper.getModel() ?: ""

    /**
     * The id is made on first use and kept in preferences, so it stays the same until the data is
     * cleared or the app is reinstalled.
     */
    val deviceId: String
        get() = genDeviceId()

    private fun genDeviceId(): String {
        var deviceId = SPUtils.getValue(DEVICE_ID, "")
        // An empty stored value means no id yet; a random UUID is saved and returned, for example
        // a 36 character string with hyphens.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString()
            SPUtils.setValue(DEVICE_ID, deviceId)
        }
        return deviceId
    }

    /**
     * Any lookup failure is logged and turned into an empty string, so callers never see an
     * exception or null.
     */
    val appVersionName: String
        get() = try {
            DeviceInfoHelper.getPackageInfo(
                application().packageManager,
                application().packageName,
                0
            ).versionName ?: ""
        } catch (e: Exception) {
            LogUtilKt.logE(e)
            ""
        }

    /**
     * Returns 0 when the package lookup throws; this path logs through xLogE, not logE.
     */
    @Suppress("DEPRECATION")
    val appVersionCode: Int
        get() = try {
            DeviceInfoHelper.getPackageInfo(
                application().packageManager,
                application().packageName,
                0
            ).versionCode
        } catch (e: Exception) {
            xLogE(e)
            0
        }

    val appName: String
        get() = try {
            application().packageManager
                .getApplicationLabel(application().applicationInfo).toString()
        } catch (e: Exception) {
            LogUtilKt.logE(e)
            ""
        }
}
