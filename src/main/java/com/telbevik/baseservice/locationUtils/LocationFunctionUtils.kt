/*
 * Wraps the platform LocationManager in one shared instance that picks a provider, checks whether
 * any provider is on, and delivers fixes to a LocationResultCallBack. Only getLocationSet and
 * isLocationEnable fetch the manager, so one of them must run before the request methods. Until
 * then the request methods register nothing, and the last-known query calls back with null. Each
 * request method first checks that fine or coarse permission is held. For live requests it then
 * unregisters the previous LocListener and registers a new one that forwards each fix to the
 * callback.
 */
package com.telbevik.baseservice.locationUtils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.telbevik.baseservice.face.ConfigCallBack.LocationResultCallBack

/**
 * The constructor is private, so all callers share the one instance from getInstance, and with it
 * the stored manager and listener.
 */
class LocationFunctionUtils private constructor() {

    /**
     * 定位管理
     */
    private var locationManager: LocationManager? = null

    /**
     * 定位监听者
     */
    private var listener: LocListener? = null

    internal object LocationTag {
        /**
         * Canonical class name, used as the log tag by LocListener.
         */
        val TAG = LocationFunctionUtils::class.java.canonicalName
    }

    /**
     * 获取最佳定位方式
     */
    fun getLocationSet(context: Context): String? {
        // getBestProvider is called with enabledOnly true, so only providers that are switched on
        // are weighed against these criteria.
        if (locationManager == null) {
            //获取定位服务
            locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        //选择定位方式
        val criteria = Criteria()
        // 高精度
        criteria.accuracy = Criteria.ACCURACY_FINE
        // 低功耗
        criteria.powerRequirement = Criteria.POWER_LOW
        // 是否允许产生费用
        criteria.isCostAllowed = false
        // 是否要求对定位海拔信息返回
        criteria.isAltitudeRequired = false
        // 是否要求对方向信息返回
        criteria.isBearingRequired = false
        // 是否要求使用速度信息返回
        criteria.isSpeedRequired = false

        // The returned name is what callers pass as provider to the request methods; it is null
        // while locationManager is unset.
        return locationManager?.getBestProvider(criteria, true)
    }

    /**
     * 从定位服务获取是否开启
     * @param context Context
     */
    fun isLocationEnable(context: Context): Boolean {
        if (locationManager == null)
            locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True as soon as any one of GPS, network or passive is enabled, checked left to right
        // with short-circuit; for example GPS off but network on still returns true.
        return if (locationManager == null) false else (locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager!!.isProviderEnabled(LocationManager.PASSIVE_PROVIDER))
    }

    /**
     * 开始连续请求定位
     * @param context Context
     * @param provider String
     * @param back LocationResultCallBack?
     */
    fun startContinuousLocation(
        context: Context,
        provider: String,
        back: LocationResultCallBack?
    ) {
        //检查有没有获得权限，有权限才能走下面
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Reached only when both fine and coarse permissions are missing; either one alone
            // lets the request continue. The method returns without calling back, so the callback
            // never hears of the refusal.
            Toast.makeText(context, "未授权定位权限！", Toast.LENGTH_LONG).show()
            return
        }
        // Each call replaces the stored listener, and only the latest one can be removed by
        // stopLocation. A listener registered earlier is removed before the new one is stored.
        stopLocation()
        // The new listener captures this caller's callback, so every later fix goes to it until
        // the next request or stopLocation.
        listener = LocListener(context, back)

        /**
         * 第一个参数LocationProvider提供器支持有三项：
         * 1.LocationManager.GPS_PROVIDER  GPS提供者,获取精确位置
         * 2.LocationManager.NETWORK_PROVIDER  网络定位提供用户获取大概位置
         * 3.LocationManager.PASSIVE_PROVIDER  被动位置提供者,一个被动位置提供者是一个标准的支持时,意味着不能在这个直接提供位置,但能接收其它提供的位置。这种情况下位置接收其它应用程序会接管用户当前使用的
         * 最小间隔5毫秒，最小距离10米
         */
        locationManager?.requestLocationUpdates(
            provider,
            5,
            10f,
            listener!!
        )
    }

    /**
     * 得到一次最后缓存的定位
     * @param context Context
     * @param provider String
     * @param back LocationResultCallBack?
     */
    fun startLastKnownLocation(context: Context, provider: String, back: LocationResultCallBack?) {
        //检查定位权限
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(context, "未授权定位权限！", Toast.LENGTH_LONG).show()
            return
        }
        // Returns the provider's cached fix without waiting for a new one; the result may be null,
        // and it is also null when locationManager was never set. Either way the callback is
        // invoked with it.
        val location = locationManager?.getLastKnownLocation(provider)
        back?.locationCallBack(location)
    }

    /**
     * 请求单次定位
     * @param context Context
     * @param provider String
     * @param back LocationResultCallBack?
     */
    fun startSingleLocation(
        context: Context,
        provider: String,
        back: LocationResultCallBack?
    ) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(context, "未授权定位权限！", Toast.LENGTH_LONG).show()
            return
        }
        // Same replacement as in the continuous request, so a single request never leaves an
        // earlier continuous listener running.
        stopLocation()
        // A null Looper in requestSingleUpdate below means the one fix is delivered on the calling
        // thread's looper.
        listener = LocListener(context, back)
        //开始单次定位
        locationManager?.requestSingleUpdate(
            provider,
            listener!!,
            null
        )
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        listener?.also {
            locationManager?.removeUpdates(it)
        }
    }

    /**
     * 定位监听
     */
    internal class LocListener(
        private var context: Context,
        private var callBack: LocationResultCallBack?
    ) :
        LocationListener {
        /**
         * Logs the coordinates, then hands the fix to the callback if one was given; with a null
         * callback fixes are only logged.
         */
        override fun onLocationChanged(location: Location) {
            Log.i(
                LocationTag.TAG,
                "当前 经度：" + location.longitude
                        + "纬度：" + location.latitude
            )
            callBack?.locationCallBack(location)
        }

        /**
         * Provider state changes here and in the two methods below are only logged and never reach
         * the callback.
         */
        override fun onProviderDisabled(provider: String) {
            Log.e(LocationTag.TAG, "onProviderDisabled：$provider")
        }

        override fun onProviderEnabled(provider: String) {
            Log.e(LocationTag.TAG, "onProviderEnabled：$provider")
        }

        override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {
            Log.e(LocationTag.TAG, "onStatusChanged：$i")
        }
    }

    companion object {

        /**
         * Volatile so that a thread reading sInstance outside the lock sees a fully built object.
         */
        @Volatile
        private var sInstance: LocationFunctionUtils? = null

        /**
         * 双重锁
         */
        fun getInstance(): LocationFunctionUtils? {
            // Double-checked: the outer test skips the lock once the instance exists, and the
            // inner test stops two threads that both saw null from creating two instances. The
            // result is never null after this, despite the nullable return type.
            if (sInstance == null) {
                synchronized(LocationFunctionUtils::class.java) {
                    if (sInstance == null) {
                        sInstance = LocationFunctionUtils()
                    }
                }
            }
            return sInstance
        }
    }

}
