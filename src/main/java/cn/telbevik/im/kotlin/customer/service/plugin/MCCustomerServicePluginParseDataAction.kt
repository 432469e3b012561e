/*
 * Runs the handleAction for a URL with a null second argument.
 */
package cn.telbevik.im.kotlin.customer.service.plugin

internal object MCCustomerServicePluginParseDataAction : (String) -> Unit {
    override fun invoke(url: String) {
        handleAction(url, null)
    }
}
