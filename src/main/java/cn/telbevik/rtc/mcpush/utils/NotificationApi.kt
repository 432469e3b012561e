/*
 * Posts device bind/unbind calls and push-state reports to the path under
 * MCPushManager.serverEnv.url and unwraps the JSON reply. Both public calls go through
 * postCSRequest, which turns every failure into a toast and a null result.
 */
package cn.telbevik.rtc.mcpush.utils

import cn.telbevik.rtc.mcpush.MCPushManager
import cn.telbevik.rtc.mcpush.bean.BindPushParam
import cn.telbevik.rtc.mcpush.bean.PushStateReportParam
import cn.telbevik.rtc.push.utils.xLogE
import org.json.JSONObject

internal object NotificationApi{
    /**
     * A reply whose "ret" is not 1 shows its "msg" as a toast and returns null. With ret 1 and a
     * class given, "data" is read as a string and parsed by Gson unless String is requested. Any
     * exception, whether from the network, the JSON or the cast, is logged, shows "网络异常" and
     * returns null.
     */
    private fun <T> postCSRequest(path:String, c: Class<T>? = null, param:Any? = null): T?{
        try {
            val res = NetApi.postRequest("${MCPushManager.serverEnv.url}/$path", param)
            var t: Any? = null
            if(res != null){
                val jo = JSONObject(res)
                if (jo.getInt("ret") != 1){
                    UIUtil.showToast(jo.optString("msg"))
                    xLogE(jo.optString("msg"))
                }else{
                    if (c != null){
                        t = jo.getString("data")
                        if(c != String::class.java){
                            t = GsonUtils.INSTANCE.fromJson(t, c)
                        }

                    }
                }
            }
            return t as T?
        }catch (e:Exception){
            xLogE(e.message.orEmpty())
            UIUtil.showToast("网络异常")
        }
        return null
    }

    /**
     * register true posts to deviceBind and false to deviceCancelBind. The device is sent as
     * brand_model, and the version as systemVersion_appVersionCode_2_impushsdk.
     */
    fun bind(type:String,tickets:String,appId:String,pushId:String,register:Boolean) = postCSRequest<String>(
        "dm/messageProcess/device${if(register) "" else "Cancel"}Bind",
        String::class.java, BindPushParam(type,tickets,appId,pushId,with(SystemUtil.INSTANCE){ "${deviceBrand}_${systemModel}"}, SystemUtil.INSTANCE.appVersionName, with(SystemUtil.INSTANCE){"${systemVersion}_${appVersionCode}_2_impushsdk"}))

    fun reportPushState(msgId:String,token:String,actionType:Byte,isOffline:Byte) = postCSRequest("dm/messageProcess/markTaskCount", String::class.java, PushStateReportParam(msgId,token,actionType,isOffline))
}
