/*
 * Extension on IMSDK that opens the local database, gets its message DAO and builds a GMessage.
 * Off the main thread it does this inline; on the main thread it launches a coroutine instead.
 */
package cn.telbevik.rtc.sdk.net

import android.os.Looper

import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.utils.DBUtils

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun IMSDK.login() {
    // myLooper() equals the main looper only when this is called on the main thread.
    if (Looper.getMainLooper() != Looper.myLooper()) {
        DBUtils.openDatabase("username")
        val messageDao = DBUtils.getDatabase().messageDao()

        var msgBody = ProtocolMessage.GMessage.newBuilder()
            .setGId("nameis").build()


    } else {
        // Database work must not run on the main thread
        GlobalScope.launch {
            // GlobalScope.launch runs on Dispatchers.Default, so this happens on a background
            // thread and login returns before it finishes.
            DBUtils.openDatabase("username")
            val messageDao = DBUtils.getDatabase().messageDao()
            var msgBody = ProtocolMessage.GMessage.newBuilder()
                .setGId("nameis").build()

        }
    }
}
