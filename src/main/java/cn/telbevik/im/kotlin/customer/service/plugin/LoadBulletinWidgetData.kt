/*
 * Assigns bulletin data that may be null, so passing null sets the widget's data property to null.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.model.CSBulletinData
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSBulletinWidget

internal fun loadBulletinWidgetData(widget: CSBulletinWidget, data: CSBulletinData?) {
    widget.data = data
}
