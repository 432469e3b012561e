/*
 * Fixes the payload type of BaseDeviceResult to DeviceTokenBean in a named subclass.
 */
package com.telbevik.devicesecurity.bean;

import androidx.annotation.Keep;

import com.telbevik.devicesecurity.net.BaseDeviceResult;

@Keep
public class GetDeviceTokenResult extends BaseDeviceResult<DeviceTokenBean> {
}
