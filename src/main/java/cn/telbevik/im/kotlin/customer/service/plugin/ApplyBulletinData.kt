/*
 * Sets the widget's data property to the given bulletin, which here must be non-null.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

import cn.telbevik.im.kotlin.customer.service.plugin.model.CSBulletinData
import cn.telbevik.im.kotlin.customer.service.plugin.widget.CSBulletinWidget

internal fun applyBulletinData(widget: CSBulletinWidget, data: CSBulletinData) {
    widget.data = data
}
