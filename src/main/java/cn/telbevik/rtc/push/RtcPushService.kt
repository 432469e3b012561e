/*
 * Subclasses JCommonService without adding any members, giving the app its own service type.
 */
package cn.telbevik.rtc.push

import cn.jpush.android.service.JCommonService

class RtcPushService : JCommonService()
