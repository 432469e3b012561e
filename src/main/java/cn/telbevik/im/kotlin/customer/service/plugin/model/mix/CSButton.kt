/*
 * A button mix element with optional centre text and integer status.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix

data class CSButton(val center: TextInfo?, val status: Int) : BaseMix<CSButton>() {

    companion object {
        const val type = "button"
    }
}
