/*
 * Fetches question entries and, when recommendations or service entrances exist, builds one list
 * item view, records a trace and fills the view on the main thread. It then passes the view to the
 * callback as a single-element list.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import cn.telbevik.im.kotlin.customer.service.plugin.net.CSApi
import cn.telbevik.im.kotlin.customer.service.plugin.widget.QuestionEntryListItemView
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal inline fun loadQuestionEntryBackground(activity: Activity, crossinline callback: (List<View>) -> Unit) {

    val entity = CSApi.getQuestionEntryList() ?: return
    val recommended = entity.recommends?.list
    val serviceEntrance = entity.serviceEntrance?.entranceList

    // Returns without calling back only when both lists are null or empty; one non-empty list is
    // enough.
    if ((recommended == null || recommended.isEmpty()) && (serviceEntrance == null || serviceEntrance.isEmpty())) return

    // Blocks the calling thread for 500 ms before the view is created.
    SystemClock.sleep(500L)

    val questionEntryListItemView = QuestionEntryListItemView(activity)

    // kf_type falls back to 0 when no opened chat room param is set.
    uploadTrace("", MCAnalysisParamBuilder().param("kf_type", MCCustomerServicePlugin.openedChatRoomParam?.groupType ?: 0))

    // Off the main thread setData is posted, so the callback can run before the data is applied.
    if (Looper.getMainLooper() == Looper.myLooper()) questionEntryListItemView.setData(entity)
    else GlobalScope.launch(Dispatchers.Main) {
        questionEntryListItemView.setData(entity)
    }

    callback.invoke(listOf(questionEntryListItemView))
}
