/*
 * Fetches the bulletin list and, only when it has at least one notice, builds a bulletin widget,
 * fills it on the main thread and hands it to the callback.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import android.app.Activity
import android.os.Looper
import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSBulletinWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal inline fun loadBulletinBackground(activity: Activity, crossinline callback: (CSBulletinWidget) -> Unit) {

    val entity = CSApi.getBulletinList() ?: return

    val noticeItemList = entity.noticeItemList

    if (noticeItemList == null || noticeItemList.isEmpty()) return

    val bulletinWidget = CSBulletinWidget(activity)

    // On the main thread setData runs at once; otherwise it is posted there, so the callback may
    // receive the widget before its data is set.
    if (Looper.getMainLooper() == Looper.myLooper()) bulletinWidget.setData(entity)
    else GlobalScope.launch(Dispatchers.Main) {
        bulletinWidget.setData(entity)
    }

    callback.invoke(bulletinWidget)
}
